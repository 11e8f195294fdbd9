/*
 * Binds FeedBackActivity's four annotated views. bind looks up each required view by id and casts
 * it into the matching field, and unbind clears the same four fields.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.feedbackcontentet1, "field 'msg'");
    target.msg = finder.castView(view, R.id.feedbackcontentet1, "field 'msg'");
    view = finder.findRequiredView(source, R.id.tv_remains, "field 'tvRemains'");
    target.tvRemains = finder.castView(view, R.id.tv_remains, "field 'tvRemains'");
    view = finder.findRequiredView(source, R.id.send_message_btn, "field 'summit'");
    target.summit = finder.castView(view, R.id.send_message_btn, "field 'summit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views, so the activity holds no view references after
    // unbinding.
    target.gridView = null;
    target.msg = null;
    target.tvRemains = null;
    target.summit = null;
  }
}
