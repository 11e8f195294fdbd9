/*
 * Connects PerfectInfoFirstFragment's fields and click handler to views in its inflated layout,
 * and disconnects them in unbind. Five views are both stored in fields and routed to
 * onViewClicked. The skip view is only routed, and the two selection marks and the occupation
 * field are only stored. Each clickable view is kept in its own field so unbind can remove its
 * listener.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PerfectInfoFirstFragment_ViewBinding implements Unbinder {
  private PerfectInfoFirstFragment target;

  /**
   * Clickable views are held only so unbind can clear their listeners.
   */
  private View manClickView;
  private View womanClickView;
  private View nextClickView;
  private View areaClickView;
  private View ageClickView;
  private View skipClickView;

  @UiThread
  public PerfectInfoFirstFragment_ViewBinding(final PerfectInfoFirstFragment target,
      View source) {
    this.target = target;

    // Reused for each lookup that needs both a field cast and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fl_man, "field 'flMan' and method 'onViewClicked'");
    target.flMan = Utils.castView(view, R.id.fl_man, "field 'flMan'", FrameLayout.class);
    manClickView = view;
    // The debouncing listener passes the tap to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_woman, "field 'flWoman' and method 'onViewClicked'");
    target.flWoman = Utils.castView(view, R.id.fl_woman, "field 'flWoman'", FrameLayout.class);
    womanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two marks are stored as plain View with no cast, since they are only shown or hidden.
    target.imgManSec = Utils.findRequiredView(source, R.id.img_man_sec, "field 'imgManSec'");
    target.imgWomanSec = Utils.findRequiredView(source, R.id.img_woman_sec, "field 'imgWomanSec'");
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.professionTv, "field 'professionTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", TextView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ageTv, "field 'ageTv' and method 'onViewClicked'");
    target.ageTv = Utils.castView(view, R.id.ageTv, "field 'ageTv'", TextView.class);
    ageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Skip has no field; only its click is routed.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInfoFirstFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMan = null;
    target.flWoman = null;
    target.tvNext = null;
    target.imgManSec = null;
    target.imgWomanSec = null;
    target.professionTv = null;
    target.areaTv = null;
    target.ageTv = null;

    // Listeners are removed so these views stop passing taps to a fragment whose fields are now
    // null.
    manClickView.setOnClickListener(null);
    manClickView = null;
    womanClickView.setOnClickListener(null);
    womanClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    ageClickView.setOnClickListener(null);
    ageClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
