/*
 * Binds HostListFragment's listView field to the required R.id.listView view and nulls it on
 * unbind, so the fragment lets go of the view when ButterKnife.unbind runs.
 */
package com.dravovel.xlyt.module.video;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class HostListFragment$$ViewBinder<T extends HostListFragment> implements ButterKnife.ViewBinder<T> {
    @Override  public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override  public void unbind(T target) {
        target.listView = null;
    }
}
