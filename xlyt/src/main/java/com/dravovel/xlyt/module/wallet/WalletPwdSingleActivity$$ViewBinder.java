/*
 * Binds the prompt text and password field of WalletPwdSingleActivity, throwing via
 * findRequiredView if the layout lacks either id, and nulls both on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.PayPwdEditText;

public class WalletPwdSingleActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletPwdSingleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_txt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.info_txt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
  }

  @Override public void unbind(T target) {
    target.infoTxt = null;
    target.pwdEdt = null;
  }
}
