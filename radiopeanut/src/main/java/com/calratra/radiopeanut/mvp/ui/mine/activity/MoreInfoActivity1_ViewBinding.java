/*
 * Connects MoreInfoActivity1 to its layout by finding the profession input and the area and age
 * text views by id and storing them in the activity's fields. Clicks on area, age and the confirm
 * view all go to the single onViewClick handler, which receives the clicked view and so must tell
 * them apart itself. Binding must happen after the layout is set, because a required id that is
 * not found makes the lookup throw. unbind undoes all of it and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MoreInfoActivity1_ViewBinding implements Unbinder {
  private MoreInfoActivity1 target;

  private View areaClickView;

  private View ageClickView;

  private View sureClickView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public MoreInfoActivity1_ViewBinding(MoreInfoActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreInfoActivity1_ViewBinding(final MoreInfoActivity1 target, View source) {
    this.target = target;

    target.professionTv = Utils.findRequiredViewAsType(source, R.id.professionTv, "field 'professionTv'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'onViewClick'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", TextView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ageTv, "field 'ageTv' and method 'onViewClick'");
    target.ageTv = Utils.castView(view, R.id.ageTv, "field 'ageTv'", TextView.class);
    ageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // sureTv gets only a click listener and no field, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.sureTv, "method 'onViewClick'");
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreInfoActivity1 target = this.target;
    // target is nulled first, so a second unbind call throws instead of silently clearing
    // references that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.professionTv = null;
    target.areaTv = null;
    target.ageTv = null;

    areaClickView.setOnClickListener(null);
    areaClickView = null;
    ageClickView.setOnClickListener(null);
    ageClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
