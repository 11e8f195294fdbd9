/*
 * Finds the ListView and the empty layout by id in source and assigns them to the target's
 * listView and emptyView fields. findRequiredView fails, naming the field, if a view is absent.
 * unbind clears both references so the fragment keeps no views after ButterKnife.unbind.
 */
package com.dravovel.xlyt.module.mine.mydownload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class DownloadCompleteFragment$$ViewBinder<T extends DownloadCompleteFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_common_layout, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_common_layout, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
