/*
 * Binds LeaveWordFragment's three EditText fields, the submit TextView and the root view to their
 * ids in the given source view, checking the type on each typed lookup. unbind sets all five
 * fields back to null. A missing view or a wrong type makes the lookup fail during binding rather
 * than later in the fragment.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class LeaveWordFragment_ViewBinding implements Unbinder {
  private LeaveWordFragment target;

  public LeaveWordFragment_ViewBinding(LeaveWordFragment target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mContent'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameEt'", EditText.class);
    target.rootViw = Utils.findRequiredView(source, R.id.rootViw, "field 'rootViw'");
  }

  @Override
  public void unbind() {
    LeaveWordFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mPhone = null;
    target.mSubmit = null;
    target.nameEt = null;
    target.rootViw = null;
  }
}
