/*
 * Full-screen dialog that shows one image from a URL, with a back button that closes it and a
 * download button that saves the image. The private constructor inflates the layout and sizes the
 * image view. onCreate stretches the window to the screen, and initData must then be given the URL
 * to load the image and wire both buttons. Saving checks write permission, requesting it if
 * needed, then loads the bitmap on a worker thread through Glide and writes it with FileUtil. The
 * result toast is posted through the host activity, which dismiss clears so the worker can tell
 * the dialog is gone.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.util.FileUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.RxPermissions;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

public class ActivityDialog extends CommonDialog {
    View back;
    ImageView tip;
    View download;
    FragmentActivity activity;
    private RxErrorHandler rxErrorHandler;
    public static ActivityDialog create(FragmentActivity activity) {
        return new ActivityDialog(activity, R.style.dialog_award_ng);
    }

    private ImageManager imageManager;

    /**
     * Sets none of this class's fields; initData depends on them, so it needs an instance made by
     * create.
     */
    protected ActivityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling this tells a still-running save thread to skip its result toast.
        activity=null;
    }

    private ActivityDialog(FragmentActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler();
        imageManager = new ImageManager(activity);
        View view = getLayoutInflater().inflate(R.layout.dialog_avd, null);
        back = view.findViewById(R.id.rl_back);
        tip = view.findViewById(R.id.tip);
        download = view.findViewById(R.id.downImg);
        download.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        // Width is screen width minus 120dp, and height keeps a 255:340 ratio with integer
        // division. For example, a 1080px screen at density 3 gives 1080 - 360 = 720 wide and 720
        // * 340 / 255 = 960 high.
        lp.width = PixelUtil.getScreenWidth(getContext()) - PixelUtil.dp2px(120);
        lp.height = lp.width * 340 / 255;
        tip.setLayoutParams(lp);
        setContent(view, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = PixelUtil.getScreenWidth(getContext());
        p.height = PixelUtil.getScreenHeight(getContext());
        getWindow().setAttributes(p);
        // Outside touches do not close the dialog; only the back button or dismiss do.
        setCanceledOnTouchOutside(false);
    }
    /**
     * Each call loads the image again and replaces both click listeners.
     */
    public void initData(String img) {
        initView(img);
    }

    private void initView(String img) {
        imageManager.ShowImage(img, tip);
        back.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // An empty URL shows the failure toast without requesting permission or loading
                // anything.
                if (!TextUtils.isEmpty(img)) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so saving starts at once when write
                    // access is already held.
                    if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        save(img);
                    } else {
                        PermissionUtil.readExternalStorage(new PermissionUtil.RequestPermission() {
                            @Override
                            public void onRequestPermissionSuccess() {
                                save(img);
                            }

                            // A denied request ends here with no message.
                            @Override
                            public void onRequestPermissionFailure(List<String> permissions) {

                            }

                            @Override
                            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                            }
                        }, new RxPermissions(activity), rxErrorHandler);
                    }

                } else {
                    ArtUtils.makeText(getContext(), "保存失败");
                }
            }
        });
    }

    private void save(String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // submit returns a future, and get() below blocks until the load finishes, which
                // is why this runs on its own thread.
                FutureTarget<Bitmap> bitmap = Glide.with(BaseApplication.getInstance()).asBitmap().load(img).submit();
                try {
                    // An empty return from saveImage is treated below as a failed save.
                    String finalS = FileUtil.saveImage(bitmap.get(), img);
                    // the dialog may have been dismissed while the image was loading
                    FragmentActivity host = activity;
                    if (host == null)
                        return;
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, because dismiss can run between
                            // posting and this runnable starting.
                            if(activity==null||getContext()==null)
                                return;
                            if (!TextUtils.isEmpty(finalS)) {
                                ArtUtils.makeText(getContext(), "保存成功");

                            } else {
                                ArtUtils.makeText(getContext(), "保存失败");

                            }
                        }
                    });
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                }

            }
        }).start();


    }


}
