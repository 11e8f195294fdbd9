/*
 * Butterknife binding for ListSecondFragment. The constructor finds the recycler view and the
 * refresh layout in the inflated view and stores them on the fragment, and unbind sets both fields
 * back to null.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ListSecondFragment_ViewBinding implements Unbinder {
  private ListSecondFragment target;

  @UiThread
  public ListSecondFragment_ViewBinding(ListSecondFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, so the layout must
    // contain both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSecondFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
