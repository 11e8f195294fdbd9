/*
 * Binds NetLiveHistoryFragment's list, refresh layout and empty view from the inflated view, and
 * sets all three fields to null on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NetLiveHistoryFragment_ViewBinding implements Unbinder {
  private NetLiveHistoryFragment target;

  public NetLiveHistoryFragment_ViewBinding(NetLiveHistoryFragment target, View source) {
    this.target = target;

    target.virtualRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'virtualRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // emptyView is looked up as a plain View, so no type check is made on it.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NetLiveHistoryFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualRv = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
