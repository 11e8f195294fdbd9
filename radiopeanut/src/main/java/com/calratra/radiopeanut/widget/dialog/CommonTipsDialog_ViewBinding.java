/*
 * Assigns the four TextView fields of a CommonTipsDialog from a view tree and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the dialog's
 * layout must already be set.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class CommonTipsDialog_ViewBinding implements Unbinder {
  private CommonTipsDialog target;

  public CommonTipsDialog_ViewBinding(CommonTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonTipsDialog_ViewBinding(CommonTipsDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception that
    // names the field.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'mContentText'", TextView.class);
    target.mConfirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'mConfirmText'", TextView.class);
    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mCancelText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonTipsDialog target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mContentText = null;
    target.mConfirmText = null;
    target.mCancelText = null;
  }
}
