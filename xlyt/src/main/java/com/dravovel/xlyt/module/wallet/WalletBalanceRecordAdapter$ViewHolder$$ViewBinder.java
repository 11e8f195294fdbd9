/*
 * Connects a balance record row's content, time and amount text views to the ViewHolder fields
 * with matching ids, and clears them on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WalletBalanceRecordAdapter$ViewHolder$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletBalanceRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required and cast to TextView, so a row layout missing one of these ids
   * fails during binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = (TextView) finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = (View) finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = (TextView) finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = (View) finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = (TextView) finder.castView(view, R.id.count_txt, "field 'countTxt'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field after unbinding.
    target.contentTxt = null;
    target.timeTxt = null;
    target.countTxt = null;
  }
}
