/*
 * Connects TopicListActivity's two view fields to their views by id and clears them again. The
 * one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.container = null;
  }
}
