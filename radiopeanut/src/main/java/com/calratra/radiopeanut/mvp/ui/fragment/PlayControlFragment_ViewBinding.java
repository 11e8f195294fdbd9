/*
 * Looks up the play-control fragment's required views, including a Lottie animation and a custom
 * play/pause view, and assigns them to the fragment's fields. No listeners are attached, so unbind
 * only nulls the fields. The target is cleared before the fields, so a repeated unbind throws
 * rather than running twice.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.PlayPauseView;

public class PlayControlFragment_ViewBinding implements Unbinder {
  private PlayControlFragment target;

  public PlayControlFragment_ViewBinding(PlayControlFragment target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view is not of the requested class.
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", ImageView.class);
    target.playStatus = Utils.findRequiredViewAsType(source, R.id.playStatus, "field 'playStatus'", PlayPauseView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", LottieAnimationView.class);
    target.playIcon = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon'");
  }

  @Override
  public void unbind() {
    PlayControlFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImg = null;
    target.playStatus = null;
    target.rootView = null;
    target.animImg = null;
    target.playIcon = null;
  }
}
