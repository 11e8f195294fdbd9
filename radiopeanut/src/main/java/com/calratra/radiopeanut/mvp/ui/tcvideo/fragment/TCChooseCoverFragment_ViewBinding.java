/*
 * Looks up the three views of TCChooseCoverFragment by id in the inflated layout and assigns them
 * to its fields, failing if a required view is missing or has the wrong type; unbind clears the
 * fields again.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseCoverFragment_ViewBinding implements Unbinder {
  private TCChooseCoverFragment target;

  public TCChooseCoverFragment_ViewBinding(TCChooseCoverFragment target, View source) {
    this.target = target;

    target.mConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TCChooseCoverFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mRecyclerView = null;
    target.mImageView = null;
  }
}
