/*
 * Wires a RecommendAdapter.TripleGridViewRadioHolder to its row: bind looks up the same four IDs
 * as the triple-grid binder, into fields with the same names, and unbind clears them. Its own
 * holder class decides each field's type, and castView casts each view to that type.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RecommendAdapter$TripleGridViewRadioHolder$$ViewBinder<T extends RecommendAdapter.TripleGridViewRadioHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must hold all four IDs; the first missing ID or failed cast throws an exception
   * naming the field, and the remaining fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.three_gridView, "field 'threeGridView'");
    target.threeGridView = finder.castView(view, R.id.three_gridView, "field 'threeGridView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Releases each view reference stored by bind.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.threeGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
