/*
 * Binds MoreActivity's views through Butter Knife. The constructor looks up four views by id under
 * a root view and stores each in a field of the activity. unbind() later sets those fields back to
 * null. The two lists come from different ids: refreshLayout and recyclerView from view_main and
 * recyclerView, and staggeredRecyclerView from view_main1.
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

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // With only the activity given, the search root is the window's decor view, so the activity's
    // content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.staggeredRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main1, "field 'staggeredRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
    target.staggeredRecyclerView = null;
  }
}
