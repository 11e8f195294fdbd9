/*
 * Looks up the five views used by ListChildFragment by their layout ids and stores them in its
 * fields; unbind clears those fields again.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ListChildFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind then fails.
   */
  private ListChildFragment target;

  @UiThread
  public ListChildFragment_ViewBinding(ListChildFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, or if the view has the
    // wrong type, so a broken layout fails at bind time and not later.
    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewPager'", ViewPager.class);
    target.error = Utils.findRequiredView(source, R.id.errorLayout, "field 'error'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListChildFragment target = this.target;
    // Unbinding twice is an error and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released. It is also why ListChildFragment checks
    // refreshLayout for null.
    target.loadingView = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.error = null;
    target.refreshLayout = null;
  }
}
