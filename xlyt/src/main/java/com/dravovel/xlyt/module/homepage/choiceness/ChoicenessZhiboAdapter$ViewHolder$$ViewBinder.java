/*
 * Binds the four view fields of ChoicenessZhiboAdapter.ViewHolder. bind finds each id in source
 * through the finder, reports a missing view by the quoted field name, and casts the view to the
 * field's type; unbind sets the same four fields to null. Every id here must exist in
 * item_zhibo_home_new, the layout that adapter uses.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ChoicenessZhiboAdapter$ViewHolder$$ViewBinder<T extends ChoicenessZhiboAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhibo_home_image, "field 'zhibo_home_image'");
    target.zhibo_home_image = finder.castView(view, R.id.zhibo_home_image, "field 'zhibo_home_image'");
    view = finder.findRequiredView(source, R.id.zhibo_home_columname, "field 'zhibo_home_columname'");
    target.zhibo_home_columname = finder.castView(view, R.id.zhibo_home_columname, "field 'zhibo_home_columname'");
    view = finder.findRequiredView(source, R.id.zhibo_home_anchor_name, "field 'zhibo_home_anchor_name'");
    target.zhibo_home_anchor_name = finder.castView(view, R.id.zhibo_home_anchor_name, "field 'zhibo_home_anchor_name'");
    view = finder.findRequiredView(source, R.id.zhibo_home_count, "field 'zhibo_home_count'");
    target.zhibo_home_count = finder.castView(view, R.id.zhibo_home_count, "field 'zhibo_home_count'");
  }

  /**
   * Clears only the fields that bind set, so add or remove a view in both methods together.
   */
  @Override public void unbind(T target) {
    target.zhibo_home_image = null;
    target.zhibo_home_columname = null;
    target.zhibo_home_anchor_name = null;
    target.zhibo_home_count = null;
  }
}
