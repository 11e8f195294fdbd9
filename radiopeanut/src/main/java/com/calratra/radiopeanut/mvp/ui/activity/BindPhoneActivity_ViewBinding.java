/*
 * Binds the phone-binding screen's views by resource id into its fields and routes clicks on the
 * send-code button, the code image, the agreement toggle and the submit button through debouncing
 * listeners to viewClick. Views that get listeners are also held privately so unbind can remove
 * the listeners. unbind nulls the target's fields and throws IllegalStateException if it is called
 * a second time.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View sendNumberView;
  private View codeImgView;
  private View imgAgreementView;
  private View submitView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_number, "field 'mSendNumber' and method 'viewClick'");
    target.mSendNumber = Utils.castView(view, R.id.tv_send_number, "field 'mSendNumber'", TextView.class);
    sendNumberView = view;
    // The debouncing listener drops a repeat click until its re-enable post has run, so a fast
    // double tap sends a single viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'viewClick'");
    target.codeImg = Utils.castView(view, R.id.codeImg, "field 'codeImg'", ImageView.class);
    codeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.imgCodeTv = Utils.findRequiredViewAsType(source, R.id.imgCodeTv, "field 'imgCodeTv'", EditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_agreement, "field 'imgAgreement' and method 'viewClick'");
    // Assigned without a cast because the field is declared as a plain View.
    target.imgAgreement = view;
    imgAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Submit has no target field, so this private reference is the only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'viewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Rejects a second unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtNumber = null;
    target.mSendNumber = null;
    target.codeImg = null;
    target.imgCodeTv = null;
    target.tvAgreement = null;
    target.imgAgreement = null;

    // Detaching each listener drops the reference to the activity that it captured.
    sendNumberView.setOnClickListener(null);
    sendNumberView = null;
    codeImgView.setOnClickListener(null);
    codeImgView = null;
    imgAgreementView.setOnClickListener(null);
    imgAgreementView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
