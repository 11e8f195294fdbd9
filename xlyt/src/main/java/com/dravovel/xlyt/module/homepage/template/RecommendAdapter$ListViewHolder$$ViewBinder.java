/*
 * Wires a RecommendAdapter.ListViewHolder to its row: bind finds four required views by resource
 * ID inside source and assigns them to holder fields, and unbind nulls them. It uses the
 * more_layout, choice_title_txt and choice_more IDs that the double- and triple-grid binders also
 * use, with a listView in place of a grid.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;

public class RecommendAdapter$ListViewHolder$$ViewBinder<T extends RecommendAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * castView infers its target type from the field being assigned, so each view in the layout must
   * match the type declared by the holder field; a mismatch or a missing ID throws an exception
   * naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.choice_title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'moreClickLayout'");
    target.moreClickLayout = finder.castView(view, R.id.choice_more, "field 'moreClickLayout'");
  }

  /**
   * Undoes each assignment made in bind.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
