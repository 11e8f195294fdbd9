/*
 * Wires the wallet summary screen's five views into WalletMainActivity fields. bind looks up each
 * id in the given source and casts it to the field's type, and reports the quoted field name if
 * the view is missing or of the wrong type. unbind clears the same fields so the views are no
 * longer held.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletMainActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.score_txt, "field 'scoreTxt'");
    target.scoreTxt = finder.castView(view, R.id.score_txt, "field 'scoreTxt'");
    view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.score_name_txt, "field 'scoreNameTxt'");
    target.scoreNameTxt = finder.castView(view, R.id.score_name_txt, "field 'scoreNameTxt'");
  }

  /**
   * Sets back to null every field that bind assigned, so any later read of these fields through
   * the activity sees null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.moneyTxt = null;
    target.moneyLayout = null;
    target.scoreTxt = null;
    target.scoreLayout = null;
    target.scoreNameTxt = null;
  }
}
