/*
 * Sets the dialog's one bound view: the constructor finds the required RecyclerView with id
 * recycler_view in the inflated view and assigns it to the dialog. unbind clears it again.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class OnlineUserDialog_ViewBinding implements Unbinder {
  private OnlineUserDialog target;

  @UiThread
  public OnlineUserDialog_ViewBinding(OnlineUserDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineUserDialog target = this.target;
    // Clearing target right away means unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
