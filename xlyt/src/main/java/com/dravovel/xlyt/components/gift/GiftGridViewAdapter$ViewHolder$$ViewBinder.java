/*
 * Fills a gift grid cell's ViewHolder by looking up each of its seven views by resource id and
 * storing it in the matching field, and clears those fields again. bind has to run before any
 * holder field is read, because the adapter dereferences them straight away. unbind sets every
 * field back to null, so the holder stops referencing the cell's views.
 */
package com.dravovel.xlyt.components.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GiftGridViewAdapter$ViewHolder$$ViewBinder<T extends GiftGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field if the id is missing from the
    // inflated cell. So a layout without one of these ids breaks binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.JF_layout, "field 'JFLayout'");
    target.JFLayout = finder.castView(view, R.id.JF_layout, "field 'JFLayout'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  @Override
  public void unbind(T target) {
    // All seven fields are cleared, matching the ones assigned in bind.
    target.img = null;
    target.nameTxt = null;
    target.text = null;
    target.JFLayout = null;
    target.moneyTxt = null;
    target.moneyLayout = null;
    target.itemLayout = null;
  }
}
