package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds MySubActivity's four views; each lookup throws if the id or type does not match the
 * layout.
 */
public class MySubActivity_ViewBinding implements Unbinder {
  private MySubActivity target;

  @UiThread
  public MySubActivity_ViewBinding(MySubActivity target) {
    // Uses the decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubActivity_ViewBinding(MySubActivity target, View source) {
    this.target = target;

    target.mSubscribe = Utils.findRequiredView(source, R.id.subscribe_container, "field 'mSubscribe'");
    target.mBack = Utils.findRequiredView(source, R.id.top_back, "field 'mBack'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubscribe = null;
    target.mBack = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
