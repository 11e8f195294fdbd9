/*
 * Binds the ViewHolder's imgView field to the R.id.imgView view found in the source, and clears
 * the field again on unbind.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class VideoBannerAdapter$ViewHolder$$ViewBinder<T extends VideoBannerAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // If the view is missing, the lookup fails and its error message names the field.
    view = finder.findRequiredView(source, R.id.imgView, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.imgView, "field 'imgView'");
  }

  @Override public void unbind(final T target) {
    target.imgView = null;
  }
}
