/*
 * Wires a RecommendAdapter.RadioViewHolder to its row: bind finds five required views by resource
 * ID inside source and stores them in holder fields, and unbind clears the same five. Besides the
 * listView and the shared title and more views, it also binds choice_con_more as moreTxt, which
 * the list binder does not, so this holder's layout must supply that extra ID.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;

public class RecommendAdapter$RadioViewHolder$$ViewBinder<T extends RecommendAdapter.RadioViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom; if any of the five IDs is absent from source or its view does not cast to
   * the field's type, an exception naming that field stops binding with only the earlier fields
   * set.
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
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Nulls every field bind assigned, including moreTxt.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.moreTxt = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
