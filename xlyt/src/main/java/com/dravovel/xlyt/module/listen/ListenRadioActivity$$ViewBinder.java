/*
 * Wires the two required views of a ListenRadioActivity into its listview and swipeRefreshLayout
 * fields on bind, and clears both fields on unbind so the activity keeps no stale view references.
 */
package com.dravovel.xlyt.module.listen;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ListenRadioActivity$$ViewBinder<T extends com.dravovel.xlyt.module.listen.ListenRadioActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source;
    // castView then applies the field's type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listView, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.swipeRefreshLayout = null;
  }
}
