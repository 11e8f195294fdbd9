/*
 * Binds the time, account and amount text views and the complete button of the withdrawal result
 * screen to the activity's fields, and sets them to null in unbind. Each id here must exist in the
 * wallet_withdraw_result layout, or binding fails with the field name in the message.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletWithDrawResultActivity$$ViewBinder<T extends WalletWithDrawResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
        target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
        view = finder.findRequiredView(source, R.id.acount_txt, "field 'acountTxt'");
        target.acountTxt = finder.castView(view, R.id.acount_txt, "field 'acountTxt'");
        view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
        target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
        view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
        target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
    }

    @Override
    public void unbind(T target) {
        target.timeTxt = null;
        target.acountTxt = null;
        target.moneyTxt = null;
        target.completeBtn = null;
    }
}
