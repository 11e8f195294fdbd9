/*
 * Looks up twelve views of RadioStationFragment by id in the given root view and stores them in
 * the fragment's fields; unbind sets the same fields back to null. A binding can be cleared only
 * once. The first unbind drops the target reference, and a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.MaequeeText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioStationFragment_ViewBinding implements Unbinder {
  private RadioStationFragment target;

  @UiThread
  public RadioStationFragment_ViewBinding(RadioStationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", LottieAnimationView.class);
    // These five are bound through findRequiredView, which returns a plain View. Only the id has
    // to exist, and no type check is made.
    target.headerLayout = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.playIcon = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon'");
    target.tipsTv = Utils.findRequiredView(source, R.id.tipsTv, "field 'tipsTv'");
    target.moreTv = Utils.findRequiredView(source, R.id.moreTv, "field 'moreTv'");
    target.listenTv = Utils.findRequiredView(source, R.id.listenTv, "field 'listenTv'");
    target.headerVp = Utils.findRequiredViewAsType(source, R.id.headerVp, "field 'headerVp'", ViewPager.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // titleName must be a MaequeeText in the layout. A missing or wrongly typed view makes the
    // lookup fail while the binding is being built.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", MaequeeText.class);
    target.headerRv = Utils.findRequiredViewAsType(source, R.id.headerRv, "field 'headerRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds the views once they are released.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.animImg = null;
    target.headerLayout = null;
    target.playIcon = null;
    target.tipsTv = null;
    target.moreTv = null;
    target.listenTv = null;
    target.headerVp = null;
    target.contentTv = null;
    target.titleName = null;
    target.headerRv = null;
  }
}
