/*
 * Connects the views of the balance withdrawal screen to the fields of WalletWithDrawActivity, and
 * clears them again. ButterKnife.bind(this) in the activity's onCreate runs bind. bind looks up
 * each required view by resource id in the source and stores it, cast to the field's type, on the
 * target. unbind sets the same nine fields to null so the activity no longer holds its views.
 * Binding must finish before initView or onResume touch any of these fields.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletWithDrawActivity$$ViewBinder<T extends WalletWithDrawActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. If an id is absent from the layout,
        // findRequiredView throws, and the quoted field name in its message tells which lookup
        // failed.
        View view;
        view = finder.findRequiredView(source, R.id.add_account_txt, "field 'addAccountTxt'");
        // castView casts to the declared field type. A layout view of a different type fails here,
        // with the same field name reported.
        target.addAccountTxt = finder.castView(view, R.id.add_account_txt, "field 'addAccountTxt'");
        view = finder.findRequiredView(source, R.id.addlayout, "field 'addlayout'");
        target.addlayout = finder.castView(view, R.id.addlayout, "field 'addlayout'");
        view = finder.findRequiredView(source, R.id.modify_account_txt, "field 'modifyAccountTxt'");
        target.modifyAccountTxt = finder.castView(view, R.id.modify_account_txt, "field 'modifyAccountTxt'");
        view = finder.findRequiredView(source, R.id.modify_layout, "field 'modifyLayout'");
        target.modifyLayout = finder.castView(view, R.id.modify_layout, "field 'modifyLayout'");
        view = finder.findRequiredView(source, R.id.money_edt, "field 'moneyEdt'");
        target.moneyEdt = finder.castView(view, R.id.money_edt, "field 'moneyEdt'");
        view = finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'");
        target.balanceTxt = finder.castView(view, R.id.balance_txt, "field 'balanceTxt'");
        view = finder.findRequiredView(source, R.id.withdraw_all_btn, "field 'withdrawAllBtn'");
        target.withdrawAllBtn = finder.castView(view, R.id.withdraw_all_btn, "field 'withdrawAllBtn'");
        view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn'");
        target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
        view = finder.findRequiredView(source, R.id.account_txt, "field 'accountTxt'");
        target.accountTxt = finder.castView(view, R.id.account_txt, "field 'accountTxt'");
    }

    @Override
    public void unbind(T target) {
        // The order of these resets does not matter. After unbinding, any use of these fields by
        // the activity throws NullPointerException.
        target.addAccountTxt = null;
        target.addlayout = null;
        target.modifyAccountTxt = null;
        target.modifyLayout = null;
        target.moneyEdt = null;
        target.balanceTxt = null;
        target.withdrawAllBtn = null;
        target.withdrawBtn = null;
        target.accountTxt = null;
    }
}
