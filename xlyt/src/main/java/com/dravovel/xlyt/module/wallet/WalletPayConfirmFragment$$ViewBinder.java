/*
 * Binds the ten views of the payment confirmation sheet into WalletPayConfirmFragment fields. For
 * each id, bind finds the view in the given source, which is the dialog in the fragment's own bind
 * call, and casts it to the field's type. It reports the quoted field name if a view is absent or
 * mistyped. unbind nulls the same ten fields once the fragment's view is destroyed.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletPayConfirmFragment$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    // The three radio buttons bound from here on carry the payment choice; the fragment keeps them
    // exclusive through its own listeners.
    view = finder.findRequiredView(source, R.id.balance_rad, "field 'balanceRad'");
    target.balanceRad = finder.castView(view, R.id.balance_rad, "field 'balanceRad'");
    view = finder.findRequiredView(source, R.id.alipay_rad, "field 'alipayRad'");
    target.alipayRad = finder.castView(view, R.id.alipay_rad, "field 'alipayRad'");
    view = finder.findRequiredView(source, R.id.weixin_rad, "field 'weixinRad'");
    target.weixinRad = finder.castView(view, R.id.weixin_rad, "field 'weixinRad'");
    view = finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.balance_txt, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.balance_tag_txt, "field 'balanceTagTxt'");
    target.balanceTagTxt = finder.castView(view, R.id.balance_tag_txt, "field 'balanceTagTxt'");
    view = finder.findRequiredView(source, R.id.balance_img, "field 'balanceImg'");
    target.balanceImg = finder.castView(view, R.id.balance_img, "field 'balanceImg'");
  }

  /**
   * Clears exactly the fields set in bind. It runs through ButterKnife.unbind in the fragment's
   * onDestroyView, after which every bound view field is null.
   */
  @Override public void unbind(T target) {
    target.moneyTxt = null;
    target.tagTxt = null;
    target.submitBtn = null;
    target.closeImg = null;
    target.balanceRad = null;
    target.alipayRad = null;
    target.weixinRad = null;
    target.balanceTxt = null;
    target.balanceTagTxt = null;
    target.balanceImg = null;
  }
}
