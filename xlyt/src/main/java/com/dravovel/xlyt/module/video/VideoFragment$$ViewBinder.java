/*
 * Binds the eleven view fields of VideoFragment to views in its layout and later clears them. bind
 * looks up each id in the given source through the Finder, which fails if the view is absent, and
 * casts it to the field's type. unbind nulls the same fields so the fragment no longer holds the
 * views.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.videoview, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
    view = finder.findRequiredView(source, R.id.control_area_view, "field 'controlAreaView'");
    // controlAreaView is declared as a plain View, so the found view is assigned without a cast.
    target.controlAreaView = view;
    view = finder.findRequiredView(source, R.id.cover_img, "field 'coverImg'");
    target.coverImg = finder.castView(view, R.id.cover_img, "field 'coverImg'");
    view = finder.findRequiredView(source, R.id.not_start_txt, "field 'notStartTxt'");
    target.notStartTxt = finder.castView(view, R.id.not_start_txt, "field 'notStartTxt'");
    view = finder.findRequiredView(source, R.id.reload_txt, "field 'reloadTxt'");
    target.reloadTxt = finder.castView(view, R.id.reload_txt, "field 'reloadTxt'");
    view = finder.findRequiredView(source, R.id.reload_layout, "field 'reloadLayout'");
    target.reloadLayout = finder.castView(view, R.id.reload_layout, "field 'reloadLayout'");
    view = finder.findRequiredView(source, R.id.reload_img, "field 'reloadImg'");
    target.reloadImg = finder.castView(view, R.id.reload_img, "field 'reloadImg'");
    view = finder.findRequiredView(source, R.id.playback_btn, "field 'playbackBtn'");
    target.playbackBtn = finder.castView(view, R.id.playback_btn, "field 'playbackBtn'");
    view = finder.findRequiredView(source, R.id.not_start_layout, "field 'notStartLayout'");
    target.notStartLayout = finder.castView(view, R.id.not_start_layout, "field 'notStartLayout'");
  }

  /**
   * Must clear exactly the fields that bind sets; VideoFragment reaches this through
   * ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.videoview = null;
    target.loadingView = null;
    target.mediaController = null;
    target.controlAreaView = null;
    target.coverImg = null;
    target.notStartTxt = null;
    target.reloadTxt = null;
    target.reloadLayout = null;
    target.reloadImg = null;
    target.playbackBtn = null;
    target.notStartLayout = null;
  }
}
