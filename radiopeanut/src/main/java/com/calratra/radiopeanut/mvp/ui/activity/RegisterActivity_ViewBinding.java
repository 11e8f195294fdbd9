/*
 * Wires the activity's view fields and its sex-row click by hand: the constructor looks up each
 * view by id in a root view and stores it into the activity, and unbind reverses every step. A
 * lookup fails when a view is absent or has a different type. unbind may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View sexLayout;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", EditText.class);
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTxt'", EditText.class);
    target.mNameExt = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameExt'", EditText.class);
    target.mConfirmPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'mConfirmPasswordTxt'", EditText.class);
    target.mConfirmCodeExt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_code, "field 'mConfirmCodeExt'", EditText.class);
    target.mSendConfirmTxt = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSendConfirmTxt'", TextView.class);
    target.mRigisterTxt = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRigisterTxt'", TextView.class);
    target.aggrementTv = Utils.findRequiredViewAsType(source, R.id.aggrementTv, "field 'aggrementTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreementText'", TextView.class);
    target.mReadAgreementCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mReadAgreementCheck'", ImageView.class);
    // The row view is kept so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.sexLayout, "method 'chooseSex'");
    sexLayout = view;
    // The debouncing listener drops a repeat click that comes before the previous click has been
    // handled, so quick double taps open the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binding no longer keeps the activity alive.
    this.target = null;

    target.mPhoneNumTxt = null;
    target.mPasswordTxt = null;
    target.mNameExt = null;
    target.mConfirmPasswordTxt = null;
    target.mConfirmCodeExt = null;
    target.mSendConfirmTxt = null;
    target.mRigisterTxt = null;
    target.aggrementTv = null;
    target.sexTv = null;
    target.mAgreementText = null;
    target.mReadAgreementCheck = null;

    // Detaching the listener stops the row from calling into an activity whose bindings are gone.
    sexLayout.setOnClickListener(null);
    sexLayout = null;
  }
}
