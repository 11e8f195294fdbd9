/*
 * Binds the five text views of one refund list row onto a WalletRefundAdapter.ViewHolder. bind
 * looks up each view by resource id in the source view and casts it to the field's type, and
 * unbind nulls the same five fields.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletRefundAdapter$ViewHolder$$ViewBinder<T extends WalletRefundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row layout, and the quoted field name
    // goes into that error message; each field below follows the same two steps.
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.operation_txt, "field 'operationTxt'");
    target.operationTxt = finder.castView(view, R.id.operation_txt, "field 'operationTxt'");
    view = finder.findRequiredView(source, R.id.reason_txt, "field 'reasonTxt'");
    target.reasonTxt = finder.castView(view, R.id.reason_txt, "field 'reasonTxt'");
  }

  @Override public void unbind(T target) {
    target.statusTxt = null;
    target.moneyTxt = null;
    target.timeTxt = null;
    target.operationTxt = null;
    target.reasonTxt = null;
  }
}
