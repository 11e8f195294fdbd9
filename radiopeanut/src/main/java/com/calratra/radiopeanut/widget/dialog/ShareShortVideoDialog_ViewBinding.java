/*
 * Binds and releases the ten clickable views of ShareShortVideoDialog by resource id. The
 * one-argument constructor searches the dialog's decor view, so it only works once the content
 * view is set, while the two-argument one searches any given view. unbind nulls every bound field
 * and may run only once.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ShareShortVideoDialog_ViewBinding implements Unbinder {
  private ShareShortVideoDialog target;

  public ShareShortVideoDialog_ViewBinding(ShareShortVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException naming the field when an id is absent, so a
   * layout missing any of these ids fails at bind time rather than on click.
   */
  public ShareShortVideoDialog_ViewBinding(ShareShortVideoDialog target, View source) {
    this.target = target;

    target.mShareToWechatFriend = Utils.findRequiredView(source, R.id.share_to_wechat_friend, "field 'mShareToWechatFriend'");
    target.mShareToWechat = Utils.findRequiredView(source, R.id.share_to_wechat, "field 'mShareToWechat'");
    target.mShareToQQ = Utils.findRequiredView(source, R.id.share_to_qq, "field 'mShareToQQ'");
    target.mShareToZone = Utils.findRequiredView(source, R.id.share_to_qq_zone, "field 'mShareToZone'");
    target.mDownload = Utils.findRequiredView(source, R.id.download_video, "field 'mDownload'");
    target.mReport = Utils.findRequiredView(source, R.id.report_video, "field 'mReport'");
    target.mCopyLink = Utils.findRequiredView(source, R.id.copy_video_link, "field 'mCopyLink'");
    target.mShareImage = Utils.findRequiredView(source, R.id.share_video_image, "field 'mShareImage'");
    target.mSharelike = Utils.findRequiredView(source, R.id.add_like, "field 'mSharelike'");
    target.mCancel = Utils.findRequiredView(source, R.id.cancel_share, "field 'mCancel'");
  }

  @Override
  public void unbind() {
    ShareShortVideoDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareToWechatFriend = null;
    target.mShareToWechat = null;
    target.mShareToQQ = null;
    target.mShareToZone = null;
    target.mDownload = null;
    target.mReport = null;
    target.mCopyLink = null;
    target.mShareImage = null;
    target.mSharelike = null;
    target.mCancel = null;
  }
}
