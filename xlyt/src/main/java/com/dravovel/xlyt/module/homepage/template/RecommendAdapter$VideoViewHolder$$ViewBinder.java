/*
 * Wires a RecommendAdapter.VideoViewHolder to its row: bind finds only more_layout and listView
 * inside source and stores them, and unbind nulls both fields.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;

public class RecommendAdapter$VideoViewHolder$$ViewBinder<T extends RecommendAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Either lookup throws an exception naming its field if the ID is missing or the view fails the
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
  }
}
