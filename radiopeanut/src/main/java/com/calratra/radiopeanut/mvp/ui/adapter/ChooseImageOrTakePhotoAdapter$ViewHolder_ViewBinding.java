/*
 * Connects a ChooseImageOrTakePhotoAdapter.ViewHolder to its row. The constructor looks up the
 * image, check container and check icon in the source view and stores them in the holder's fields.
 * unbind clears those fields again. The findRequired calls throw if a view id is absent from the
 * layout.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ChooseImageOrTakePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseImageOrTakePhotoAdapter.ViewHolder target;

  public ChooseImageOrTakePhotoAdapter$ViewHolder_ViewBinding(ChooseImageOrTakePhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mCheck = Utils.findRequiredView(source, R.id.image_check_container, "field 'mCheck'");
    target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'mCheckImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseImageOrTakePhotoAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCheck = null;
    target.mCheckImage = null;
  }
}
