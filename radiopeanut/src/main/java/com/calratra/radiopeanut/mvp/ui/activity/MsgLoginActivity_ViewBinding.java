/*
 * Connects MsgLoginActivity's layout to the activity's fields and click handler. The constructor
 * looks up each required view by id and stores the typed ones in the activity's fields. It gives
 * nine clickable views a listener that calls onViewClick, and keeps those views so their listeners
 * can be removed later. unbind clears the fields and listeners, and may be called only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MsgLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This is what lets a second unbind be detected.
   */
  private MsgLoginActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvLoginView;
  private View tvForgetView;
  private View backView;
  private View tvRegisterView;
  private View weiboBtnView;
  private View wxBtnView;
  private View msgLoginView;
  private View qqBtnView;
  private View ivBackView;

  public MsgLoginActivity_ViewBinding(MsgLoginActivity target) {
    // Without an explicit root, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MsgLoginActivity_ViewBinding(final MsgLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field when the id is missing or the view has
    // another type, so a layout change fails at bind time, not later.
    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", EditText.class);
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTxt'", EditText.class);
    // tv_login fills a field and also takes clicks, so the raw view is found first and then cast.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTxt' and method 'onViewClick'");
    target.mLoginTxt = Utils.castView(view, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
    tvLoginView = view;
    // The debouncing listener ignores a repeated click that comes before the first one has been
    // handled, so a double tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_forget is stored in codeTv and also sends its clicks to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'codeTv' and method 'onViewClick'");
    target.codeTv = Utils.castView(view, R.id.tv_forget, "field 'codeTv'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreementText'", TextView.class);
    target.mReadAgreementCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mReadAgreementCheck'", ImageView.class);
    // back and iv_back both go to onViewClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The third-party buttons are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.weibo_btn, "method 'onViewClick'");
    weiboBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_btn, "method 'onViewClick'");
    wxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgLogin, "method 'onViewClick'");
    msgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_btn, "method 'onViewClick'");
    qqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MsgLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any later use of them in the activity hits null.
    target.mPhoneNumTxt = null;
    target.mPasswordTxt = null;
    target.mLoginTxt = null;
    target.codeTv = null;
    target.mAgreementText = null;
    target.mReadAgreementCheck = null;
    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    weiboBtnView.setOnClickListener(null);
    weiboBtnView = null;
    wxBtnView.setOnClickListener(null);
    wxBtnView = null;
    msgLoginView.setOnClickListener(null);
    msgLoginView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
