package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's refresh layout and result list by view id. The constructor assigns them
 * straight into the fragment's fields, and unbind nulls them again. A second unbind throws
 * IllegalStateException.
 */
public class SubscribeSearchaFragment_ViewBinding implements Unbinder {
  private SubscribeSearchaFragment target;

  @UiThread
  public SubscribeSearchaFragment_ViewBinding(SubscribeSearchaFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeSearchaFragment target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.searchRv = null;
  }
}
