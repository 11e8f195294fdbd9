/*
 * Binds ColumnSearchFragment's list and refresh layout fields to views found by id in the inflated
 * layout, and unbind nulls them. The required-view lookups throw if an id is absent or the view
 * has the wrong type, so both fields are non-null until unbind.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ColumnSearchFragment_ViewBinding implements Unbinder {
  private ColumnSearchFragment target;

  public ColumnSearchFragment_ViewBinding(ColumnSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColumnSearchFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
