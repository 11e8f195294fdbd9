/*
 * Binds ItemFragment's rootLayout and recyclerView fields to the views with ids rootLayout and
 * view_main in the given source view, and unbind sets both back to null. The recyclerView lookup
 * also requires that view to be an RVVPRecyclerView.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RVVPRecyclerView;

public class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RVVPRecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
  }
}
