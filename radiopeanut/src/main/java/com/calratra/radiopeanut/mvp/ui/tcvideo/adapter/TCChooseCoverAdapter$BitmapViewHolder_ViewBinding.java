/*
 * Wires a TCChooseCoverAdapter.BitmapViewHolder to its item view. The constructor finds image_view
 * and image_foreground and stores them in the holder's fields, and unbind sets them back to null.
 * Each binding can be cleared once; a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseCoverAdapter$BitmapViewHolder_ViewBinding implements Unbinder {
  private TCChooseCoverAdapter.BitmapViewHolder target;

  public TCChooseCoverAdapter$BitmapViewHolder_ViewBinding(TCChooseCoverAdapter.BitmapViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mForeground = Utils.findRequiredView(source, R.id.image_foreground, "field 'mForeground'");
  }

  @Override
  public void unbind() {
    TCChooseCoverAdapter.BitmapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mForeground = null;
  }
}
