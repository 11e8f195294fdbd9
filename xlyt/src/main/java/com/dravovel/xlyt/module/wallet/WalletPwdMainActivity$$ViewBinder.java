/*
 * Binds modifyTxt and forgetTxt of WalletPwdMainActivity from its layout and nulls both on unbind;
 * findRequiredView throws if either id is missing from the layout.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletPwdMainActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletPwdMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_txt, "field 'modifyTxt'");
    target.modifyTxt = finder.castView(view, R.id.modify_txt, "field 'modifyTxt'");
    view = finder.findRequiredView(source, R.id.forget_txt, "field 'forgetTxt'");
    target.forgetTxt = finder.castView(view, R.id.forget_txt, "field 'forgetTxt'");
  }

  @Override public void unbind(T target) {
    target.modifyTxt = null;
    target.forgetTxt = null;
  }
}
