/*
 * Links the two views QADetailActivity needs, the list and the swipe-refresh layout. It looks each
 * one up by resource id and casts it into the activity's field, and unbind clears them again.
 */
package com.dravovel.xlyt.module.qa;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QADetailActivity$$ViewBinder<T extends QADetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Clearing both fields drops the activity's references to the views, and they stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
