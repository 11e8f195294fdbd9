/*
 * Generated ButterKnife binder for DownAdapter.ViewHolder. bind looks up each of the eight row
 * views by resource id in the source and assigns it, cast to the field's type, to the matching
 * holder field. unbind clears those same fields so the holder stops referencing the views.
 */
package com.dravovel.xlyt.components.download;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class DownAdapter$ViewHolder$$ViewBinder<T extends DownAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with a message naming the field, rather than leaving a null field for the adapter to hit
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.album_txt, "field 'albumTxt'");
    target.albumTxt = finder.castView(view, R.id.album_txt, "field 'albumTxt'");
    view = finder.findRequiredView(source, R.id.size_txt, "field 'sizeTxt'");
    target.sizeTxt = finder.castView(view, R.id.size_txt, "field 'sizeTxt'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.size_progress_txt, "field 'sizeProgressTxt'");
    target.sizeProgressTxt = finder.castView(view, R.id.size_progress_txt, "field 'sizeProgressTxt'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.stateTxt = null;
    target.nameTxt = null;
    target.albumTxt = null;
    target.sizeTxt = null;
    target.progressBar = null;
    target.sizeProgressTxt = null;
    target.deleteImg = null;
  }
}
