/*
 * Connects WalletAddAlipayActivity's name field, account field and save button to the views with
 * matching ids in its layout, and clears those references again on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WalletAddAlipayActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletAddAlipayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field's type, so a missing id or a
   * view of another type fails here rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = (EditText) finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = (View) finder.findRequiredView(source, R.id.account_edt, "field 'accountEdt'");
    target.accountEdt = (EditText) finder.castView(view, R.id.account_edt, "field 'accountEdt'");
    view = (View) finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = (Button) finder.castView(view, R.id.save_btn, "field 'saveBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the activity keeps no view references after unbinding.
    target.nameEdt = null;
    target.accountEdt = null;
    target.saveBtn = null;
  }
}
