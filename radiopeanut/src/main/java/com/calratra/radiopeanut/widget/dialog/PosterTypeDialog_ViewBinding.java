/*
 * Wires the five PosterTypeDialog buttons to onViewClicked and can detach them again. The
 * constructor finds each button under a root view, keeps it in a field and sets a debouncing
 * listener that forwards the clicked view. unbind clears the target, removes every listener and
 * drops the stored views. After that, a second unbind throws.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PosterTypeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PosterTypeDialog target;

  /**
   * Each button is kept so that unbind can remove its listener later.
   */
  private View view2131363521;

  private View view2131363574;

  private View view2131363573;

  private View view2131363625;

  private View view2131363519;

  public PosterTypeDialog_ViewBinding(PosterTypeDialog target) {
    // Searches the dialog window's decor view, so the window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PosterTypeDialog_ViewBinding(final PosterTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is absent from source, so a layout without any
    // of these buttons fails at binding time.
    view = Utils.findRequiredView(source, R.id.tv_choose_photo, "method 'onViewClicked'");
    view2131363521 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so onViewClicked cannot run twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_video, "method 'onViewClicked'");
    view2131363574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_radio, "method 'onViewClicked'");
    view2131363573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_video, "method 'onViewClicked'");
    view2131363625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131363519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Every field is nulled below, so a second call would otherwise fail on the listener calls; it
    // throws here instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131363521.setOnClickListener(null);
    view2131363521 = null;
    view2131363574.setOnClickListener(null);
    view2131363574 = null;
    view2131363573.setOnClickListener(null);
    view2131363573 = null;
    view2131363625.setOnClickListener(null);
    view2131363625 = null;
    view2131363519.setOnClickListener(null);
    view2131363519 = null;
  }
}
