/*
 * Binds the child views of a ZhiboContentImagesView to its fields by resource id, and clears those
 * fields again. The constructor looks up each id under the source view through butterknife's
 * Utils, which throws when a required view is missing or, for the typed lookups, of the wrong
 * class. unbind nulls the target reference first and then every bound field. It is meant to be
 * called once per binding, and a second call throws IllegalStateException.
 */
package com.calratra.radiopeanut.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ZhiboContentImagesView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is how unbind detects a repeated call.
   */
  private ZhiboContentImagesView target;

  public ZhiboContentImagesView_ViewBinding(ZhiboContentImagesView target) {
    // Searches the target's own view tree, so the target must already hold its inflated children.
    this(target, target);
  }

  public ZhiboContentImagesView_ViewBinding(ZhiboContentImagesView target, View source) {
    this.target = target;

    target.mSingleLayout = Utils.findRequiredViewAsType(source, R.id.rl_single_layout, "field 'mSingleLayout'", RelativeLayout.class);
    target.mSingleImage = Utils.findRequiredViewAsType(source, R.id.single_image, "field 'mSingleImage'", ImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon_white, "field 'mPlayIcon'",
        ImageView.class);
    // These three lookups bind plain View fields, so only presence is checked, not the view class.
    target.mTwoImagesLayout = Utils.findRequiredView(source, R.id.ll_two_images, "field 'mTwoImagesLayout'");
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mFourImagesLayout = Utils.findRequiredViewAsType(source, R.id.ll_four_image, "field 'mFourImagesLayout'", LinearLayout.class);
    target.mImage41 = Utils.findRequiredViewAsType(source, R.id.image41, "field 'mImage41'", ImageView.class);
    target.mImage42 = Utils.findRequiredViewAsType(source, R.id.image42, "field 'mImage42'", ImageView.class);
    target.mImage43 = Utils.findRequiredViewAsType(source, R.id.image43, "field 'mImage43'", ImageView.class);
    target.mImage44 = Utils.findRequiredViewAsType(source, R.id.image44, "field 'mImage44'", ImageView.class);
    target.mScrollGridView = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'mScrollGridView'", LinearLayoutGridView.class);
    target.mutilLayout = Utils.findRequiredView(source,R.id.mutilLayout, "field 'mutilLayout'");
    target.imgLayout = Utils.findRequiredView(source,R.id.imgLayout, "field 'imgLayout'");

  }

  @Override
  public void unbind() {
    ZhiboContentImagesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.mSingleLayout = null;
    target.mSingleImage = null;
    target.mPlayIcon = null;
    target.mTwoImagesLayout = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mFourImagesLayout = null;
    target.mImage41 = null;
    target.mImage42 = null;
    target.mImage43 = null;
    target.mImage44 = null;
    target.mScrollGridView = null;
    target.mutilLayout = null;
    target.imgLayout = null;
  }
}
