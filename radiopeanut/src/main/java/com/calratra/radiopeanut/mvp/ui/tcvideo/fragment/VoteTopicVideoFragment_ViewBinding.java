/*
 * Binds the fragment's mRecyclerView and refreshLayout fields to the views with ids view_main and
 * refresh_layout under the given root view, and unbind sets both fields back to null.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VoteTopicVideoFragment_ViewBinding implements Unbinder {
  private VoteTopicVideoFragment target;

  public VoteTopicVideoFragment_ViewBinding(VoteTopicVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoteTopicVideoFragment target = this.target;
    // A second unbind throws because target is already null. The nulled fields are why the
    // fragment's delayed runnables check refreshLayout before using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
