/*
 * Binds the cart screen's list and swipe-to-refresh views to the activity's fields and releases
 * them on unbind. Both ids are required, so a layout without either one fails at bind time. unbind
 * nulls both fields, which the activity's callbacks check before touching views.
 */
package com.dravovel.xlyt.module.mine.shoppingCar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ShoppingCarMainActivity$$ViewBinder<T extends ShoppingCarMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the activity's onDestroy; once both fields are null, later
    // network callbacks skip their view updates.
    target.listView = null;
    target.swipeLayout = null;
  }
}
