/*
 * Binds ComplexSearchFragment's refresh layout and result list fields to views found by id in the
 * inflated layout, and unbind nulls them. Required lookups throw on a missing id or mismatched
 * type, so both fields hold views until unbind.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ComplexSearchFragment_ViewBinding implements Unbinder {
  private ComplexSearchFragment target;

  public ComplexSearchFragment_ViewBinding(ComplexSearchFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComplexSearchFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.searchRv = null;
  }
}
