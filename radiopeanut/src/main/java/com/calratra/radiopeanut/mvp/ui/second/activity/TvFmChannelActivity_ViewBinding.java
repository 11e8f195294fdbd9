/*
 * Finds the header, tab, pager, player and loading views of a TvFmChannelActivity layout and
 * stores each in the activity's matching field. No click listeners are attached, so the binding
 * only assigns fields. unbind nulls the same twelve fields and works once per instance.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TvFmChannelActivity_ViewBinding implements Unbinder {
  private TvFmChannelActivity target;

  @UiThread
  public TvFmChannelActivity_ViewBinding(TvFmChannelActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvFmChannelActivity_ViewBinding(TvFmChannelActivity target, View source) {
    this.target = target;

    // Each required lookup fails if its id is missing from the layout or the view is not of the
    // given class, so the layout must provide all twelve ids.
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mStatusBar'", TitleBar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fm_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.fm_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.fm_time, "field 'mTime'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // mBottomLayout, mVideoViewContainer, mUserInfoContainer and mLoading are bound as plain View
    // without a cast.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.playerBottomLayout, "field 'mBottomLayout'");
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mVideoViewContainer = Utils.findRequiredView(source, R.id.video_view_container, "field 'mVideoViewContainer'");
    target.mUserInfoContainer = Utils.findRequiredView(source, R.id.user_info_container, "field 'mUserInfoContainer'");
    target.mFullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'mFullscreen'", ImageView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TvFmChannelActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mTime = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.mBottomLayout = null;
    target.mPlayIcon = null;
    target.mVideoViewContainer = null;
    target.mUserInfoContainer = null;
    target.mFullscreen = null;
    target.mLoading = null;
  }
}
