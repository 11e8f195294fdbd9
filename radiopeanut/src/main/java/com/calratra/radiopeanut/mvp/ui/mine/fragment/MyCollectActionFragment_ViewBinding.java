/*
 * Assigns MyCollectActionFragment's RecyclerView and SmartRefreshLayout fields from the inflated
 * layout by id, and sets them to null on unbind. Each lookup requires the view to exist and have
 * the stated type.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCollectActionFragment_ViewBinding implements Unbinder {
  private MyCollectActionFragment target;

  public MyCollectActionFragment_ViewBinding(MyCollectActionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectActionFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
