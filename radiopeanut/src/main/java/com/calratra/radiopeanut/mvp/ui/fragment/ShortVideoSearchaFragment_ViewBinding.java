/*
 * Connects the search fragment's refresh layout and grid fields to views found by id in its
 * layout, and clears them on unbind. A missing or wrongly typed view fails in the constructor, and
 * unbinding twice throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShortVideoSearchaFragment_ViewBinding implements Unbinder {
  private ShortVideoSearchaFragment target;

  @UiThread
  public ShortVideoSearchaFragment_ViewBinding(ShortVideoSearchaFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoSearchaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mSwipeLayout = null;
    target.searchRv = null;
  }
}
