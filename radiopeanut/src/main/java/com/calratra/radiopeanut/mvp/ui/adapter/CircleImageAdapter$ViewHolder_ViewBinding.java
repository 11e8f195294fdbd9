/*
 * Unbinder that wires the image view of a CircleImageAdapter view holder on construction and drops
 * it on unbind, so a binding can be cleared only once.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class CircleImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleImageAdapter.ViewHolder target;

  public CircleImageAdapter$ViewHolder_ViewBinding(CircleImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover1, "field 'imgCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleImageAdapter.ViewHolder target = this.target;
    // A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
  }
}
