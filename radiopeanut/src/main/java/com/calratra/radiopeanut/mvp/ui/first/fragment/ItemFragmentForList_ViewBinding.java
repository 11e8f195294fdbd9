/*
 * Looks up view_main in the given root as a RecyclerView and stores it in the fragment's
 * recyclerView field; unbind drops that field and the target, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the list fragment's recycler view and clears it on unbind.
 */
public class ItemFragmentForList_ViewBinding implements Unbinder {
  private ItemFragmentForList target;

  public ItemFragmentForList_ViewBinding(final ItemFragmentForList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemFragmentForList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
