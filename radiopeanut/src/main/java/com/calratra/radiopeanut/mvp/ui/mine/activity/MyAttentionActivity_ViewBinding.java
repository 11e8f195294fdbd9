/*
 * Connects MyAttentionActivity to its layout: it finds the ViewPager and the MagicIndicator by id
 * and stores them in the activity's fields. unbind nulls both fields, and a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind to mark the bindings as released.
   */
  private MyAttentionActivity target;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // Searches the window's decor view, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong type, naming the field in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
