/*
 * Connects MyAwardActivity to its layout: four TextViews and the img_more view go into the
 * activity's fields. The ll_more row is looked up only to send its taps to onViewClicked, and it
 * is kept in view7f0a03df so the listener can be removed later. unbind clears the fields, detaches
 * the listener and marks itself used, and a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MyAwardActivity_ViewBinding implements Unbinder {
  private MyAwardActivity target;

  /**
   * Holds the ll_more row; the activity has no field for it, so this is the only reference unbind
   * can use.
   */
  private View view7f0a03df;

  @UiThread
  public MyAwardActivity_ViewBinding(MyAwardActivity target) {
    // Uses the decor view as the search root, so the layout must be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAwardActivity_ViewBinding(final MyAwardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    // Bound as a plain View because only its visibility is changed.
    target.imgMore = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore'");
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view7f0a03df = view;
    // The debouncing listener drops clicks that come too close together, on top of the activity's
    // own beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvDescription = null;
    target.tvSource = null;
    target.imgMore = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view7f0a03df.setOnClickListener(null);
    view7f0a03df = null;
  }
}
