/*
 * Binds the views of NoticeSysSecondActivity and wires its two action buttons to onViewClick. Four
 * display views are looked up and type-checked into fields. restartTv and delTv are also kept in
 * this binding and given click listeners that forward the clicked view. unbind clears the activity
 * fields, removes both listeners and drops the kept views; a second unbind throws.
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
import com.calratra.radiopeanut.widget.TitleBar;

public class NoticeSysSecondActivity_ViewBinding implements Unbinder {
  private NoticeSysSecondActivity target;

  /**
   * Held here as well as in the activity so unbind can still detach listeners after the activity
   * fields are nulled.
   */
  private View restartTvView;
  private View delTvView;

  @UiThread
  public NoticeSysSecondActivity_ViewBinding(NoticeSysSecondActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSysSecondActivity_ViewBinding(final NoticeSysSecondActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.reportTv, "field 'reportTv'", TextView.class);
    View view;
    // The error text names both the field and the click method, since a missing restartTv breaks
    // both.
    view = Utils.findRequiredView(source, R.id.restartTv, "field 'restartTv' and method 'onViewClick'");
    target.restartTv = Utils.castView(view, R.id.restartTv, "field 'restartTv'", TextView.class);
    restartTvView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so onViewClick runs once for a
    // burst of taps on the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delTv, "field 'delTv' and method 'onViewClick'");
    target.delTv = Utils.castView(view, R.id.delTv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSysSecondActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.contentTv = null;
    target.timeTv = null;
    target.reportTv = null;
    target.restartTv = null;
    target.delTv = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    restartTvView.setOnClickListener(null);
    restartTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
