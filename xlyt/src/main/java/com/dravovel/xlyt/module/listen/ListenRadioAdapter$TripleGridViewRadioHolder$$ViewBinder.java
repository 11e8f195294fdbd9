/*
 * Connects the radio grid row to its TripleGridViewRadioHolder, using the same four ids as the
 * three-column grid. bind casts each found view to the field type, and unbind nulls the fields.
 */
package com.dravovel.xlyt.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ListenRadioAdapter$TripleGridViewRadioHolder$$ViewBinder<T extends ListenRadioAdapter.TripleGridViewRadioHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    // Here the grid is cast to the plain GridView this holder declares, unlike the AtMostGridView
    // of the other three-column holder.
    view = finder.findRequiredView(source, R.id.three_gridView, "field 'threeGridView'");
    target.threeGridView = finder.castView(view, R.id.three_gridView, "field 'threeGridView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.threeGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
