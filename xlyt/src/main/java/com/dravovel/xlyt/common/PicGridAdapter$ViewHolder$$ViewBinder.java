/*
 * Binds the pic_img view into PicGridAdapter.ViewHolder.picImg for ButterKnife: bind requires the
 * view in the source, so a row layout without pic_img fails at bind time, and unbind clears the
 * reference.
 */
package com.dravovel.xlyt.common;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class PicGridAdapter$ViewHolder$$ViewBinder<T extends PicGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
  }

  @Override public void unbind(T target) {
    target.picImg = null;
  }
}
