/*
 * Binds NewSubscribeItemFragment's viewPager and magicIndicator to the views with ids pre_pager
 * and pager_tab in the given root view, failing at once if either is missing or of the wrong type.
 * unbind clears both fields and the stored target again.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewSubscribeItemFragment_ViewBinding implements Unbinder {
  private NewSubscribeItemFragment target;

  public NewSubscribeItemFragment_ViewBinding(NewSubscribeItemFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    NewSubscribeItemFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
