/*
 * Builds a bottom-sheet share dialog with a row of platform targets, a row of video actions, a
 * poster button and a cancel button. Platform and poster taps pass a platform key string to
 * OnPlatformClickListener and leave the dialog open. Action taps call the matching
 * OnButtonClickedListener method and then dismiss, but only when that listener is set. Every tap
 * is first reported to Tracker. isFav picks the collect icon: it is stored by the constructor or
 * by setFav and applied to the view once onCreate has bound the fields.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ShareShortVideoDialog extends Dialog {

    /**
     * Each lambda reads the field at click time, so the listener may be set before or after show.
     * While it is null, platform taps are ignored.
     */
    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        mListener = listener;
    }

    private OnPlatformClickListener mListener;

    /**
     * One callback per action button: onIntuneClicked fires for co_product_video and
     * onBlockClicked for shied_video_owner.
     */
    public interface OnButtonClickedListener {
        void onIntuneClicked();

        void onDownloadClicked();

        void onCollectClicked();

        void onReportClicked();

        void onCopyLinkClicked();

        void onBlockClicked();
    }

    public void setButtonClickedListener(ShareShortVideoDialog.OnButtonClickedListener mButtonClickedListener) {
        this.mButtonClickedListener = mButtonClickedListener;
    }

    private OnButtonClickedListener mButtonClickedListener;

    /**
     * isFav sets the collect icon's first state; the dialog_bottom style is passed to Dialog.
     */
    public ShareShortVideoDialog(Context context, boolean isFav) {
        super(context, R.style.dialog_bottom);
        this.isFav = isFav;
    }

    @BindView(R.id.share_to_wechat_friend)
    View mShareToWechatFriend;

    @BindView(R.id.share_to_wechat)
    View mShareToWechat;

    @BindView(R.id.share_to_weibo)
    View mShareToWeibo;

    @BindView(R.id.share_to_qq)
    View mShareToQQ;

    @BindView(R.id.share_to_qq_zone)
    View mShareToZone;

    @BindView(R.id.co_product_video)
    View mIntune;

    @BindView(R.id.download_video)
    View mDownload;

    @BindView(R.id.collect_video)
    View mCollect;

    @BindView(R.id.report_video)
    View mReport;

    @BindView(R.id.copy_video_link)
    View mCopyLink;

    @BindView(R.id.shied_video_owner)
    View mShield;

    @BindView(R.id.collect_video_image)
    ImageView mCollectVideoImage;

    @BindView(R.id.share_video_image)
    View mShareImage;

    @BindView(R.id.cancel_share)
    View mCancel;

    /**
     * Set in initView to one fifth of the screen width, and used as the fixed width of each action
     * button.
     */
    private int mWidth;
    private boolean isFav;

    /**
     * Before onCreate has bound the views, mCollectVideoImage is null, so only the flag is stored
     * and initView applies it later.
     */
    public void setFav(boolean isFav) {
        this.isFav = isFav;
        if(mCollectVideoImage != null) {
            if(isFav) {
                mCollectVideoImage.setImageResource(R.mipmap.icon_collect_pressed);
            } else {
                mCollectVideoImage.setImageResource(R.mipmap.icon_collect_black);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_short_video1);
        // Attributes changed on the returned params take effect only after setAttributes. The
        // window is anchored to the bottom and spans the full screen width.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
            params.width = PixelUtil.getScreenWidth(getContext());
            getWindow().setAttributes(params);
        }
        // Binding must follow setContentView, because the binding searches the decor view, and
        // initView must follow binding, because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if(isFav) {
            mCollectVideoImage.setImageResource(R.mipmap.icon_collect_pressed);
        } else {
            mCollectVideoImage.setImageResource(R.mipmap.icon_collect_black);
        }

        // The platform keys map as follows: share_to_wechat_friend sends "wechat_timeline" and
        // share_to_wechat sends "wechat". None of the platform taps dismisses the dialog.
        mShareToWechatFriend.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mListener != null)
                mListener.onPlatformClick("wechat_timeline");
        });

        mShareToWechat.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mListener != null)
                mListener.onPlatformClick("wechat");
        });

        mShareToWeibo.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mListener != null)
                mListener.onPlatformClick("weibo");
        });

        mShareToQQ.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mListener != null)
                mListener.onPlatformClick("qq");
        });

        mShareToZone.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mListener != null)
                mListener.onPlatformClick("qzone");
        });

        mIntune.setOnClickListener(view -> {
            Tracker.onClick(view);
            // The dismiss sits inside the null check, so with no button listener set an action tap
            // leaves the dialog open.
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onIntuneClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        mDownload.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onDownloadClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        mCollect.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onCollectClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        mReport.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onReportClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        mCopyLink.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onCopyLinkClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        mShield.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mButtonClickedListener != null) {
                mButtonClickedListener.onBlockClicked();
                ShareShortVideoDialog.this.dismiss();
            }
        });

        // The poster button uses the platform listener with the key "haibao" and, like the
        // platform row, does not dismiss.
        mShareImage.setOnClickListener(view -> {
            Tracker.onClick(view);
            if(mListener != null) {
                mListener.onPlatformClick("haibao");
            }
        });

        mCancel.setOnClickListener(view -> {
            Tracker.onClick(view);
            ShareShortVideoDialog.this.dismiss();
        });

        // For a 1080px-wide screen this gives 216px, so five action buttons fit in one screen
        // width.
        mWidth = PixelUtil.getScreenWidth(BaseApplication.getInstance()) / 5;
        setViewWidth(mIntune);
        setViewWidth(mDownload);
        setViewWidth(mCollect);
        setViewWidth(mReport);
        setViewWidth(mCopyLink);
        setViewWidth(mShield);
        setViewWidth(mShareImage);
    }

    /**
     * The cast requires the view's parent to be a LinearLayout. Setting the weight to 0 stops the
     * parent from sharing out extra space, so the button keeps exactly mWidth.
     */
    private void setViewWidth(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.weight = 0;
        view.setLayoutParams(layoutParams);
    }


}
