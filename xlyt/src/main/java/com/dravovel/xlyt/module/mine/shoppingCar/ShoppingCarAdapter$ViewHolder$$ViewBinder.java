/*
 * Binds the six row views of the shopping cart item layout to a ViewHolder's fields and releases
 * them again. bind looks up each view by id in source and casts it to the field's type. unbind
 * nulls the same six fields, so a holder kept after unbind no longer keeps its views.
 */
package com.dravovel.xlyt.module.mine.shoppingCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ShoppingCarAdapter$ViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is not in source, naming the quoted field
    // in the message, so a layout without any one of these ids fails here rather than later with a
    // null field.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.host_txt, "field 'hostTxt'");
    target.hostTxt = finder.castView(view, R.id.host_txt, "field 'hostTxt'");
    view = finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.date_txt, "field 'dateTxt'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
  }

  /**
   * Nulls every field that bind set, and no others; a field added to bind also needs clearing
   * here.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.nameTxt = null;
    target.hostTxt = null;
    target.dateTxt = null;
    target.btn = null;
    target.moneyTxt = null;
  }
}
