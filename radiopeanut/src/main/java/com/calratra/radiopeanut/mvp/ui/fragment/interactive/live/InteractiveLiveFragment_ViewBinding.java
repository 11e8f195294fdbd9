/*
 * Binds InteractiveLiveFragment's tabStrip field to the R.id.pre_tab_layout view when constructed,
 * and unbind clears the field again.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.YellowAutoTabStrip;

public class InteractiveLiveFragment_ViewBinding implements Unbinder {
  private InteractiveLiveFragment target;

  public InteractiveLiveFragment_ViewBinding(InteractiveLiveFragment target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'tabStrip'", YellowAutoTabStrip.class);
  }

  @Override
  public void unbind() {
    InteractiveLiveFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
  }
}
