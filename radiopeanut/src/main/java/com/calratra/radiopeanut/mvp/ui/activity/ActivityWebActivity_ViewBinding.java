/*
 * Binds an activity's views from a root view. Each required view is looked up by resource id, cast
 * to its declared type and stored in the target's fields, and nine clickable views get a
 * debouncing listener that forwards to the target's click method. Views that get listeners are
 * also kept in private fields so unbind can detach them. Construction needs the layout already in
 * place, because a required lookup throws when an id is missing. After unbind, all the target's
 * bound fields are null.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ActivityWebActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, and that null is what marks the
   * bindings as cleared.
   */
  private ActivityWebActivity target;

  /**
   * Each of these holds a view that received a listener, only so unbind can clear it; the
   * comment-text and back views have no matching field on the target.
   */
  private View moreImgView;
  private View praiseImgView;
  private View praiseNumTvView;
  private View commentImgView;
  private View commentNumTvView;
  private View collectImgView;
  private View shareImgView;
  private View commentTvView;
  private View backView;

  /**
   * Searches from the window's decor view, so the search covers the whole activity content and the
   * content view must already be set.
   */
  public ActivityWebActivity_ViewBinding(ActivityWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWebActivity_ViewBinding(final ActivityWebActivity target, View source) {
    this.target = target;

    View view;
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'click'");
    target.moreImg = Utils.castView(view, R.id.moreImg, "field 'moreImg'", ImageView.class);
    moreImgView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same click method, which must tell the views apart from the
        // view it is passed, for example by its id.
        target.click(p0);
      }
    });
    target.editorTv = Utils.findRequiredViewAsType(source, R.id.editorTv, "field 'editorTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sexImg, "field 'sexImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'praiseImg' and method 'click'");
    target.praiseImg = Utils.castView(view, R.id.iv_like, "field 'praiseImg'", ImageView.class);
    praiseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'praiseNumTv' and method 'click'");
    target.praiseNumTv = Utils.castView(view, R.id.tv_like_num, "field 'praiseNumTv'", TextView.class);
    praiseNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'commentImg' and method 'click'");
    target.commentImg = Utils.castView(view, R.id.iv_comment, "field 'commentImg'", ImageView.class);
    commentImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'commentNumTv' and method 'click'");
    target.commentNumTv = Utils.castView(view, R.id.tv_comment_num, "field 'commentNumTv'", TextView.class);
    commentNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'collectImg' and method 'click'");
    target.collectImg = Utils.castView(view, R.id.iv_collect, "field 'collectImg'", ImageView.class);
    collectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'shareImg' and method 'click'");
    target.shareImg = Utils.castView(view, R.id.iv_share, "field 'shareImg'", ImageView.class);
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.ll_header_view, "field 'headerView'");
    target.bottom = Utils.findRequiredView(source, R.id.ll_page_bottom_total, "field 'bottom'");
    // Bound only for its click; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'click'");
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWebActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above rejects any later call.
    this.target = null;

    target.tip1 = null;
    target.titleLayout = null;
    target.moreImg = null;
    target.editorTv = null;
    target.headImg = null;
    target.sexImg = null;
    target.nameTv = null;
    target.praiseImg = null;
    target.praiseNumTv = null;
    target.commentImg = null;
    target.commentNumTv = null;
    target.collectImg = null;
    target.shareImg = null;
    target.headerView = null;
    target.bottom = null;

    // Removing each listener drops the reference to the target that the anonymous listener
    // captured.
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    praiseImgView.setOnClickListener(null);
    praiseImgView = null;
    praiseNumTvView.setOnClickListener(null);
    praiseNumTvView = null;
    commentImgView.setOnClickListener(null);
    commentImgView = null;
    commentNumTvView.setOnClickListener(null);
    commentNumTvView = null;
    collectImgView.setOnClickListener(null);
    collectImgView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
