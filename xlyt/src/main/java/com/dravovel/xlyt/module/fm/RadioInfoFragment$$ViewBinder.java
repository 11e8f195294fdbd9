/*
 * Attaches a RadioInfoFragment to its layout. bind looks up nine required views by id under the
 * source and casts each into the matching fragment field. Five of them (btn, tagTxt,
 * broadcastNameTxt, dateTxt, playImg) get a debouncing click listener that hands every click to
 * the fragment's single onClick; columnNameTxt, listView, headerLayout and viewpager get none.
 * unbind sets the same nine fields back to null, so the fields are only usable between the two
 * calls.
 */
package com.dravovel.xlyt.module.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.InnerViewPager;

public class RadioInfoFragment$$ViewBinder<T extends RadioInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, so each of
        // these nine views must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
        target.btn = (ImageView) finder.castView(view, R.id.btn, "field 'btn'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method; onClick tells the views apart by
                // comparing the clicked view with the bound fields.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt' and method 'onClick'");
        target.tagTxt = (TextView) finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.broadcast_name_txt, "field 'broadcastNameTxt' and method 'onClick'");
        target.broadcastNameTxt = (TextView) finder.castView(view, R.id.broadcast_name_txt, "field 'broadcastNameTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No listener here: the live-programme label only displays text.
        view = (View) finder.findRequiredView(source, R.id.column_name_txt, "field 'columnNameTxt'");
        target.columnNameTxt = (TextView) finder.castView(view, R.id.column_name_txt, "field 'columnNameTxt'");
        view = (View) finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt' and method 'onClick'");
        target.dateTxt = (TextView) finder.castView(view, R.id.date_txt, "field 'dateTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
        target.headerLayout = (RelativeLayout) finder.castView(view, R.id.header_layout, "field 'headerLayout'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (InnerViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onClick'");
        target.playImg = (ImageView) finder.castView(view, R.id.play_img, "field 'playImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and still point at
        // the target.
        target.btn = null;
        target.tagTxt = null;
        target.broadcastNameTxt = null;
        target.columnNameTxt = null;
        target.dateTxt = null;
        target.listView = null;
        target.headerLayout = null;
        target.viewpager = null;
        target.playImg = null;
    }
}
