/*
 * Connects each view field of VideoPlayActivity to its view in the layout by resource id, and
 * later drops those references. bind looks up every required view through the Finder, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * Both methods list the same 22 fields in the same order, so a field added to one needs a matching
 * entry in the other.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T is bounded by VideoPlayActivity so this binder can assign the activity's package-private
 * fields directly, which works only because both classes sit in the same package.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or its root view, so bind must
   * run after setContentView. findRequiredView fails for an id that is absent from the inflated
   * layout, and the quoted field name is used to describe that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for each lookup. castView checks the found view against the
    // field's type, so a layout id that points at a different widget class fails during binding
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.video_area_layout, "field 'videoAreaLayout'");
    target.videoAreaLayout = finder.castView(view, R.id.video_area_layout, "field 'videoAreaLayout'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.head_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.reward_img, "field 'rewardImg'");
    target.rewardImg = finder.castView(view, R.id.reward_img, "field 'rewardImg'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'commentEdt'");
    target.commentEdt = finder.castView(view, R.id.et_input, "field 'commentEdt'");
    // viewInput is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_input, "field 'viewInput'");
    target.viewInput = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.comment_layout, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.iv_share, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'giftImg'");
    target.giftImg = finder.castView(view, R.id.iv_gift, "field 'giftImg'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.tv_send, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.video_tab_host_img, "field 'videoTabHostImg'");
    target.videoTabHostImg = finder.castView(view, R.id.video_tab_host_img, "field 'videoTabHostImg'");
    view = finder.findRequiredView(source, R.id.video_tab_live_txt, "field 'videoTabLiveTxt'");
    target.videoTabLiveTxt = finder.castView(view, R.id.video_tab_live_txt, "field 'videoTabLiveTxt'");
    view = finder.findRequiredView(source, R.id.video_tab_other_txt, "field 'videoTabOtherTxt'");
    target.videoTabOtherTxt = finder.castView(view, R.id.video_tab_other_txt, "field 'videoTabOtherTxt'");
    view = finder.findRequiredView(source, R.id.video_tab_info_img, "field 'videoTabInfoImg'");
    target.videoTabInfoImg = finder.castView(view, R.id.video_tab_info_img, "field 'videoTabInfoImg'");
    view = finder.findRequiredView(source, R.id.video_tab_interact_img, "field 'videoTabInteractImg'");
    target.videoTabInteractImg = finder.castView(view, R.id.video_tab_interact_img, "field 'videoTabInteractImg'");
    // The pull-to-refresh container must be a PtrClassicFrameLayout in the layout, or the cast on
    // the next line fails.
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = finder.findRequiredView(source, R.id.praise_num_txt, "field 'praiseNumTxt'");
    target.praiseNumTxt = finder.castView(view, R.id.praise_num_txt, "field 'praiseNumTxt'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.right_txt, "field 'rightTxt'");
    target.rightTxt = finder.castView(view, R.id.right_txt, "field 'rightTxt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
  }

  /**
   * After this runs, any code that reads these fields on the target sees null, so callers must not
   * touch the views past unbinding.
   */
  @Override public void unbind(T target) {
    target.videoAreaLayout = null;
    target.headerLayout = null;
    target.rewardImg = null;
    target.inputLayout = null;
    target.commentEdt = null;
    target.viewInput = null;
    target.listView = null;
    target.commentBtn = null;
    target.shareImg = null;
    target.giftImg = null;
    target.sendBtn = null;
    target.videoTabHostImg = null;
    target.videoTabLiveTxt = null;
    target.videoTabOtherTxt = null;
    target.videoTabInfoImg = null;
    target.videoTabInteractImg = null;
    target.ptrLayout = null;
    target.praiseImg = null;
    target.praiseNumTxt = null;
    target.backImg = null;
    target.rightTxt = null;
    target.titleTxt = null;
  }
}
