/*
 * Connects the video-picker fragment's grid field to the GridView with the grid_view id in its
 * inflated layout, and clears it on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseVideoFragment_ViewBinding implements Unbinder {
  private TCChooseVideoFragment target;

  @UiThread
  public TCChooseVideoFragment_ViewBinding(TCChooseVideoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no grid_view or it is not a GridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCChooseVideoFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because the target reference is cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
