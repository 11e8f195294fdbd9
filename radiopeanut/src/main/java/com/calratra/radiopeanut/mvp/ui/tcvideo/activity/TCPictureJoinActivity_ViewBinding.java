/*
 * Binds TCPictureJoinActivity's fields to views looked up by id under a source view, which
 * defaults to the window's decor view. Every lookup goes through Utils' required-view helpers,
 * which fail when an id is missing. unbind clears every bound field and the stored target.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCPictureJoinActivity_ViewBinding implements Unbinder {
  private TCPictureJoinActivity target;

  public TCPictureJoinActivity_ViewBinding(TCPictureJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TCPictureJoinActivity_ViewBinding(TCPictureJoinActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredView(source, R.id.back_container, "field 'mBtnBack'");
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.editer_fl_video, "field 'mPlayer'", FrameLayout.class);
    target.mIbPlay = Utils.findRequiredViewAsType(source, R.id.editer_ib_play, "field 'mIbPlay'", ImageView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.editer_fl_container, "field 'mFragmentContainer'", ViewGroup.class);
    target.mLoadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainer'");
  }

  @Override
  public void unbind() {
    TCPictureJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind call throw at the check above.
    this.target = null;

    target.mBtnBack = null;
    target.mPlayer = null;
    target.mIbPlay = null;
    target.mFragmentContainer = null;
    target.mLoadingContainer = null;
  }
}
