/*
 * Connects ScreenLockActivity's annotated view fields to the views in its layout and later clears
 * them. ButterKnife.bind(this) in that activity reaches bind here, with the activity as both
 * target and source.
 */
package com.dravovel.xlyt.components.screenLock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ScreenLockActivity$$ViewBinder<T extends ScreenLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.subtitle_txt, "field 'subtitleTxt'");
    target.subtitleTxt = finder.castView(view, R.id.subtitle_txt, "field 'subtitleTxt'");
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.prev_img, "field 'prevImg'");
    target.prevImg = finder.castView(view, R.id.prev_img, "field 'prevImg'");
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    view = finder.findRequiredView(source, R.id.next_img, "field 'nextImg'");
    target.nextImg = finder.castView(view, R.id.next_img, "field 'nextImg'");
    view = finder.findRequiredView(source, R.id.placeholder_img, "field 'placeHolderImg'");
    target.placeHolderImg = finder.castView(view, R.id.placeholder_img, "field 'placeHolderImg'");
    view = finder.findRequiredView(source, R.id.placeholder_bg_img, "field 'placeHolderBgImg'");
    target.placeHolderBgImg = finder.castView(view, R.id.placeholder_bg_img, "field 'placeHolderBgImg'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.date_txt, "field 'dateTxt'");
  }

  /**
   * Sets every field assigned in bind back to null so the target no longer holds the views, and
   * any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.bgImg = null;
    target.titleTxt = null;
    target.subtitleTxt = null;
    target.picImg = null;
    target.prevImg = null;
    target.playImg = null;
    target.nextImg = null;
    target.placeHolderImg = null;
    target.placeHolderBgImg = null;
    target.timeTxt = null;
    target.dateTxt = null;
  }
}
