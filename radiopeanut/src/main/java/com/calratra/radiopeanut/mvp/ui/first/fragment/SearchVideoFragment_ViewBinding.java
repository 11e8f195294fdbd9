/*
 * Binds the fragment's empty view, search list and refresh layout to their layout ids when
 * constructed, and clears those fields again on unbind.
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

public class SearchVideoFragment_ViewBinding implements Unbinder {
  private SearchVideoFragment target;

  @UiThread
  public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * target is cleared first, so a second call finds it null and throws. Afterwards the fragment's
   * three bound fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
