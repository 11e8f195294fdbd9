/*
 * Wires a record row's ViewHolder to its layout: bind looks up five required views in the given
 * source and stores them, cast, into the holder's fields, and unbind nulls those same fields.
 */
package com.dravovel.xlyt.module.mine.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails if the id is missing from the inflated row; the quoted field name is
        // the label used in that failure message, and castView converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
        target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
        target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
        view = finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt'");
        target.dateTxt = finder.castView(view, R.id.date_txt, "field 'dateTxt'");
        view = finder.findRequiredView(source, R.id.progress_txt, "field 'progressTxt'");
        target.progressTxt = finder.castView(view, R.id.progress_txt, "field 'progressTxt'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the holder no longer keeps the row's views.
        target.logoImg = null;
        target.nameTxt = null;
        target.contentTxt = null;
        target.dateTxt = null;
        target.progressTxt = null;
    }
}
