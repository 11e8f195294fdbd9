/*
 * Connects OldLoginActivity's layout to the activity's fields and click handler. The constructor
 * finds each required view by id and writes the typed ones, including the code input and the
 * bottom view, into the activity. It gives ten clickable views a debounced listener that calls
 * onViewClick, and keeps them for later cleanup. unbind reverses all of this and can run only
 * once.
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

public class OldLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private OldLoginActivity target;

  /**
   * Each stored view lets unbind remove the click listener it was given.
   */
  private View tvLoginView;
  private View tvGetValidCodeView;
  private View forgetTvView;
  private View wxBtnView;
  private View msgLoginView;
  private View qqBtnView;
  private View tvRegisterView;
  private View weiboBtnView;
  private View backView;
  private View ivBackView;

  public OldLoginActivity_ViewBinding(OldLoginActivity target) {
    // Searches the window's decor view, so every id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public OldLoginActivity_ViewBinding(final OldLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with the field's name if tv_phone is missing or is not an EditText.
    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneNumTxt'", EditText.class);
    target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTxt' and method 'onViewClick'");
    target.mLoginTxt = Utils.castView(view, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tvGetValidCode both fills codeTv and takes clicks.
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'codeTv' and method 'onViewClick'");
    target.codeTv = Utils.castView(view, R.id.tvGetValidCode, "field 'codeTv'", TextView.class);
    tvGetValidCodeView = view;
    // Debouncing drops a second tap that comes before the first one is handled, so a quick double
    // tap asks for one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mReadAgreementCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mReadAgreementCheck'", ImageView.class);
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreementText'", TextView.class);
    // The SMS code is entered in etValidCode, which is bound only as a field.
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.etValidCode, "field 'etValidCode'", EditText.class);
    // bottom is bound as a plain View, so any view type with that id is accepted.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", View.class);
    // forgetTv takes clicks only, and onViewClick tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.forgetTv, "method 'onViewClick'");
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The third-party login buttons are bound only for clicks and keep no field in the activity.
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
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_btn, "method 'onViewClick'");
    weiboBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // back and iv_back are two separate views that share the same handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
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
    OldLoginActivity target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.mPhoneNumTxt = null;
    target.mPasswordTxt = null;
    target.mLoginTxt = null;
    target.codeTv = null;
    target.mReadAgreementCheck = null;
    target.mAgreementText = null;
    target.etValidCode = null;
    target.bottom = null;
    // Removing the listeners breaks the path from the views back to the activity that went through
    // the click callbacks.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvGetValidCodeView.setOnClickListener(null);
    tvGetValidCodeView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    wxBtnView.setOnClickListener(null);
    wxBtnView = null;
    msgLoginView.setOnClickListener(null);
    msgLoginView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    weiboBtnView.setOnClickListener(null);
    weiboBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
