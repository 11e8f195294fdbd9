/*
 * Shows a full-width bottom sheet for a short video and routes each tap to one of two listeners.
 * Share and like buttons send string keys to an OnPlatformClickListener, while download, report
 * and copy-link call an OnButtonClickedListener. In onCreate, ButterKnife binds the views after
 * the content view is set, and then initView attaches the handlers. Share and like taps leave the
 * sheet open; the three action buttons dismiss it after their callback, but only when that
 * listener is set.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ShareShortVideoDialog extends Dialog {

    private boolean isFav;
    private OnPlatformClickListener mListener;
    private OnButtonClickedListener mButtonClickedListener;

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before onCreate runs and after
     * unbind.
     */
    @BindView(R.id.share_to_wechat_friend)
    View mShareToWechatFriend;
    @BindView(R.id.share_to_wechat)
    View mShareToWechat;
    @BindView(R.id.share_to_qq)
    View mShareToQQ;
    @BindView(R.id.share_to_qq_zone)
    View mShareToZone;
    @BindView(R.id.download_video)
    View mDownload;
    @BindView(R.id.report_video)
    View mReport;
    @BindView(R.id.copy_video_link)
    View mCopyLink;
    @BindView(R.id.share_video_image)
    View mShareImage;
    @BindView(R.id.add_like)
    View mSharelike;
    @BindView(R.id.cancel_share)
    View mCancel;

    /**
     * One fifth of the screen width, computed at the end of initView and read by setViewWidth.
     */
    private int mWidth;

    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        this.mListener = listener;
    }

    public void setButtonClickedListener(OnButtonClickedListener listener) {
        this.mButtonClickedListener = listener;
    }

    /**
     * Callbacks for the non-share actions; the dialog dismisses itself right after each one
     * returns.
     */
    public interface OnButtonClickedListener {
        void onDownloadClicked();

        void onReportClicked();

        void onCopyLinkClicked();

    }

    public ShareShortVideoDialog(Context context, boolean isFav) {
        super(context, R.style.dialog_bottom);
        this.isFav = isFav;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_short_video);
        // Clears the window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
            params.width = (PixelUtil.getScreenWidth(getContext()));
            getWindow().setAttributes(params);
        }

        // Must come after setContentView, because the bindings look views up in the window's decor
        // view and a missing id throws.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mShareToWechatFriend.setOnClickListener(v -> {
            Tracker.onClick(v);if (mListener != null) {
                mListener.onPlatformClick("wechat_timeline");
            }
        });
        mShareToWechat.setOnClickListener(v -> {
            Tracker.onClick(v);if (mListener != null) {
                mListener.onPlatformClick("wechat");
            }
        });
        mShareToQQ.setOnClickListener(v -> {
            Tracker.onClick(v);if (mListener != null) {
                mListener.onPlatformClick("qq");
            }
        });
        mShareToZone.setOnClickListener(v -> {
            Tracker.onClick(v);if (mListener != null) {
                mListener.onPlatformClick("qzone");
            }
        });
        mDownload.setOnClickListener(v -> {
            Tracker.onClick(v);if (mButtonClickedListener != null) {
                mButtonClickedListener.onDownloadClicked();
                dismiss();
            }
        });
        mReport.setOnClickListener(v -> {
            Tracker.onClick(v);if (mButtonClickedListener != null) {
                mButtonClickedListener.onReportClicked();
                dismiss();
            }
        });
        mCopyLink.setOnClickListener(v -> {
            Tracker.onClick(v);if (mButtonClickedListener != null) {
                mButtonClickedListener.onCopyLinkClicked();
                dismiss();
            }
        });
        mShareImage.setOnClickListener(v -> {
            Tracker.onClick(v);if (mListener != null) {
                mListener.onPlatformClick("haibao");
            }
        });
        mSharelike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);if (mListener != null) {
                    mListener.onPlatformClick("like");
                }
            }
        });


        mCancel.setOnClickListener(v -> {
            Tracker.onClick(v);dismiss();
        });

        // For example, a screen 1080 pixels wide gives 216, so five views sized by setViewWidth
        // together span the screen.
        mWidth = PixelUtil.getScreenWidth(BaseApplication.getInstance()) / 5;

    }

    /**
     * Gives a view a fixed width of mWidth and sets its weight to 0 so the fixed width applies.
     * The cast requires the view's parent to be a LinearLayout, and mWidth is 0 until initView
     * runs.
     */
    private void setViewWidth(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = mWidth;
        params.weight = 0;
        view.setLayoutParams(params);
    }

}
