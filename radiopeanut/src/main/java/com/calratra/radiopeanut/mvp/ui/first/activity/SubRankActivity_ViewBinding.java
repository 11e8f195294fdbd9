/*
 * Looks up the rank RecyclerView and the time TextView in a source view, stores them on the
 * SubRankActivity target, and sends debounced clicks on the time view to changeTime. The
 * one-argument constructor uses the window's decor view as the source. unbind clears the fields
 * and the listener, and a second unbind throws.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class SubRankActivity_ViewBinding implements Unbinder {
  private SubRankActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View timeTvView;

  public SubRankActivity_ViewBinding(SubRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubRankActivity_ViewBinding(final SubRankActivity target, View source) {
    this.target = target;

    View view;
    target.subRankRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'subRankRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'changeTime'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTime();
      }
    });
  }

  @Override
  public void unbind() {
    SubRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subRankRv = null;
    target.timeTv = null;

    timeTvView.setOnClickListener(null);
    timeTvView = null;
  }
}
