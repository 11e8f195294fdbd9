/*
 * Binds RadioHistoryFragment's list, refresh layout and empty view fields from a root view by id,
 * and clears them again on unbind. Each lookup is required, so a missing id throws during binding
 * instead of leaving a null field.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioHistoryFragment_ViewBinding implements Unbinder {
  private RadioHistoryFragment target;

  @UiThread
  public RadioHistoryFragment_ViewBinding(RadioHistoryFragment target, View source) {
    this.target = target;

    target.virtualRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'virtualRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioHistoryFragment target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualRv = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
