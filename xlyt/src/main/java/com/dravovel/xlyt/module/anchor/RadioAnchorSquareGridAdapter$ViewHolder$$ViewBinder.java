/*
 * Implements ButterKnife's ViewBinder for RadioAnchorSquareGridAdapter.ViewHolder, linking its
 * five fields to views by resource id. bind looks up each view with findRequiredView, which fails
 * with the quoted field description if the id is absent, and then casts it to the field's type.
 * unbind sets the same five fields back to null.
 */
package com.dravovel.xlyt.module.anchor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RadioAnchorSquareGridAdapter$ViewHolder$$ViewBinder<T extends com.dravovel.xlyt.module.anchor.RadioAnchorSquareGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.fans_num_txt, "field 'fansNumTxt'");
    target.fansNumTxt = finder.castView(view, R.id.fans_num_txt, "field 'fansNumTxt'");
    view = finder.findRequiredView(source, R.id.level_logo_img, "field 'levelLogoImg'");
    target.levelLogoImg = finder.castView(view, R.id.level_logo_img, "field 'levelLogoImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.topic_txt, "field 'topicTxt'");
    target.topicTxt = finder.castView(view, R.id.topic_txt, "field 'topicTxt'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.fansNumTxt = null;
    target.levelLogoImg = null;
    target.nameTxt = null;
    target.topicTxt = null;
  }
}
