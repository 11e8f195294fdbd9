/*
 * Finds the back button, the list and the refresh layout of MoreTopicActivity in its view tree. On
 * unbind it nulls them, so the activity no longer holds those views.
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

public class MoreTopicActivity_ViewBinding implements Unbinder {
  private MoreTopicActivity target;

  @UiThread
  public MoreTopicActivity_ViewBinding(MoreTopicActivity target) {
    // When no other view is supplied, the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTopicActivity_ViewBinding(MoreTopicActivity target, View source) {
    this.target = target;

    // mBack is bound as a plain View, so only its presence is checked, unlike the list and the
    // refresh layout below, whose types are also checked.
    target.mBack = Utils.findRequiredView(source, R.id.icon_back, "field 'mBack'");
    target.mRecyclervide = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclervide'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTopicActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRecyclervide = null;
    target.mSwipeLayout = null;
  }
}
