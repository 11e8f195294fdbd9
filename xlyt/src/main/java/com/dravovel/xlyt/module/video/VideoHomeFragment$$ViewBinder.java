/*
 * Connects VideoHomeFragment's list view and pull-to-refresh layout to their views by id for
 * ButterKnife: bind finds and casts each required view and fails if one is missing, and unbind
 * sets both fields back to null.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VideoHomeFragment$$ViewBinder<T extends VideoHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
        target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
        target.ptrLayout = null;
    }
}
