/*
 * ButterKnife binding for LoginActivity: it looks up the login text, the agreement text and the
 * agreement check icon by id and fills the activity's fields. The login text, message-login, back
 * and back-icon views each get a DebouncingOnClickListener that calls onViewClick. The four
 * clickable views are kept so unbind can detach their listeners. Required-view lookups throw if
 * the layout lacks an id.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;
  private View msgLoginView;
  private View backView;
  private View ivBackView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTxt' and method 'onViewClick'");
        target.mLoginTxt = Utils.castView(view, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
        loginView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreementText'", TextView.class);
    target.mReadAgreementCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mReadAgreementCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msgLogin, "method 'onViewClick'");
    msgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    LoginActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mLoginTxt = null;
    target.mAgreementText = null;
    target.mReadAgreementCheck = null;

        // Removes click listeners so the views no longer reference the activity, which the
        // anonymous listeners capture.
        loginView.setOnClickListener(null);
    loginView = null;
    msgLoginView.setOnClickListener(null);
    msgLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
