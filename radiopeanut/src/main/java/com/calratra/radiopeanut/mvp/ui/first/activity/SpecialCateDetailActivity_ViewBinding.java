/*
 * Assigns the title bar, refresh layout and list of SpecialCateDetailActivity from its layout at
 * construction time and sets them back to null on unbind. There are no click handlers, so
 * unbinding only clears fields and the stored target.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpecialCateDetailActivity_ViewBinding implements Unbinder {
  private SpecialCateDetailActivity target;

  @UiThread
  public SpecialCateDetailActivity_ViewBinding(SpecialCateDetailActivity target) {
    // Searches the window's decor view, so the ids must exist in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCateDetailActivity_ViewBinding(SpecialCateDetailActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup fail, naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCateDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
