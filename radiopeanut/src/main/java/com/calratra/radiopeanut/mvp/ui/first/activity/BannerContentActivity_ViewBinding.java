/*
 * Looks up the refresh layout, list and title bar by id and assigns them to
 * BannerContentActivity's fields, then sets them to null on unbind so the activity keeps no view
 * references.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BannerContentActivity_ViewBinding implements Unbinder {
  private BannerContentActivity target;

  /**
   * With no root given, views are searched from the window's decor view, so the content layout
   * must already be set.
   */
  public BannerContentActivity_ViewBinding(BannerContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerContentActivity_ViewBinding(BannerContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BannerContentActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
