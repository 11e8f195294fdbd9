/*
 * Binds RecordListActivity's list view and empty-state layout from the given source into its
 * fields, each lookup failing if the id is absent, and nulls both fields on unbind. The emptyTxt
 * field receives the empty_common_layout view cast to LinearLayout.
 */
package com.dravovel.xlyt.module.mine.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RecordListActivity$$ViewBinder<T extends RecordListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.empty_common_layout, "field 'emptyTxt'");
        target.emptyTxt = finder.castView(view, R.id.empty_common_layout, "field 'emptyTxt'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.emptyTxt = null;
    }
}
