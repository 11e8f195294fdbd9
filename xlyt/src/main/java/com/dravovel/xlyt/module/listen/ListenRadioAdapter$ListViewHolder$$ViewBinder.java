/*
 * Connects a plain list row to its ListViewHolder. bind looks up four views by id and casts each
 * to the field's declared type, and unbind nulls those fields so the holder keeps no views.
 */
package com.dravovel.xlyt.module.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ListenRadioAdapter$ListViewHolder$$ViewBinder<T extends ListenRadioAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both choice_title_txt and choice_more must be present in the row, or binding fails with the
   * quoted field name.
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
   * Clears references only; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.listView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
