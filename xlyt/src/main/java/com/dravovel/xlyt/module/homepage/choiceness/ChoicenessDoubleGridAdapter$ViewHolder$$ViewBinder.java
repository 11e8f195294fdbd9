/*
 * Fills and clears the six view fields of the double-grid ViewHolder. bind looks up each view by
 * resource id inside the source view and assigns it to the matching holder field, and unbind drops
 * those references again, so bind must run before the fields are read.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.dravovel.xlyt.R;

public class ChoicenessDoubleGridAdapter$ViewHolder$$ViewBinder<T extends ChoicenessDoubleGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a view that must exist and casts it to the field's declared type;
   * the quoted field name is only used in the error raised when the id is missing or the type does
   * not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.txt_duration, "field 'durationTxt'");
    target.durationTxt = finder.castView(view, R.id.txt_duration, "field 'durationTxt'");
    view = finder.findRequiredView(source, R.id.overlay_img, "field 'overlayImg'");
    target.overlayImg = finder.castView(view, R.id.overlay_img, "field 'overlayImg'");
  }

  /**
   * Nulling every field lets the holder stop referencing the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.picImg = null;
    target.playImg = null;
    target.titleTxt = null;
    target.contentTxt = null;
    target.durationTxt = null;
    target.overlayImg = null;
  }
}
