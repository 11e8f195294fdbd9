/*
 * Binds the fragment's list view and swipe-refresh layout from the inflated view by id, casting
 * each into the matching field of QAMainListFragment. Unbind nulls both fields, so the fragment
 * stops holding those views once its view is gone.
 */
package com.dravovel.xlyt.module.qa.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAMainListFragment$$ViewBinder<T extends QAMainListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
  }
}
