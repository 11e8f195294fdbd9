/*
 * Connects a two-column grid row of ListenRadioAdapter to its DoubleGridViewHolder. bind finds
 * each view by id in the inflated row and casts it to the holder field's type, and unbind drops
 * the same four references.
 */
package com.dravovel.xlyt.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ListenRadioAdapter$DoubleGridViewHolder$$ViewBinder<T extends ListenRadioAdapter.DoubleGridViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is missing, so the row
   * layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.two_gridView, "field 'twoGridView'");
    target.twoGridView = finder.castView(view, R.id.two_gridView, "field 'twoGridView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.twoGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
