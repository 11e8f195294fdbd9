/*
 * Wires a TCChooseImageVideoCoverAdapter.BitmapViewHolder to its item view. The constructor looks
 * up image_view and image_foreground and stores them in the holder, and unbind sets both back to
 * null. A binding can be cleared only once; a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseImageVideoCoverAdapter$BitmapViewHolder_ViewBinding implements Unbinder {
  private TCChooseImageVideoCoverAdapter.BitmapViewHolder target;

  public TCChooseImageVideoCoverAdapter$BitmapViewHolder_ViewBinding(TCChooseImageVideoCoverAdapter.BitmapViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mForeground = Utils.findRequiredView(source, R.id.image_foreground, "field 'mForeground'");
  }

  @Override
  public void unbind() {
    TCChooseImageVideoCoverAdapter.BitmapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mForeground = null;
  }
}
