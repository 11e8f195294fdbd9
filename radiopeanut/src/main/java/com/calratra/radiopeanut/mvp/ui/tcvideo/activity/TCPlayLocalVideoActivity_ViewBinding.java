/*
 * Finds TCPlayLocalVideoActivity's surface view and parent layout by id, assigns them to its
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, and findRequiredViewAsType throws if an id is missing or holds another view class.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCPlayLocalVideoActivity_ViewBinding implements Unbinder {
  private TCPlayLocalVideoActivity target;

  public TCPlayLocalVideoActivity_ViewBinding(TCPlayLocalVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TCPlayLocalVideoActivity_ViewBinding(TCPlayLocalVideoActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TCPlayLocalVideoActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mParent = null;
  }
}
