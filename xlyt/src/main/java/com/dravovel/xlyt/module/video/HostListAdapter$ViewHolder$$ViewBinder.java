/*
 * Fills the four view fields of a HostListAdapter.ViewHolder from a row's views and clears them
 * again, which is what ButterKnife.bind and unbind do for the holder's @Bind fields.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class HostListAdapter$ViewHolder$$ViewBinder<T extends HostListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each id in source. findRequiredView fails with a message naming the field when the
     * id is absent, and castView then casts the view to the field's type.
     */
    @Override  public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.host_img, "field 'hostImg'");
        target.hostImg = finder.castView(view, R.id.host_img, "field 'hostImg'");
        view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
        target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
        view = finder.findRequiredView(source, R.id.score_txt, "field 'scoreTxt'");
        target.scoreTxt = finder.castView(view, R.id.score_txt, "field 'scoreTxt'");
        view = finder.findRequiredView(source, R.id.unit_txt, "field 'unitTxt'");
        target.unitTxt = finder.castView(view, R.id.unit_txt, "field 'unitTxt'");
    }

    /**
     * Drops the view references so the holder no longer keeps the row's views.
     */
    @Override  public void unbind(T target) {
        target.hostImg = null;
        target.nameTxt = null;
        target.scoreTxt = null;
        target.unitTxt = null;
    }
}
