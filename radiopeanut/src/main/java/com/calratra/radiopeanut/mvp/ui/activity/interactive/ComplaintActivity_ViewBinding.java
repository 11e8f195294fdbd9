/*
 * Binds ComplaintActivity's edOther and gridView fields, and wires ed_other and tv_submit clicks
 * to onViewClicked through debouncing listeners. The one-argument constructor looks the views up
 * in the window's decor view. unbind clears target first, so a second call throws. It then nulls
 * the fields and detaches both listeners.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View edOtherView;
  /**
   * These references exist only so unbind can remove their listeners; tv_submit has no field on
   * the activity.
   */
  private View submitView;

  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ed_other, "field 'edOther' and method 'onViewClicked'");
    // castView checks that the view found for ed_other is an EditText before storing it.
    target.edOther = Utils.castView(view, R.id.ed_other, "field 'edOther'", EditText.class);
    edOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gridView gets no click binding here; its item clicks are set in the activity's initHeader.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'gridView'", DynamicGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOther = null;
    target.gridView = null;

    // Detaching the listeners drops their references to the activity.
    edOtherView.setOnClickListener(null);
    edOtherView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
