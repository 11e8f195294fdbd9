/*
 * View binding for AllTopicActivity. The constructor finds the back icon, the list, the refresh
 * layout and the title text under the given root and assigns them to the activity's fields. unbind
 * sets those fields back to null.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllTopicActivity_ViewBinding implements Unbinder {
  private AllTopicActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must be present in the
   * activity's inflated layout.
   */
  public AllTopicActivity_ViewBinding(AllTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllTopicActivity_ViewBinding(AllTopicActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredView(source, R.id.icon_back, "field 'mBack'");
    target.mRecyclervide = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclervide'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AllTopicActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRecyclervide = null;
    target.mSwipeLayout = null;
    target.titleTv = null;
  }
}
