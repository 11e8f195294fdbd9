/*
 * Binds a VideoInfoFragment's five view fields to widgets in its inflated layout, and clears them
 * again. bind looks up each id in the source and casts the widget to the field's type. unbind
 * nulls the same five fields, so the fields hold widgets only between the two calls.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class VideoInfoFragment$$ViewBinder<T extends VideoInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with the quoted field description when the id is absent,
        // and castView does the same on a type mismatch, so renaming or retyping any of these
        // widgets in the layout breaks binding.
        view = (View) finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
        target.picImg = (ImageView) finder.castView(view, R.id.pic_img, "field 'picImg'");
        view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.detail_txt, "field 'detailTxt'");
        target.detailTxt = (TextView) finder.castView(view, R.id.detail_txt, "field 'detailTxt'");
        view = (View) finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
        target.bgImg = (ImageView) finder.castView(view, R.id.bg_img, "field 'bgImg'");
        view = (View) finder.findRequiredView(source, R.id.placeholder_img, "field 'placeholderImg'");
        target.placeholderImg = (ImageView) finder.castView(view, R.id.placeholder_img, "field 'placeholderImg'");
    }

    @Override
    public void unbind(T target) {
        target.picImg = null;
        target.titleTxt = null;
        target.detailTxt = null;
        target.bgImg = null;
        target.placeholderImg = null;
    }
}
