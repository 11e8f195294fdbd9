/*
 * Connects the three @BindView fields of YDZBRecordActivity to the views with matching ids and
 * clears them again. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches the given root. Utils.findRequiredViewAsType throws, naming the
 * field, when a view is missing or has the wrong type. unbind may run only once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class YDZBRecordActivity_ViewBinding implements Unbinder {
  private YDZBRecordActivity target;

  @UiThread
  public YDZBRecordActivity_ViewBinding(YDZBRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YDZBRecordActivity_ViewBinding(YDZBRecordActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDZBRecordActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null checks in finishRefresh skip work scheduled after
    // unbind.
    target.refreshLayout = null;
    target.tipsTv = null;
    target.mRecyclerView = null;
  }
}
