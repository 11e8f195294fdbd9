/*
 * ButterKnife view binder for MenuEmptyActivity. bind looks up the required empty_layout view and
 * assigns it to emptyLayout, and unbind clears that field so the view is no longer referenced.
 */
package com.dravovel.xlyt.module.homepage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class MenuEmptyActivity$$ViewBinder<T extends MenuEmptyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.emptyLayout = null;
  }
}
