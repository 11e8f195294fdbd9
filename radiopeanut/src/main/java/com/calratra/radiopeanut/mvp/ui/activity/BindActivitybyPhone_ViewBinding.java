/*
 * Binds two text views of the phone-binding screen by resource id into the target's fields and
 * nulls them on unbind; it sets no click listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class BindActivitybyPhone_ViewBinding implements Unbinder {
  private BindActivitybyPhone target;

  public BindActivitybyPhone_ViewBinding(BindActivitybyPhone target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindActivitybyPhone_ViewBinding(BindActivitybyPhone target, View source) {
    this.target = target;

    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", TextView.class);
    target.mLoginTxt = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BindActivitybyPhone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumTxt = null;
    target.mLoginTxt = null;
  }
}
