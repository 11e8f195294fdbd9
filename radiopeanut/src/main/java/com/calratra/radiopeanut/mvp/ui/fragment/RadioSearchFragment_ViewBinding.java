/*
 * Stores the search fragment's result list and pull-to-refresh layout from the inflated view on
 * the fragment. Unbind nulls both fields and throws if it runs a second time.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioSearchFragment_ViewBinding implements Unbinder {
  private RadioSearchFragment target;

  public RadioSearchFragment_ViewBinding(RadioSearchFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of this class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RadioSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
