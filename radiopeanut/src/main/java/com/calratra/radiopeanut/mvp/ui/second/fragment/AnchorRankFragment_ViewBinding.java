/*
 * Connects the two view fields of AnchorRankFragment to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and fails if a view is missing or has
 * another type. unbind nulls both fields and works only once.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnchorRankFragment_ViewBinding implements Unbinder {
  private AnchorRankFragment target;

  public AnchorRankFragment_ViewBinding(AnchorRankFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AnchorRankFragment target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
