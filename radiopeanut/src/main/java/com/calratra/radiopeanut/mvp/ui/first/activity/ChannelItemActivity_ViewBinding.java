/*
 * Assigns ChannelItemActivity's container and title bar from views found by id in the given root
 * and clears both on unbind; a second unbind throws because target is already null.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class ChannelItemActivity_ViewBinding implements Unbinder {
  private ChannelItemActivity target;

  public ChannelItemActivity_ViewBinding(ChannelItemActivity target) {
    // Uses the window's decor view as the root, so it works only after the content layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelItemActivity_ViewBinding(ChannelItemActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChannelItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBar = null;
  }
}
