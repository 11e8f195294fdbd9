/*
 * Looks up the views of a NewAllSubActivity inside a source view, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the source. Each lookup throws if its id is missing, and typed lookups also throw
 * if the view has a different type.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.FragmentFrameLayout;

public class NewAllSubActivity_ViewBinding implements Unbinder {
  private NewAllSubActivity target;

  public NewAllSubActivity_ViewBinding(NewAllSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAllSubActivity_ViewBinding(NewAllSubActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.firstRv = Utils.findRequiredViewAsType(source, R.id.firstRv, "field 'firstRv'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", FragmentFrameLayout.class);
    target.error = Utils.findRequiredView(source, R.id.errorLayout, "field 'error'");
  }

  @Override
  public void unbind() {
    NewAllSubActivity target = this.target;
    // unbind can run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.firstRv = null;
    target.viewPager = null;
    target.error = null;
  }
}
