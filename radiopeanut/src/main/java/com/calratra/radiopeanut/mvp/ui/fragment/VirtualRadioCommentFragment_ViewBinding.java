package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

/**
 * Looks up the fragment's empty image, progress image and empty container by id and writes them
 * into its fields. All three are required views, so a missing id fails at bind time. unbind nulls
 * the fields and throws if it is called twice.
 */
public class VirtualRadioCommentFragment_ViewBinding implements Unbinder {
  private VirtualRadioCommentFragment target;

  @UiThread
  public VirtualRadioCommentFragment_ViewBinding(VirtualRadioCommentFragment target,
      View source) {
    this.target = target;

    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.emptyImg, "field 'emptyImg'", ImageView.class);
    target.imgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'imgProgress'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualRadioCommentFragment target = this.target;
    // The stored target is cleared before the fields are reset, so a repeated call is caught by
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyImg = null;
    target.imgProgress = null;
    target.emptyView = null;
  }
}
