/*
 * Binds MySubMedimFragment's RecyclerView and SmartRefreshLayout from the inflated view, and sets
 * both fields back to null on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySubMedimFragment_ViewBinding implements Unbinder {
  private MySubMedimFragment target;

  public MySubMedimFragment_ViewBinding(MySubMedimFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MySubMedimFragment target = this.target;
    // A second unbind throws because target is cleared on the first; nulling the fields is why the
    // fragment null-checks refreshLayout in delayed work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
