/*
 * Connects CommentListActivity's view fields and click handler to a view tree, and undoes this in
 * unbind. The one-argument constructor uses the window's decor view as the lookup root. ll_root
 * and v_empty are stored in the activity, and both v_empty and tv_comment forward clicks to
 * onViewClicked through debouncing listeners. unbind clears target first, so a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * These references are kept only so unbind can detach the listeners; tv_comment has no field on
   * the activity.
   */
  private View vEmptyView;
  private View tvCommentView;

  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    // The description string is used in the error message if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty' and method 'onViewClicked'");
    target.vEmpty = view;
    vEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.vEmpty = null;

    // Removing the listeners drops their references to the activity.
    vEmptyView.setOnClickListener(null);
    vEmptyView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
