/*
 * Connects VerifyPhoneActivity's annotated fields to views found by id and forwards clicks on the
 * send, image and submit views to its viewClick method. The three clickable views are kept here so
 * unbind can remove their listeners. unbind may run only once, and it nulls every field bound on
 * the activity.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View sendNumberView;
  private View codeImgView;
  private View submitView;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view class throws with the quoted field or
   * method description. All three clickable views share viewClick, which branches on the view id.
   */
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_number, "field 'mSendNumber' and method 'viewClick'");
    target.mSendNumber = Utils.castView(view, R.id.tv_send_number, "field 'mSendNumber'", TextView.class);
    sendNumberView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'viewClick'");
    target.mSubmit = Utils.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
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
    // target is nulled before anything is cleared, so a repeated unbind throws.
    VerifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtPhone = null;
    target.mEtNumber = null;
    target.mSendNumber = null;
    target.codeImg = null;
    target.imgCodeTv = null;
    target.mSubmit = null;

    sendNumberView.setOnClickListener(null);
    sendNumberView = null;
    codeImgView.setOnClickListener(null);
    codeImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
