/*
 * Wires ResetPasswordActivity's views. The constructor finds each required view in the decor view
 * or a given root and casts it into the matching field. It routes clicks on the send button,
 * submit button and captcha image to onViewClick, which tells them apart by id. unbind nulls every
 * field, detaches the three listeners, and can run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept because unbind nulls the activity's fields before removing the click listeners from these
   * views.
   */
  private View sendView;
  private View registerView;
  private View codeImgView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or one of the wrong type, makes findRequiredView or castView throw with the
   * field named in the message.
   */
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", EditText.class);
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTxt'", EditText.class);
    target.mConfirmPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'mConfirmPasswordTxt'", EditText.class);
    target.mConfirmCodeExt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_code, "field 'mConfirmCodeExt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSendConfirmTxt' and method 'onViewClick'");
    target.mSendConfirmTxt = Utils.castView(view, R.id.tv_send, "field 'mSendConfirmTxt'", TextView.class);
    sendView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being dispatched, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegisterTxt' and method 'onViewClick'");
    target.mRegisterTxt = Utils.castView(view, R.id.tv_register, "field 'mRegisterTxt'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'onViewClick'");
    target.codeImg = Utils.castView(view, R.id.codeImg, "field 'codeImg'", ImageView.class);
    codeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.imgCodeTv = Utils.findRequiredViewAsType(source, R.id.imgCodeTv, "field 'imgCodeTv'", EditText.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumTxt = null;
    target.mPasswordTxt = null;
    target.mConfirmPasswordTxt = null;
    target.mConfirmCodeExt = null;
    target.mSendConfirmTxt = null;
    target.mRegisterTxt = null;
    target.titleBar = null;
    target.codeImg = null;
    target.imgCodeTv = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    codeImgView.setOnClickListener(null);
    codeImgView = null;
  }
}
