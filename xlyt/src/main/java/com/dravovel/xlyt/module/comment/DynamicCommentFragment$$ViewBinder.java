/*
 * Attaches the fragment's listView field to the required R.id.listView view, cast to
 * AtMostListView, and nulls it on unbind; a missing id fails the lookup with the field
 * description.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;

public class DynamicCommentFragment$$ViewBinder<T extends DynamicCommentFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
