/*
 * Finds the refresh layout and the list of RewardPersonActivity in its view tree and nulls both on
 * unbind. The null checks on refreshLayout in the activity's delayed tasks rely on that clearing.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RewardPersonActivity_ViewBinding implements Unbinder {
  private RewardPersonActivity target;

  @UiThread
  public RewardPersonActivity_ViewBinding(RewardPersonActivity target) {
    // When no source view is given, the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardPersonActivity_ViewBinding(RewardPersonActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardPersonActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
