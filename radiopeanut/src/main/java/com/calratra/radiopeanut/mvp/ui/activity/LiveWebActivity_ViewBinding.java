/*
 * Looks up the six views that LiveWebActivity uses, by id, in its window or in a given root, and
 * assigns them to its fields. Every view must exist, and mBack, rootView and titleTv are also
 * checked by type. No click listeners are attached, so unbind only nulls the fields, and a second
 * call throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class LiveWebActivity_ViewBinding implements Unbinder {
  private LiveWebActivity target;

  @UiThread
  public LiveWebActivity_ViewBinding(LiveWebActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveWebActivity_ViewBinding(LiveWebActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.news_reporter, "field 'titleTv'", TextView.class);
    // right, titleLayout and bottomLayout are bound as plain View, so only their presence is
    // checked.
    target.right = Utils.findRequiredView(source, R.id.tv_right, "field 'right'");
    target.titleLayout = Utils.findRequiredView(source, R.id.rl_title, "field 'titleLayout'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom, "field 'bottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWebActivity target = this.target;
    // target is cleared first, so any repeat call fails here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.rootView = null;
    target.titleTv = null;
    target.right = null;
    target.titleLayout = null;
    target.bottomLayout = null;
  }
}
