/*
 * Assigns NoticeLoveActivity's title bar, list and refresh layout from its view tree and clears
 * them on unbind. The one-argument constructor searches the activity's decor view. Each required
 * lookup throws if the id is absent or has the wrong type. unbind nulls the target before clearing
 * the fields, so calling it twice throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeLoveActivity_ViewBinding implements Unbinder {
  private NoticeLoveActivity target;

  public NoticeLoveActivity_ViewBinding(NoticeLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeLoveActivity_ViewBinding(NoticeLoveActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeLoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mList = null;
    target.mSwipeLayout = null;
  }
}
