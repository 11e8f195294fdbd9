/*
 * Connects the choose-cover fragment's confirm button, image strip and preview fields to the views
 * with matching ids in its inflated layout, and clears them again on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseImageVideoCoverFragment_ViewBinding implements Unbinder {
  private TCChooseImageVideoCoverFragment target;

  @UiThread
  public TCChooseImageVideoCoverFragment_ViewBinding(TCChooseImageVideoCoverFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has the wrong type, so the layout
    // must define all three.
    target.mConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCChooseImageVideoCoverFragment target = this.target;
    // A second unbind throws IllegalStateException, because the target reference is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mRecyclerView = null;
    target.mImageView = null;
  }
}
