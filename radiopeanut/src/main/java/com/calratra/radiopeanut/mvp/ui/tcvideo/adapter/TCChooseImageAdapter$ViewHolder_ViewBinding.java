/*
 * Wires a TCChooseImageAdapter.ViewHolder to its item view. The constructor fills mImageView,
 * mCheck and mCheckImage from image_view, image_check_container and image_check, and fails if any
 * of them is missing. unbind sets the three fields back to null. A binding can be cleared once;
 * calling unbind again throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TCChooseImageAdapter.ViewHolder target;

  public TCChooseImageAdapter$ViewHolder_ViewBinding(TCChooseImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mCheck = Utils.findRequiredView(source, R.id.image_check_container, "field 'mCheck'");
    target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'mCheckImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TCChooseImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCheck = null;
    target.mCheckImage = null;
  }
}
