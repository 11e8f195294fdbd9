/*
 * Binds the phone-number and login TextViews of LoginActivitybyPhone from the given root view and
 * sets no click listeners. unbind nulls both fields and throws if it is called a second time.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class LoginActivitybyPhone_ViewBinding implements Unbinder {
  private LoginActivitybyPhone target;

  public LoginActivitybyPhone_ViewBinding(LoginActivitybyPhone target) {
    // Uses the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivitybyPhone_ViewBinding(LoginActivitybyPhone target, View source) {
    this.target = target;

        target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", TextView.class);
    target.mLoginTxt = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivitybyPhone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mPhoneNumTxt = null;
    target.mLoginTxt = null;
  }
}
