/*
 * Connects a radio list row to its RadioViewHolder. bind looks up five views by id and casts each
 * to its field type, including the choice_con_more text that holds the more label, and unbind
 * nulls all five fields.
 */
package com.dravovel.xlyt.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ListenRadioAdapter$RadioViewHolder$$ViewBinder<T extends ListenRadioAdapter.RadioViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw with the quoted field description, which names the
   * field that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.choice_con_more, "field 'moreTxt'");
    target.moreTxt = finder.castView(view, R.id.choice_con_more, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'choiceMore'");
    target.choiceMore = finder.castView(view, R.id.choice_more, "field 'choiceMore'");
  }

  /**
   * After this runs, the holder's fields are null and must not be read until the next bind.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.moreTxt = null;
    target.titleTxt = null;
    target.choiceMore = null;
  }
}
