/*
 * Fills MyCollectMedimFragment's list and refresh layout by id, failing at bind time if either
 * view is missing or of another type, and nulls both on unbind. Those nulls are why finishRefresh
 * checks refreshLayout both before posting and inside its delayed runnable.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCollectMedimFragment_ViewBinding implements Unbinder {
  private MyCollectMedimFragment target;

  @UiThread
  public MyCollectMedimFragment_ViewBinding(MyCollectMedimFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectMedimFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
