/*
 * Binds MyBeansFragment's list, score text, refresh layout and recharge view by id, and routes
 * clicks on the recharge view to recharge() through DebouncingOnClickListener, which ignores
 * clicks that follow too closely. The clicked view is also kept in its own field so unbind can
 * remove the listener after the fragment's references are cleared.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBeansFragment_ViewBinding implements Unbinder {
  private MyBeansFragment target;

  /**
   * Kept apart from target.tvRecharge because unbind nulls the fragment's field first and still
   * needs this view to detach its click listener.
   */
  private View view7f0a051a;

  public MyBeansFragment_ViewBinding(final MyBeansFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.recharge_beans, "field 'tvRecharge' and method 'recharge'");
    target.tvRecharge = view;
    view7f0a051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    MyBeansFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.scoreTv = null;
    target.refreshLayout = null;
    target.tvRecharge = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment held by the
    // view.
    view7f0a051a.setOnClickListener(null);
    view7f0a051a = null;
  }
}
