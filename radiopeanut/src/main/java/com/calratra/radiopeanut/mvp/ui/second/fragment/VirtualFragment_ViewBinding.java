/*
 * Copies the grid and refresh views out of a VirtualFragment layout into its fields and clears
 * them on unbind, acting as a ButterKnife Unbinder. Each lookup throws if its id is missing or the
 * view is of another class.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VirtualFragment_ViewBinding implements Unbinder {
  private VirtualFragment target;

  public VirtualFragment_ViewBinding(VirtualFragment target, View source) {
    this.target = target;

    target.virtualRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'virtualRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VirtualFragment target = this.target;
    // Clearing target first makes a second unbind call fail instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualRv = null;
    target.refreshLayout = null;
  }
}
