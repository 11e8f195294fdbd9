/*
 * Wires the profile step's next button and back control to the fragment's one click handler, and
 * stores the next button on the fragment as a TextView. Clicks from both views go to
 * onViewClicked, which must tell them apart by the view it receives. The listener-bearing views
 * are kept in this object so that unbind can detach them. Unbind clears the fragment reference
 * first, so a second call throws instead of clearing things twice.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PerfectInfoSecFragment_ViewBinding implements Unbinder {
  private PerfectInfoSecFragment target;

  /**
   * Kept only so unbind can remove the click listener from the next button.
   */
  private View tvNextView;

  /**
   * The back view is never stored on the fragment; this reference exists only so unbind can detach
   * its listener.
   */
  private View preBackView;

  public PerfectInfoSecFragment_ViewBinding(final PerfectInfoSecFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // ButterKnife's debouncing listener drops a tap that arrives while a previous one is still
    // being dispatched, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onViewClicked'");
    preBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInfoSecFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;    preBackView.setOnClickListener(null);
    preBackView = null;
  }
}
