/*
 * Connects VideoDetailActivity's player controls and list to its fields. The constructor finds
 * eighteen views by id and stores each one, and unbind nulls every field again. It sets no
 * listeners. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which clears it so a second call fails.
   */
  private VideoDetailActivity target;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    // Several fields differ from their ids: vw_image fills coverImg, video_lock_icon fills
    // mLandscapeLock, playDuration fills playCurrentPosition, progress fills mSeekBar and
    // iv_fullscreen fills fullscreenImg. When changing the layout, search for the id rather than
    // the field name.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.vw_image, "field 'coverImg'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.playStatus = Utils.findRequiredViewAsType(source, R.id.playStatus, "field 'playStatus'", ImageView.class);
    target.mLandscapeLock = Utils.findRequiredViewAsType(source, R.id.video_lock_icon, "field 'mLandscapeLock'", ImageView.class);
    target.playCurrentPosition = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playCurrentPosition'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSeekBar'", SeekBar.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.fullscreenImg = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'fullscreenImg'", ImageView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", LinearLayout.class);
    target.loadProgress = Utils.findRequiredViewAsType(source, R.id.load_progress, "field 'loadProgress'", ProgressBar.class);
    target.videoViewShadow = Utils.findRequiredViewAsType(source, R.id.video_view_shadow, "field 'videoViewShadow'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    // toolBar and loading are plain View lookups with no type check, so any view class is accepted
    // for them.
    target.toolBar = Utils.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    // The view_main id is bound as a RecyclerView here, so the view under that id in this layout
    // must be one, or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Reaching here with target already null means unbind ran before, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.coverImg = null;
    target.tipsTv = null;
    target.backImg = null;
    target.playStatus = null;
    target.mLandscapeLock = null;
    target.playCurrentPosition = null;
    target.mSeekBar = null;
    target.videoDuration = null;
    target.fullscreenImg = null;
    target.playerBottomLayout = null;
    target.loadProgress = null;
    target.videoViewShadow = null;
    target.top = null;
    target.toolBar = null;
    target.recyclerView = null;
    target.loading = null;
    target.playTv = null;
  }
}
