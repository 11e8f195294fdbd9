/*
 * Connects SubMusicItemFragment's list and refresh-layout fields to views in the inflated layout,
 * and unbind clears them.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubMusicItemFragment_ViewBinding implements Unbinder {
  private SubMusicItemFragment target;

  public SubMusicItemFragment_ViewBinding(SubMusicItemFragment target, View source) {
    this.target = target;

    // Throws if recycler_view is absent or is not a RecyclerView, so the inflated layout must
    // provide both ids with matching types.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubMusicItemFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
  }
}
