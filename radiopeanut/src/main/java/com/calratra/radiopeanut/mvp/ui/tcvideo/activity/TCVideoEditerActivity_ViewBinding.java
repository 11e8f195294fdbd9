/*
 * Binds the single view that TCVideoEditerActivity keeps, the fragment_container view, to its
 * mLoadingContainer field, and clears it on unbind. The lookup throws if that id is missing from
 * the searched tree.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCVideoEditerActivity_ViewBinding implements Unbinder {
  private TCVideoEditerActivity target;

  public TCVideoEditerActivity_ViewBinding(TCVideoEditerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TCVideoEditerActivity_ViewBinding(TCVideoEditerActivity target, View source) {
    this.target = target;

    target.mLoadingContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mLoadingContainer'");
  }

  @Override
  public void unbind() {
    TCVideoEditerActivity target = this.target;
    // Only one unbind is allowed; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingContainer = null;
  }
}
