/*
 * Binds RewardDialog's four view fields to views in the inflated layout by id, and clears them on
 * unbind. unbind can run only once; a second call throws IllegalStateException.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RewardDialog_ViewBinding implements Unbinder {
  private RewardDialog target;

  public RewardDialog_ViewBinding(RewardDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here with an exception
    // naming the field, rather than leaving the field null.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.userRv = Utils.findRequiredViewAsType(source, R.id.userRv, "field 'userRv'", RecyclerView.class);
    target.anchorLayout = Utils.findRequiredView(source, R.id.anchorLayout, "field 'anchorLayout'");
  }

  @Override
  public void unbind() {
    RewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.userRv = null;
    target.anchorLayout = null;
  }
}
