/*
 * Fills the six view fields of GridTwoAdapter.ViewHolder from a cell view and clears them again.
 * bind looks each field up by id through the given Finder and casts it to the field's type, while
 * unbind sets all six back to null.
 */
package com.dravovel.xlyt.module.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.dravovel.xlyt.R;

public class GridTwoAdapter$ViewHolder$$ViewBinder<T extends GridTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id fails with the quoted field description. The cast
     * reuses the same id and description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
        target.picImg = (YImageView) finder.castView(view, R.id.pic_img, "field 'picImg'");
        view = (View) finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
        target.playImg = (ImageView) finder.castView(view, R.id.play_img, "field 'playImg'");
        view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = (TextView) finder.castView(view, R.id.content_txt, "field 'contentTxt'");
        view = (View) finder.findRequiredView(source, R.id.txt_duration, "field 'durationTxt'");
        target.durationTxt = (TextView) finder.castView(view, R.id.txt_duration, "field 'durationTxt'");
        view = (View) finder.findRequiredView(source, R.id.overlay_img, "field 'overlayImg'");
        target.overlayImg = (ImageView) finder.castView(view, R.id.overlay_img, "field 'overlayImg'");
    }

    /**
     * Dropping the references means the holder no longer keeps the cell's views.
     */
    @Override public void unbind(T target) {
        target.picImg = null;
        target.playImg = null;
        target.titleTxt = null;
        target.contentTxt = null;
        target.durationTxt = null;
        target.overlayImg = null;
    }
}
