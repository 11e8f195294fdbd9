/*
 * Wires a QAUserQuestionFragment's list and swipe-refresh fields to views in its inflated layout,
 * and clears them again. bind must run before the fragment touches either field. After unbind both
 * fields are null, which the fragment's network callbacks check on swipeLayout.
 */
package com.dravovel.xlyt.module.qa.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAUserQuestionFragment$$ViewBinder<T extends com.dravovel.xlyt.module.qa.user.QAUserQuestionFragment> implements ButterKnife.ViewBinder<T> {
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
