/*
 * Binds the ten view fields of ChoicenessVideoAdapter.ViewHolder to the views of one row, and
 * clears them again. bind looks up each id in source through the finder, which reports a missing
 * view by the quoted field description, then casts the view to the field's declared type. unbind
 * sets the same ten fields back to null. The holder's constructor reaches this class through
 * ButterKnife.bind(this, view), so every id listed here must exist in item_video_home, the row
 * layout the adapter uses.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ChoicenessVideoAdapter$ViewHolder$$ViewBinder<T extends ChoicenessVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to the holder's constructor. A required view that is absent, or
   * whose type does not match its field, fails here at bind time instead of later when the adapter
   * writes to it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
    target.videoImg = finder.castView(view, R.id.video_img, "field 'videoImg'");
    view = finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.timeleft_layout, "field 'timeLeftLayout'");
    target.timeLeftLayout = finder.castView(view, R.id.timeleft_layout, "field 'timeLeftLayout'");
    view = finder.findRequiredView(source, R.id.timeleft_txt, "field 'timeLeftTxt'");
    target.timeLeftTxt = finder.castView(view, R.id.timeleft_txt, "field 'timeLeftTxt'");
    view = finder.findRequiredView(source, R.id.video_host_img, "field 'videoHostImg'");
    target.videoHostImg = finder.castView(view, R.id.video_host_img, "field 'videoHostImg'");
    view = finder.findRequiredView(source, R.id.play_logo_img, "field 'playLogoImg'");
    target.playLogoImg = finder.castView(view, R.id.play_logo_img, "field 'playLogoImg'");
    view = finder.findRequiredView(source, R.id.video_tag_txt, "field 'videoTagTxt'");
    target.videoTagTxt = finder.castView(view, R.id.video_tag_txt, "field 'videoTagTxt'");
    view = finder.findRequiredView(source, R.id.anim_img, "field 'animImg'");
    target.animImg = finder.castView(view, R.id.anim_img, "field 'animImg'");
  }

  /**
   * Resets exactly the fields that bind assigned, so keep both methods in step when a view is
   * added to or removed from the holder.
   */
  @Override public void unbind(T target) {
    target.videoImg = null;
    target.stateTxt = null;
    target.titleTxt = null;
    target.numTxt = null;
    target.timeLeftLayout = null;
    target.timeLeftTxt = null;
    target.videoHostImg = null;
    target.playLogoImg = null;
    target.videoTagTxt = null;
    target.animImg = null;
  }
}
