/*
 * Looks up the list view and swipe-refresh layout by resource id in the given source, casts them
 * and stores them in the target fragment's fields, failing if either view is absent; unbind sets
 * both fields back to null.
 */
package com.dravovel.xlyt.module.qa.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAUserWatchFragment$$ViewBinder<T extends com.dravovel.xlyt.module.qa.user.QAUserWatchFragment> implements ButterKnife.ViewBinder<T> {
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
    // Once cleared, code in the fragment that checks swipeLayout for null can tell that the views
    // are gone.
    target.listView = null;
    target.swipeLayout = null;
  }
}
