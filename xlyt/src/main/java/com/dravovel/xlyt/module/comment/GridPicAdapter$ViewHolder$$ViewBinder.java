/*
 * Binds a GridPicAdapter.ViewHolder's picImg field to the required view with id pic_img, cast to
 * its field type. On unbind it sets the field back to null.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class GridPicAdapter$ViewHolder$$ViewBinder<T extends GridPicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
  }

  @Override public void unbind(T target) {
    target.picImg = null;
  }
}
