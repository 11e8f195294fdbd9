/*
 * Fills a VideoListAdapter.ViewHolder's nine widget fields from a row view and clears them again.
 * bind finds each id in the source row and casts the widget to the field's type: a YImageView, six
 * text views, a LinearLayout and a RelativeLayout. unbind nulls the same nine fields. The adapter
 * builds a holder only when a row is newly inflated and reuses it through the view tag, so this
 * binding runs once per row view, not once per position.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.dravovel.xlyt.R;

public class VideoListAdapter$ViewHolder$$ViewBinder<T extends VideoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id stops binding with the quoted field description, and castView does the same
        // on a type mismatch, so each of these ids must exist in the row layout with the cast
        // widget type.
        view = (View) finder.findRequiredView(source, R.id.video_img, "field 'videoImg'");
        target.videoImg = (YImageView) finder.castView(view, R.id.video_img, "field 'videoImg'");
        view = (View) finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
        target.statusTxt = (TextView) finder.castView(view, R.id.status_txt, "field 'statusTxt'");
        view = (View) finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
        target.stateTxt = (TextView) finder.castView(view, R.id.state_txt, "field 'stateTxt'");
        view = (View) finder.findRequiredView(source, R.id.live_time_txt, "field 'liveTimeTxt'");
        target.liveTimeTxt = (TextView) finder.castView(view, R.id.live_time_txt, "field 'liveTimeTxt'");
        view = (View) finder.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
        target.playLayout = (LinearLayout) finder.castView(view, R.id.play_layout, "field 'playLayout'");
        view = (View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = (TextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = (View) finder.findRequiredView(source, R.id.video_time_txt, "field 'videoTimeTxt'");
        target.videoTimeTxt = (TextView) finder.castView(view, R.id.video_time_txt, "field 'videoTimeTxt'");
        view = (View) finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
        target.countTxt = (TextView) finder.castView(view, R.id.count_txt, "field 'countTxt'");
        // playLayout and videoLayout are the two alternating blocks the adapter switches between:
        // playLayout for type 0 entries and videoLayout for every other type.
        view = (View) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
        target.videoLayout = (RelativeLayout) finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind only drops the holder's references; the widgets themselves stay in the row view.
        target.videoImg = null;
        target.statusTxt = null;
        target.stateTxt = null;
        target.liveTimeTxt = null;
        target.playLayout = null;
        target.nameTxt = null;
        target.videoTimeTxt = null;
        target.countTxt = null;
        target.videoLayout = null;
    }
}
