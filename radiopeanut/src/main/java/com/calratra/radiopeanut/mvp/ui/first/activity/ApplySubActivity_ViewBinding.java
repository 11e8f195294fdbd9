/*
 * Binds ApplySubActivity's six view fields and routes clicks from submitTv, companyLayout and
 * personLayout to its click method through debouncing listeners. The three clickable views are
 * kept so that unbind, which may run once, can detach them and clear every field.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class ApplySubActivity_ViewBinding implements Unbinder {
  private ApplySubActivity target;

  private View view2131363358;

  private View view2131362140;

  private View view2131362987;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public ApplySubActivity_ViewBinding(ApplySubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplySubActivity_ViewBinding(final ApplySubActivity target, View source) {
    this.target = target;

    View view;
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.statusImg, "field 'statusImg'", ImageView.class);
    target.statuTv = Utils.findRequiredViewAsType(source, R.id.statuTv, "field 'statuTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    // submitTv is both a field and a click source, so it is looked up once, cast to TextView, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'click'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    view2131363358 = view;
    // Debounced so that a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.companyLayout, "method 'click'");
    view2131362987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personLayout, "method 'click'");
    view2131362140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplySubActivity target = this.target;
    // Throws if unbind has already run, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImg = null;
    target.statuTv = null;
    target.tipsTv = null;
    target.submitTv = null;
    target.statusLayout = null;
    target.titleBar = null;

    // Detaching the listeners removes their references to the activity so it can be released.
    view2131363358.setOnClickListener(null);
    view2131363358 = null;
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
    view2131362140.setOnClickListener(null);
    view2131362140 = null;
  }
}
