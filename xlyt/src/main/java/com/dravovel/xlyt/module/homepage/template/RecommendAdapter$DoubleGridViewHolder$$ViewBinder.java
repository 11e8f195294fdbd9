/*
 * Wires a RecommendAdapter.DoubleGridViewHolder to the views of its row: bind finds four required
 * views by resource ID inside source and stores each in a holder field, and unbind clears those
 * same fields. The holder's fields are usable only after bind and are null again after unbind,
 * until the next bind.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;

public class RecommendAdapter$DoubleGridViewHolder$$ViewBinder<T extends RecommendAdapter.DoubleGridViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, each reusing the local view; the first ID missing from source,
   * or a view that fails the cast to its field's type, throws an exception naming that field and
   * leaves the later fields unset.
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

  /**
   * Clears exactly the four fields that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.moreLayout = null;
    target.twoGridView = null;
    target.titleTxt = null;
    target.moreClickLayout = null;
  }
}
