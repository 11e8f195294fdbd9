/*
 * Connects ProgramListActivity to its layout by finding the tab strip, pager, title bar, title
 * text, arrow image and header view and assigning them to the activity's fields. Taps on the
 * header go to changePop and taps on the back view go to back. The constructors do the binding.
 * unbind undoes it once, clearing the fields and detaching both click listeners.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProgramListActivity_ViewBinding implements Unbinder {
  private ProgramListActivity target;

  private View showChangeView;

  private View backView;

  @UiThread
  public ProgramListActivity_ViewBinding(ProgramListActivity target) {
    // Searches the whole window's view hierarchy, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramListActivity_ViewBinding(final ProgramListActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.changeImg = Utils.findRequiredViewAsType(source, R.id.changeImg, "field 'changeImg'", ImageView.class);
    // showChange is both a field and a click source, so the one view is assigned to the field and
    // also kept in showChangeView for unbind.
    view = Utils.findRequiredView(source, R.id.showChange, "field 'showChange' and method 'changePop'");
    target.showChange = view;
    showChangeView = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so
    // changePop is not entered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePop();
      }
    });
    // back has no field; its view is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.titleBar = null;
    target.titleTv = null;
    target.changeImg = null;
    target.showChange = null;

    // Detaching the listeners drops the views' captured reference to the activity.
    showChangeView.setOnClickListener(null);
    showChangeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
