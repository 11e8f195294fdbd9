/*
 * Offers two ways to start a video post, recording new footage or picking existing media, from a
 * bottom-anchored, full-width dialog. Each option records the tap with Tracker and dismisses the
 * dialog first. It then asks PermissionHelper for the needed permissions and, once they are
 * granted, launches the record or chooser activity with the topic stored through setTopic. The
 * record path also shows a toast when permission is refused, while the upload path supplies only a
 * granted callback.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoChooseVideoAndImageActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.activity.TCVideoRecordActivity;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.RxPermissions;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

/**
 * @Description: Video Or image choose dialog
 */
public class VideoChooseDialog extends CommonDialog {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS1 = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected RxErrorHandler rxErrorHandler;

   protected  RxPermissions rxPermissions;

    BaseActivity mActivity;

    private View recordTv, uploadTv, closeIv;

    private TopicTag tag;

    /**
     * Takes a BaseActivity because the constructor needs it both to reach the app component and to
     * launch the next activities.
     */
    public static VideoChooseDialog create(BaseActivity mActivity) {
        return new VideoChooseDialog(mActivity, R.style.dialog_award_ng);
    }

    /**
     * True only when the activity currently holds the given permission.
     */
    protected boolean checkPermission(String permission) {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mActivity, permission)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the permissions not yet granted, in input order. An empty list means all are
     * granted, and an empty input also gives an empty list.
     */
    protected List<String> checkMorePermissions(String[] permissions) {
        List<String> needPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!checkPermission(permissions[i])) {
                needPermissions.add(permissions[i]);
            }
        }

        return needPermissions;
    }


    private VideoChooseDialog(BaseActivity mActivity, int content) {
        super(mActivity, content);
        this.mActivity = mActivity;
        // Pulls the shared error handler out of the app-level component reachable from the
        // activity.
        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler();
        rxPermissions = new RxPermissions(this.mActivity);
        // A throwaway FrameLayout parent with attachToRoot false lets the layout root's own layout
        // parameters be resolved without adding the view anywhere.
        View view = getLayoutInflater().inflate(
                R.layout.dialog_publish_video_choice,new FrameLayout(mActivity), false);
        recordTv = view.findViewById(R.id.recordTv);
        uploadTv = view.findViewById(R.id.uploadTv);
        closeIv = view.findViewById(R.id.closeIv);
        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissed before the permission check, so the dialog is gone whether or not the
                // user grants access.
                dismiss();
                // The first lambda runs when capture permission is missing and the second when it
                // is granted. The tag is read at tap time, so setTopic may be called after create.
                // Each lambda returns Unit.INSTANCE because the helper takes Kotlin function
                // types.
                PermissionHelper.checkCaptureVideoPermission(mActivity, () -> {
                    ArtUtils.makeText(getContext(), "使用该功能，请打开照相机等权限");
                    return Unit.INSTANCE;
                }, ()->{
                    TCVideoRecordActivity.launch(mActivity, tag);
                    return Unit.INSTANCE;
                });
            }
        });
        uploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                // Only a granted callback is supplied, so a refusal produces no message from this
                // dialog.
                PermissionHelper.checkWritePermission(mActivity, () -> {
                    TCVideoChooseVideoAndImageActivity.launch(mActivity, tag);
                    return Unit.INSTANCE;
                });

            }
        });
        closeIv.setOnClickListener(view1 -> {
            Tracker.onClick(view1);
            dismiss();
        });
        setContent(view, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(param);
        // Tapping outside closes the dialog without starting either flow.
        setCanceledOnTouchOutside(true);
    }

    /**
     * May be null. Whatever is stored when an option is tapped is passed on to the launched
     * activity.
     */
    public void setTopic(TopicTag tag) {
        this.tag = tag;
    }
}
