/*
 * Dialog that shows a shareable poster card with a QR code and offers share targets. create builds
 * it with the dialog theme; the constructor inflates the layout, looks up the card views and wires
 * each platform button to dismiss and hand a platform key to the listener set by
 * setOnPlatformClickListener. setData fills the card from a URL, a title string and an image URL.
 * getImage2file or getImage2file1 then render the card view to a JPEG file and return a URI string
 * or path for sharing. The buttons read mListener at click time, so it must be set before the user
 * taps.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.util.ImageUtils;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.YBQRCodeUtil;

import java.io.File;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class PosterShareDialog extends Dialog {
    private OnPlatformClickListener mListener;
    private ImageManager imageManager;

    /**
     * These fields are assigned in the private constructor from the inflated layout, and setData
     * writes into them.
     */
    ImageView showImg;
    ImageView mQRImg;
    TextView titleTv;
    TextView subTitleTv;
    TextView tipsTv;
    View mCardView;

    public static PosterShareDialog create(Context context){
        return new PosterShareDialog(context, R.style.video_dialog);
    }

    private PosterShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PosterShareDialog(@NonNull Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_share_poster, null);
        mCardView = view.findViewById(R.id.mCardView);
        showImg = view.findViewById(R.id.showImg);
        mQRImg = view.findViewById(R.id.qrImg);
        titleTv = view.findViewById(R.id.titleTv);
        subTitleTv = view.findViewById(R.id.subTitleTv);
        tipsTv = view.findViewById(R.id.tipsTv);
        imageManager = new ImageManager(context);

        // Each platform button records the click with Tracker, then does nothing further unless a
        // listener is set; with one, the dialog is dismissed before the key is passed on.
        view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("weibo");
                }
            }
        });
        view.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("wechat");
                }
            }
        });
        view.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("wechat_timeline");
                }
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("qq");
                }
            }
        });
        view.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mListener != null) {
                    dismiss();
                    mListener.onPlatformClick("qzone");
                }
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The close button posts "64" under tag "64" before dismissing and does not
                // consult mListener.
                EventBusManager.getInstance().post("64","64");
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is set to the full screen width after super.onCreate, once the window exists.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);
    }

    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The image is scaled to fit the screen width minus 112 dp at its original height, skips the
     * memory cache, and uses the same shape for placeholder and error.
     */
    public RequestOptions requestOptions() {
        return new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .fitCenter()
                .override(PixelUtil.getScreenWidth(getContext()) - PixelUtil.dp2px(112), Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.shape_default_image_bg)
                .error(R.drawable.shape_default_image_bg);
    }

    /**
     * Holds the last qrTitle given to setData; it must be non-null, since setData calls contains
     * on it.
     */
    private String title;

    public void setData(String url, String qrTitle, String urlAvatar, int type) {
        title = qrTitle;

        // The QR image is generated from url at 100 dp; the other arguments are passed as given.
        Bitmap qr = YBQRCodeUtil.createQRCodeBitmap(url, PixelUtil.dp2px(100), null, "0", 0.28f);
        mQRImg.setImageBitmap(qr);

        // "fs=" is checked first, so a title containing both markers takes this branch. For
        // "Newsfs=Daily" the title is "News" and the subtitle "Daily". For "Newsfs=", split drops
        // the trailing empty part and leaves one element, so the subtitle is hidden, as it also is
        // when the second part is the text "null".
        if (title.contains("fs=")) {
            String[] titles = title.split("fs=");
            titleTv.setText(titles[0]);

            if (titles.length > 1 && !TextUtils.isEmpty(titles[1]) && !"null".equals(titles[1]) && titles[1] != null) {
                subTitleTv.setText(titles[1]);
            } else {
                subTitleTv.setVisibility(View.INVISIBLE);
            }
        } else if (title.contains("time=")) {
            titleTv.setTypeface(Typeface.DEFAULT);
            // For "Ep 1time=03:20" the parts are "Ep 1" and "03:20", joined as "Ep 103:20" with
            // the span covering 0 to 4, the first part.
            String[] titles = title.split("time=");
            // split drops a trailing empty part, so the time part may be missing
            if (titles.length < 2 || TextUtils.isEmpty(titles[1])) {
                titleTv.setText(title);
            } else {
                titleTv.setText(SpannableUtil.getSizeSpanSpToPx1(titles[0] + titles[1], 0, titles[0].length(), 16));
            }
            subTitleTv.setVisibility(View.INVISIBLE);
        } else {
            titleTv.setText(title);
            subTitleTv.setVisibility(View.INVISIBLE);
        }

        // type picks the hint under the QR code; any value not listed gets the default hint.
        if (type == 15) {
            tipsTv.setText("长按二维码收听音频");
        } else if (type == 4 || type == 6 || type == 91) {
            tipsTv.setText("长按二维码观看视频");
        } else if (type == 14 || type == 22) {
            tipsTv.setText("长按二维码参与话题");
        } else if (type == 118) {
            tipsTv.setText("长按二维码参加活动");
        } else if (type == 1000){
            tipsTv.setText("长按二维码进入主播圈");
        }  else {
            tipsTv.setText("长按二维码阅读全文");
        }

        // 显示图片
        if (!TextUtils.isEmpty(urlAvatar)) {
            Glide.with(getContext()).asBitmap().load(urlAvatar).apply(requestOptions()).into(showImg);
        } else {
            showImg.setImageResource(R.mipmap.img_poster_default);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Last file written by getImage2file or getImage2file1.
     */
    private File file;

    /**
     * Returns null when the file is absent, for example when saving failed. For an existing file
     * it builds a content URI through the app's FileProvider authority and grants read access to
     * one fixed external package before returning the URI as a string.
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.calratra.radiopeanut.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uriForFile.toString();
        } else
            return null;
    }

    public String getImage2file() {
        // The card is rendered to a bitmap before the file check, so the capture reflects the card
        // as currently laid out.
        Bitmap bitmap = ImageUtils.getViewBitmap(mCardView);
        String filePath = Constants.PATH_IMG;
        // The name embeds the current time in milliseconds, so the early return only happens if a
        // non-empty file with that exact name already exists.
        String fileName = "fenxiangerweima_" + System.currentTimeMillis() + ".temp";
        file = new File(filePath + File.separator + fileName);
        if (file != null && file.exists() && file.length() > 0) {
            if (Build.VERSION.SDK_INT >= 24)
                return getFileUri(BaseApp.getInstance(), file);
            else
                return file.getPath();
        }

        // Creates the target folder before saving; the JPEG is written at quality 90.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ImageUtils.saveBitmap2fileTemp(bitmap, filePath + File.separator + fileName, 90, Bitmap.CompressFormat.JPEG, fileName);
        // From API 24 a content URI string is returned; older versions get the plain file path.
        if (Build.VERSION.SDK_INT >= 24)
            return getFileUri(BaseApp.getInstance(), file);
        else
            return file.getPath();
    }

    /**
     * Same capture and save as getImage2file, but always returns the plain file path, whatever the
     * API level.
     */
    public String getImage2file1() {
        Bitmap bitmap = ImageUtils.getViewBitmap(mCardView);
        String filePath = Constants.PATH_IMG;
        String fileName = "fenxiangerweima_" + System.currentTimeMillis() + ".temp";
        file = new File(filePath + File.separator + fileName);
        if (file != null && file.exists() && file.length() > 0) {
            if (Build.VERSION.SDK_INT >= 24)
                return getFileUri(BaseApp.getInstance(), file);
            else
                return file.getPath();
        }

        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ImageUtils.saveBitmap2fileTemp(bitmap, filePath + File.separator + fileName, 90, Bitmap.CompressFormat.JPEG, fileName);
        return file.getPath();
    }
}
