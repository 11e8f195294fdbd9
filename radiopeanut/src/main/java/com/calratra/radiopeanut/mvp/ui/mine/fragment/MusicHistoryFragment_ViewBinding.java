/*
 * Connects MusicHistoryFragment's list, refresh layout and empty view fields to the views with
 * matching ids in the inflated layout, and sets them back to null on unbind. Each lookup fails at
 * bind time if the view is missing or has the wrong type, naming the quoted field.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MusicHistoryFragment_ViewBinding implements Unbinder {
  private MusicHistoryFragment target;

  public MusicHistoryFragment_ViewBinding(MusicHistoryFragment target, View source) {
    this.target = target;

    target.virtualRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'virtualRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    MusicHistoryFragment target = this.target;
    // Unbinding is allowed once; a second call finds target already cleared and throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualRv = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
