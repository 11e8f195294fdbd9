/*
 * Copies the four views of WalletPwdDoubleActivity from its inflated layout into the activity's
 * package-visible fields when ButterKnife binds it, and sets them back to null on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.PayPwdEditText;

public class WalletPwdDoubleActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletPwdDoubleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is absent, so the layout
   * must declare all four ids; the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_txt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.info_txt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
    view = finder.findRequiredView(source, R.id.info2_txt, "field 'info2Txt'");
    target.info2Txt = finder.castView(view, R.id.info2_txt, "field 'info2Txt'");
    view = finder.findRequiredView(source, R.id.pwd2_edt, "field 'pwd2Edt'");
    target.pwd2Edt = finder.castView(view, R.id.pwd2_edt, "field 'pwd2Edt'");
  }

  @Override public void unbind(T target) {
    target.infoTxt = null;
    target.pwdEdt = null;
    target.info2Txt = null;
    target.pwd2Edt = null;
  }
}
