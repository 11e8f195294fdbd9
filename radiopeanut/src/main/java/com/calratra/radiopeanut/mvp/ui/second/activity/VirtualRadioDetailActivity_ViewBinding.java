/*
 * Finds the activity's views by id, stores them in its fields, and wires five views to the
 * activity's single onClick. It keeps its own references to the clicked views so that unbind can
 * detach their listeners. The constructor must run after the activity's layout is in place. unbind
 * then clears every field and listener, and may be called once.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;

/**
 * Holds the VirtualRadioDetailActivity views and its five click listeners between bind and unbind;
 * every click goes to the activity's shared onClick.
 */
public class VirtualRadioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to detect a second call.
   */
  private VirtualRadioDetailActivity target;

  /**
   * The five clicked views are kept here only so unbind can remove their listeners. Only playIcon
   * is also stored on the activity.
   */
  private View shareView;

  private View listItemView;

  private View commentContainerView;

  private View playIconView;

  private View timeImgView;

  @UiThread
  public VirtualRadioDetailActivity_ViewBinding(VirtualRadioDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualRadioDetailActivity_ViewBinding(final VirtualRadioDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent from the layout. The quoted text names the
    // field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.programTitle = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'programTitle'", TextView.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    // The play icon is both a field and a click source. It is looked up once as a plain View, then
    // castView checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.playIcon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    // The debouncing listener ignores further clicks until the main loop re-enables it, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'tvCommentNum'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'countDownTv'", TextView.class);
    // share, list_item, comment_container and timeImg get no activity field, only a listener. The
    // shared onClick must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item, "method 'onClick'");
    listItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_container, "method 'onClick'");
    commentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeImg, "method 'onClick'");
    timeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualRadioDetailActivity target = this.target;
    // A second unbind fails loudly instead of passing silently over already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null.
    target.mRecyclerView = null;
    target.loading = null;
    target.programTitle = null;
    target.showImg = null;
    target.playIcon = null;
    target.tvCommentNum = null;
    target.titleBar = null;
    target.countDownTv = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer point back to it.
    shareView.setOnClickListener(null);
    shareView = null;
    listItemView.setOnClickListener(null);
    listItemView = null;
    commentContainerView.setOnClickListener(null);
    commentContainerView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    timeImgView.setOnClickListener(null);
    timeImgView = null;
  }
}
