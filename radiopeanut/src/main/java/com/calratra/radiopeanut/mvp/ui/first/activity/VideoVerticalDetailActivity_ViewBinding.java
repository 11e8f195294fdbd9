/*
 * Wires VideoVerticalDetailActivity to its layout the same way. Three views are found by id and
 * stored, with the back view also calling back on a debounced click. unbind throws if called
 * twice, and otherwise nulls the three fields and removes the click listener.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;

public class VideoVerticalDetailActivity_ViewBinding implements Unbinder {
  private VideoVerticalDetailActivity target;

  private View backView;

  public VideoVerticalDetailActivity_ViewBinding(VideoVerticalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoVerticalDetailActivity_ViewBinding(final VideoVerticalDetailActivity target, View source) {
    this.target = target;

    View view;
    // loadingView is looked up as a plain View; view_main must be a CustomVerticalViewPager or the
    // next lookup throws.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mVerticalViewPager'", CustomVerticalViewPager.class);
    // One view serves as both the back field and the click source, so it is stored twice and
    // released twice in unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VideoVerticalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mVerticalViewPager = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
