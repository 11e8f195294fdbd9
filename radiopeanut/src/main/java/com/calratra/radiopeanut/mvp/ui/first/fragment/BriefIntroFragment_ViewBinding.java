/*
 * Wires BriefIntroFragment's annotated view fields to the inflated layout by id and releases them
 * again on unbind. The constructor fills each field from the source view and fails if an id is
 * missing; unbind nulls the fields and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class BriefIntroFragment_ViewBinding implements Unbinder {
  private BriefIntroFragment target;

  public BriefIntroFragment_ViewBinding(BriefIntroFragment target, View source) {
    this.target = target;

    target.introTv = Utils.findRequiredViewAsType(source, R.id.introduceTv, "field 'introTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.teleTv = Utils.findRequiredViewAsType(source, R.id.teleTv, "field 'teleTv'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    BriefIntroFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTv = null;
    target.addressTv = null;
    target.teleTv = null;
    target.tip = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
