/*
 * Connects ShareShortVideoDialog's fourteen view fields to its window and later clears them. The
 * one-argument constructor searches the dialog's decor view, and the two-argument constructor
 * looks up each id under source. Only the collect image is checked as an ImageView; the other
 * thirteen views are plain View references. unbind sets every field back to null and throws if it
 * is called a second time.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ShareShortVideoDialog_ViewBinding implements Unbinder {
    private ShareShortVideoDialog target;

    public ShareShortVideoDialog_ViewBinding(ShareShortVideoDialog dialog) {
        // The decor view holds the dialog's views only after setContentView, which is why the
        // dialog binds inside onCreate after setting its layout.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public ShareShortVideoDialog_ViewBinding(ShareShortVideoDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the quoted field description names
        // the missing field in the error.
        target.mShareToWechatFriend = Utils.findRequiredView(source, R.id.share_to_wechat_friend, "field 'mShareToWechatFriend'");
        target.mShareToWechat = Utils.findRequiredView(source, R.id.share_to_wechat, "field 'mShareToWechat'");
        target.mShareToWeibo = Utils.findRequiredView(source, R.id.share_to_weibo, "field 'mShareToWeibo'");
        target.mShareToQQ = Utils.findRequiredView(source, R.id.share_to_qq, "field 'mShareToQQ'");
        target.mShareToZone = Utils.findRequiredView(source, R.id.share_to_qq_zone, "field 'mShareToZone'");
        target.mIntune = Utils.findRequiredView(source, R.id.co_product_video, "field 'mIntune'");
        target.mDownload = Utils.findRequiredView(source, R.id.download_video, "field 'mDownload'");
        target.mCollect = Utils.findRequiredView(source, R.id.collect_video, "field 'mCollect'");
        target.mReport = Utils.findRequiredView(source, R.id.report_video, "field 'mReport'");
        target.mCopyLink = Utils.findRequiredView(source, R.id.copy_video_link, "field 'mCopyLink'");
        target.mShield = Utils.findRequiredView(source, R.id.shied_video_owner, "field 'mShield'");
        // The typed lookup also fails if collect_video_image is not an ImageView.
        target.mCollectVideoImage = Utils.findRequiredViewAsType(source, R.id.collect_video_image, "field 'mCollectVideoImage'", ImageView.class);
        target.mShareImage = Utils.findRequiredView(source, R.id.share_video_image, "field 'mShareImage'");
        target.mCancel = Utils.findRequiredView(source, R.id.cancel_share, "field 'mCancel'");
    }

    @Override
    public void unbind() {
        ShareShortVideoDialog target = this.target;
        // A second unbind call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds the dialog.
        this.target = null;

        target.mShareToWechatFriend = null;
        target.mShareToWechat = null;
        target.mShareToWeibo = null;
        target.mShareToQQ = null;
        target.mShareToZone = null;
        target.mIntune = null;
        target.mDownload = null;
        target.mCollect = null;
        target.mReport = null;
        target.mCopyLink = null;
        target.mShield = null;
        target.mCollectVideoImage = null;
        target.mShareImage = null;
        target.mCancel = null;
    }
}
