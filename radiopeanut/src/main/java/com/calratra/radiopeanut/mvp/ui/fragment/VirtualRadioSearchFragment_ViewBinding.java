/*
 * Connects VirtualRadioSearchFragment's two view fields to a layout and clears them again. The
 * constructor looks up the RecyclerView and the SmartRefreshLayout by id in source and fails if
 * either is missing or of the wrong type. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VirtualRadioSearchFragment_ViewBinding implements Unbinder {
  private VirtualRadioSearchFragment target;

  public VirtualRadioSearchFragment_ViewBinding(VirtualRadioSearchFragment target, View source) {
    this.target = target;

    target.virtualRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'virtualRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VirtualRadioSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualRv = null;
    target.refreshLayout = null;
  }
}
