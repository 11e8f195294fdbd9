/*
 * Binds MainActivity's bottom TabLayout, the ViewPager and three plain Views by id from the root
 * view. A missing id makes the lookup throw. unbind nulls every bound field and rejects a second
 * call.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calratra.radiopeanut.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'mTab'", TabLayout.class);
    target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_btn_container, "field 'mBottomArea'");
    target.noScrollVP = Utils.findRequiredViewAsType(source, R.id.no_scroll_viewpager, "field 'noScrollVP'", ViewPager.class);
    target.addvideo = Utils.findRequiredView(source, R.id.addvideo, "field 'addvideo'");
    // The field named fragment is bound to the view with id iv_index as a plain View.
    target.fragment = Utils.findRequiredView(source, R.id.iv_index, "field 'fragment'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mTab = null;
    target.mBottomArea = null;
    target.noScrollVP = null;
    target.addvideo = null;
    target.fragment = null;
  }
}
