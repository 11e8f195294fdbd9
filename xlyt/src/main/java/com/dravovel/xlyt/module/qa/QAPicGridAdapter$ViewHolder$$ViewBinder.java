/*
 * Binds the single image view pic_img into QAPicGridAdapter.ViewHolder.picImg, failing if the row
 * lacks it, and sets the field back to null on unbind.
 */
package com.dravovel.xlyt.module.qa;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAPicGridAdapter$ViewHolder$$ViewBinder<T extends QAPicGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = (ImageView) finder.castView(view, R.id.pic_img, "field 'picImg'");
  }

  @Override public void unbind(T target) {
    target.picImg = null;
  }
}
