/*
 * Wires the ten view fields of a VideoHomeAdapter row holder to their views by resource id through
 * ButterKnife's ViewBinder contract: bind looks up each id in the source view and casts it into
 * the matching field, and unbind clears the same fields so the holder no longer refers to the
 * row's views.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.dravovel.xlyt.R;

public class VideoHomeAdapter$ViewHolder$$ViewBinder<T extends VideoHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the source, so the row layout must contain
     * all ten ids. The quoted field name is only text for that failure message. castView turns
     * each found view into the declared type of its field, so the view behind each id must be of
     * that type.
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
     * Sets back to null exactly the fields that bind filled, so the holder keeps no view
     * references; a field read after this returns null.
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
