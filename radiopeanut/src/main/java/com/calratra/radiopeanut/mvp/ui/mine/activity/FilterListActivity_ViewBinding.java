/*
 * Connects FilterListActivity's refresh layout and list by id, searching the window's decor view
 * unless a source view is given. unbind clears both fields and throws on a second call. Because of
 * this clearing, the activity's delayed finishRefresh checks refreshLayout for null.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FilterListActivity_ViewBinding implements Unbinder {
  private FilterListActivity target;

  public FilterListActivity_ViewBinding(FilterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterListActivity_ViewBinding(FilterListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
  }
}
