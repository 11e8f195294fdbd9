/*
 * Binds the fragment's list view from the inflated layout by its id, casting it to AtMostListView,
 * and clears that field again on unbind.
 */
package com.dravovel.xlyt.components.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;

public class GiftCommentListFragment$$ViewBinder<T extends GiftCommentListFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The required lookup fails with this field description if the layout has no view with
        // this id.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (AtMostListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
