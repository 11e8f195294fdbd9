/*
 * Connects WalletBalanceActivity's balance text, record list, pull-to-refresh layout and withdraw
 * button to the views with matching ids in its layout, and clears those references on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WalletBalanceActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, then cast to its field's type, so a missing id or a view
   * of the wrong kind fails during binding instead of leaving a null or mistyped field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = (TextView) finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn'");
    target.withdrawBtn = (Button) finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity holds no view references once unbound.
    target.moneyTxt = null;
    target.listView = null;
    target.swipeLayout = null;
    target.withdrawBtn = null;
  }
}
