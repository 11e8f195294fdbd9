/*
 * Binds the filter spinner, the refund list and its swipe-to-refresh container into
 * WalletRefundActivity, and nulls all three on unbind.
 */
package com.dravovel.xlyt.module.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletRefundActivity$$ViewBinder<T extends com.dravovel.xlyt.module.wallet.WalletRefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so the layout must declare spinner, listView
   * and swipe_layout; castView casts each to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.spinner = null;
    target.listView = null;
    target.swipeLayout = null;
  }
}
