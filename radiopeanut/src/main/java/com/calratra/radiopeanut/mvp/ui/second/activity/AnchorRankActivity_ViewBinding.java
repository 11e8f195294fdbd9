/*
 * Looks up the activity's tab indicator and pager in the inflated view tree and assigns them to
 * its fields, failing if either id is missing or has the wrong type. The one-argument constructor
 * searches the window's decor view. unbind clears both fields and may run only once: a second call
 * throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnchorRankActivity_ViewBinding implements Unbinder {
  private AnchorRankActivity target;

  public AnchorRankActivity_ViewBinding(AnchorRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnchorRankActivity_ViewBinding(AnchorRankActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AnchorRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
