/*
 * Connects ActivityWebActivity's fields to views under one root and sends nine clickable views to
 * the activity's single click method, which gets the tapped view and must branch on its id. The
 * constructor looks each view up, checks its class where a type is given, and installs a
 * debouncing listener. unbind nulls every field the constructor set and detaches those listeners
 * using the view references it kept.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calratra.radiopeanut.R;

/**
 * Binds the screen's views and click handlers; unbind clears them and may run once per binding.
 */
public class ActivityWebActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a repeated unbind is detected.
   */
  private ActivityWebActivity target;

  /**
   * Kept only so unbind can remove each listener. Clickable views that are also target fields,
   * such as moreImg and praiseImg, are listed here too, because the target fields are nulled
   * before the listeners are removed.
   */
  private View viewIvBack;
  private View viewIvComment;
  private View viewTvCommentNum;
  private View viewIvLike;
  private View viewTvLikeNum;
  private View viewIvCollect;
  private View viewIvShare;
  private View viewMoreImg;
  private View viewTvComment;

  @UiThread
  public ActivityWebActivity_ViewBinding(ActivityWebActivity target) {
    // The decor view is the root, so every id must exist in the activity's layout at bind time.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebActivity_ViewBinding(final ActivityWebActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent, and the typed ones also throw when the class
    // differs; for example, web_view must be a WebView.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.editorTv = Utils.findRequiredViewAsType(source, R.id.editorTv, "field 'editorTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    // bottom, titleLayout and headerView are kept as plain Views, so any widget type is accepted
    // for them.
    target.bottom = Utils.findRequiredView(source, R.id.ll_page_bottom_total, "field 'bottom'");
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sexImg, "field 'sexImg'", ImageView.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.headerView = Utils.findRequiredView(source, R.id.ll_header_view, "field 'headerView'");
    // iv_back is click-only; it becomes no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The comment icon and its count are separate targets that both call click, so the activity
    // sees iv_comment and tv_comment_num as two ids.
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'commentImg' and method 'click'");
    target.commentImg = Utils.castView(view, R.id.iv_comment, "field 'commentImg'", ImageView.class);
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'commentNumTv' and method 'click'");
    target.commentNumTv = Utils.castView(view, R.id.tv_comment_num, "field 'commentNumTv'", TextView.class);
    viewTvCommentNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Like and its count, collect, share and more follow the same pattern: one lookup both sets
    // the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'praiseImg' and method 'click'");
    target.praiseImg = Utils.castView(view, R.id.iv_like, "field 'praiseImg'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'praiseNumTv' and method 'click'");
    target.praiseNumTv = Utils.castView(view, R.id.tv_like_num, "field 'praiseNumTv'", TextView.class);
    viewTvLikeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'collectImg' and method 'click'");
    target.collectImg = Utils.castView(view, R.id.iv_collect, "field 'collectImg'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'shareImg' and method 'click'");
    target.shareImg = Utils.castView(view, R.id.iv_share, "field 'shareImg'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'click'");
    target.moreImg = Utils.castView(view, R.id.moreImg, "field 'moreImg'", ImageView.class);
    viewMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_comment, unlike iv_comment, is click-only.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'click'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebActivity target = this.target;
    // Throws on a second call rather than dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set, typed or clickable, is nulled, so the activity must not use
    // any of them after unbind.
    target.container = null;
    target.mWebView = null;
    target.progressBar = null;
    target.editorTv = null;
    target.headImg = null;
    target.moreImg = null;
    target.nameTv = null;
    target.tip1 = null;
    target.bottom = null;
    target.sexImg = null;
    target.commentImg = null;
    target.commentNumTv = null;
    target.praiseImg = null;
    target.praiseNumTv = null;
    target.collectImg = null;
    target.shareImg = null;
    target.titleLayout = null;
    target.headerView = null;

    // The listeners capture the target, so removing them lets the activity be released even while
    // the views live on.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewTvCommentNum.setOnClickListener(null);
    viewTvCommentNum = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewTvLikeNum.setOnClickListener(null);
    viewTvLikeNum = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewMoreImg.setOnClickListener(null);
    viewMoreImg = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
