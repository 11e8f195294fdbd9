/*
 * Binds the grid view of TCChooseImageFragment by id, failing if it is missing or is not a
 * GridView, and nulls it on unbind; a second unbind throws.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseImageFragment_ViewBinding implements Unbinder {
  private TCChooseImageFragment target;

  public TCChooseImageFragment_ViewBinding(TCChooseImageFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    TCChooseImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
