/*
 * Binds MyWalletActivity's magicIndicator, viewPager and redStatusTv fields to views under a
 * source view, and sets them back to null in unbind.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws rather than leaving
    // the field null.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.redStatusTv = Utils.findRequiredViewAsType(source, R.id.redStatusTv, "field 'redStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Because target is cleared before the fields are nulled, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.redStatusTv = null;
  }
}
