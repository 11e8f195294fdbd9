/*
 * Wires VideoPageDetailActivity to its layout. loadingView, the vertical pager under view_main and
 * the back view are stored in the activity's fields, and the back view also calls back on a
 * debounced click. unbind clears the fields and detaches that listener.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;

public class VideoPageDetailActivity_ViewBinding implements Unbinder {
  private VideoPageDetailActivity target;

  private View backView;

  public VideoPageDetailActivity_ViewBinding(VideoPageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPageDetailActivity_ViewBinding(final VideoPageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mVerticalViewPager'", CustomVerticalViewPager.class);
    // The same view fills the back field and receives the listener, so unbind has to null the
    // field and also detach the listener through backView.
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
    VideoPageDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mVerticalViewPager = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
