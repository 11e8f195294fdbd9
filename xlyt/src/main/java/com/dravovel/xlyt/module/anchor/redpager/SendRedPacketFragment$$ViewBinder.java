/*
 * Binds the fourteen views of SendRedPacketFragment's layout to its annotated fields and clears
 * them again. bind looks up each view id in the source through the ButterKnife Finder and casts it
 * to the field's declared type. unbind sets the same fields back to null. The fragment calls
 * ButterKnife.bind after inflating its layout and ButterKnife.unbind in onDestroyView, so the two
 * methods bracket the lifetime of the view.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * The type bound T extends SendRedPacketFragment, so the same binder also serves subclasses and
 * reaches their package-visible view fields directly.
 */
public class SendRedPacketFragment$$ViewBinder<T extends SendRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view before it is cast into its field.
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted field description
    // goes into that error message. Every binding here is required, so one missing id in the
    // layout fails the whole bind.
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.moneyge_txt, "field 'moneygeTxt'");
    target.moneygeTxt = finder.castView(view, R.id.moneyge_txt, "field 'moneygeTxt'");
    view = finder.findRequiredView(source, R.id.money_edt, "field 'moneyEdt'");
    target.moneyEdt = finder.castView(view, R.id.money_edt, "field 'moneyEdt'");
    view = finder.findRequiredView(source, R.id.tag_unit_txt, "field 'tagUnitTxt'");
    target.tagUnitTxt = finder.castView(view, R.id.tag_unit_txt, "field 'tagUnitTxt'");
    view = finder.findRequiredView(source, R.id.total_txt, "field 'totalTxt'");
    target.totalTxt = finder.castView(view, R.id.total_txt, "field 'totalTxt'");
    view = finder.findRequiredView(source, R.id.redpaper_txt, "field 'redpaperTxt'");
    target.redpaperTxt = finder.castView(view, R.id.redpaper_txt, "field 'redpaperTxt'");
    view = finder.findRequiredView(source, R.id.redpaperge_txt, "field 'redpapergeTxt'");
    target.redpapergeTxt = finder.castView(view, R.id.redpaperge_txt, "field 'redpapergeTxt'");
    view = finder.findRequiredView(source, R.id.redpaper_edt, "field 'redpaperEdt'");
    target.redpaperEdt = finder.castView(view, R.id.redpaper_edt, "field 'redpaperEdt'");
    view = finder.findRequiredView(source, R.id.alias_txt, "field 'aliasTxt'");
    target.aliasTxt = finder.castView(view, R.id.alias_txt, "field 'aliasTxt'");
    view = finder.findRequiredView(source, R.id.redpapername_edt, "field 'redpapernameEdt'");
    target.redpapernameEdt = finder.castView(view, R.id.redpapername_edt, "field 'redpapernameEdt'");
    view = finder.findRequiredView(source, R.id.link_edt, "field 'linkEdt'");
    target.linkEdt = finder.castView(view, R.id.link_edt, "field 'linkEdt'");
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view = finder.findRequiredView(source, R.id.sendredpaper_send, "field 'sendredpaperSend'");
    target.sendredpaperSend = finder.castView(view, R.id.sendredpaper_send, "field 'sendredpaperSend'");
  }

  @Override
  public void unbind(T target) {
    // All fourteen fields set in bind are nulled here, in the same order, so the fragment holds no
    // views from a destroyed layout.
    target.moneyTxt = null;
    target.moneygeTxt = null;
    target.moneyEdt = null;
    target.tagUnitTxt = null;
    target.totalTxt = null;
    target.redpaperTxt = null;
    target.redpapergeTxt = null;
    target.redpaperEdt = null;
    target.aliasTxt = null;
    target.redpapernameEdt = null;
    target.linkEdt = null;
    target.picImg = null;
    target.deleteImg = null;
    target.sendredpaperSend = null;
  }
}
