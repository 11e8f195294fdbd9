/*
 * Binds CommentListFragment's refresh layout, list and new-message banner from the inflated view
 * by id, and clears them again on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  /**
   * Each lookup requires the view to exist with the given type; otherwise it fails, and the quoted
   * field name appears in the error.
   */
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'mNewMsg'", TextView.class);
  }

  /**
   * Can run once per binding; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mNewMsg = null;
  }
}
