/*
 * Looks up the four views used by ListFragment by their layout ids and stores them in its fields;
 * unbind clears those fields again.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.FragmentFrameLayout;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so layout errors show up at bind time.
    target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.firstRv = Utils.findRequiredViewAsType(source, R.id.firstRv, "field 'firstRv'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", FragmentFrameLayout.class);
    target.error = Utils.findRequiredView(source, R.id.errorLayout, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind throws IllegalStateException because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views.
    target.loadingView = null;
    target.firstRv = null;
    target.viewPager = null;
    target.error = null;
  }
}
