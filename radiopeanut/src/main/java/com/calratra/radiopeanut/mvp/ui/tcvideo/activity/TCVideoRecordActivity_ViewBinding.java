/*
 * Looks up each widget of the video recording screen by its layout id and stores it in the
 * matching field of a TCVideoRecordActivity, then clears all those fields again on request. The
 * two-argument constructor does every lookup in one pass over the given root view, and the
 * one-argument constructor passes the activity window's decor view as that root. The activity's
 * fields are the only shared state, and the binder keeps a reference to the activity until unbind
 * is called. Lookups assume the layout has already been set on the activity, and unbind may run
 * only once.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.BeautyPanel;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.RecordProgressView;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.SoundEffectsSettingPannel;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.TCBGMPannel2;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements ButterKnife's Unbinder so the owner can release every bound view through a single
 * unbind call.
 */
public class TCVideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind and null afterwards, which unbind uses to
   * detect a second call.
   */
  private TCVideoRecordActivity target;

  /**
   * Convenience entry for the usual case where the activity's whole window holds the views.
   */
  public TCVideoRecordActivity_ViewBinding(TCVideoRecordActivity target) {
    // The decor view is the top of the window hierarchy, so every id set through the activity's
    // content view is reachable below it. Calling this before the content view is set leaves the
    // required lookups with nothing to find.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment writes directly to a field of the activity, so those fields must be visible
   * from this package rather than private.
   */
  public TCVideoRecordActivity_ViewBinding(TCVideoRecordActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception whose message includes the quoted field
    // description when the id is absent. A layout lacking any of these ids therefore stops
    // construction at that field rather than leaving a null behind.
    target.mBottomControlPanel = Utils.findRequiredView(source, R.id.bottom_control_panel, "field 'mBottomControlPanel'");
    target.mClose = Utils.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mFilter = Utils.findRequiredView(source, R.id.filter_container, "field 'mFilter'");
    // The typed lookup also casts to the given class, so an id that resolves to a widget of
    // another class fails here too, again reporting the field name.
    target.mFilterIcon = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'mFilterIcon'", ImageView.class);
    target.mFilterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'mFilterText'", TextView.class);
    target.mBeauty = Utils.findRequiredView(source, R.id.beauty_container, "field 'mBeauty'");
    target.mBeautyIcon = Utils.findRequiredViewAsType(source, R.id.beauty_icon, "field 'mBeautyIcon'", ImageView.class);
    target.mBeautyText = Utils.findRequiredViewAsType(source, R.id.beauty_text, "field 'mBeautyText'", TextView.class);
    // Panels such as this one are bound by their own widget classes so the activity can call their
    // methods without casting.
    target.mBeautyPanel = Utils.findRequiredViewAsType(source, R.id.beauty_pannel, "field 'mBeautyPanel'", BeautyPanel.class);
    target.mMix = Utils.findRequiredView(source, R.id.mix_container, "field 'mMix'");
    target.mMixIcon = Utils.findRequiredViewAsType(source, R.id.mix_icon, "field 'mMixIcon'", ImageView.class);
    target.mMixText = Utils.findRequiredViewAsType(source, R.id.mix_text, "field 'mMixText'", TextView.class);
    target.mSoundEffectsSettingPannel = Utils.findRequiredViewAsType(source, R.id.sound_effects_setting_pannel, "field 'mSoundEffectsSettingPannel'", SoundEffectsSettingPannel.class);
    target.mMusic = Utils.findRequiredView(source, R.id.music_container, "field 'mMusic'");
    target.mMusicIcon = Utils.findRequiredViewAsType(source, R.id.music_icon, "field 'mMusicIcon'", ImageView.class);
    target.mMusicText = Utils.findRequiredViewAsType(source, R.id.music_text, "field 'mMusicText'", TextView.class);
    target.mTCBGMPannel = Utils.findRequiredViewAsType(source, R.id.tc_record_bgm_pannel, "field 'mTCBGMPannel'", TCBGMPannel2.class);
    target.mScreen = Utils.findRequiredView(source, R.id.screen_container, "field 'mScreen'");
    target.mScreenIcon = Utils.findRequiredViewAsType(source, R.id.screen_icon, "field 'mScreenIcon'", ImageView.class);
    target.mScreenText = Utils.findRequiredViewAsType(source, R.id.screen_text, "field 'mScreenText'", TextView.class);
    // The screen containers come in three numbered sets with separate ids, and each set needs its
    // own container, icon and text entries in the layout.
    target.mScreen2 = Utils.findRequiredView(source, R.id.screen_container2, "field 'mScreen2'");
    target.mScreenIcon2 = Utils.findRequiredViewAsType(source, R.id.screen_icon2, "field 'mScreenIcon2'", ImageView.class);
    target.mScreenText2 = Utils.findRequiredViewAsType(source, R.id.screen_text2, "field 'mScreenText2'", TextView.class);
    target.mScreen3 = Utils.findRequiredView(source, R.id.screen_container3, "field 'mScreen3'");
    target.mScreenIcon3 = Utils.findRequiredViewAsType(source, R.id.screen_icon3, "field 'mScreenIcon3'", ImageView.class);
    target.mScreenText3 = Utils.findRequiredViewAsType(source, R.id.screen_text3, "field 'mScreenText3'", TextView.class);
    // Five speed options follow, each bound as a container plus its label, alongside one enclosing
    // container view.
    target.mVideoSpeedContainer = Utils.findRequiredView(source, R.id.video_speed_container, "field 'mVideoSpeedContainer'");
    target.mVideoSpeedVerySlow = Utils.findRequiredView(source, R.id.video_speed_very_slow, "field 'mVideoSpeedVerySlow'");
    target.mVideoSpeedVerySlowText = Utils.findRequiredViewAsType(source, R.id.video_speed_very_slow_text, "field 'mVideoSpeedVerySlowText'", TextView.class);
    target.mVideoSpeedSlow = Utils.findRequiredView(source, R.id.video_speed_slow, "field 'mVideoSpeedSlow'");
    target.mVideoSpeedSlowText = Utils.findRequiredViewAsType(source, R.id.video_speed_slow_text, "field 'mVideoSpeedSlowText'", TextView.class);
    target.mVideoSpeedNormal = Utils.findRequiredView(source, R.id.video_speed_normal, "field 'mVideoSpeedNormal'");
    target.mVideoSpeedNormalText = Utils.findRequiredViewAsType(source, R.id.video_speed_normal_text, "field 'mVideoSpeedNormalText'", TextView.class);
    target.mVideoSpeedQuick = Utils.findRequiredView(source, R.id.video_speed_quick, "field 'mVideoSpeedQuick'");
    target.mVideoSpeedQuickText = Utils.findRequiredViewAsType(source, R.id.video_speed_quick_text, "field 'mVideoSpeedQuickText'", TextView.class);
    target.mVideoSpeedVeryQuick = Utils.findRequiredView(source, R.id.video_speed_very_quick, "field 'mVideoSpeedVeryQuick'");
    target.mVideoSpeedVeryQuickText = Utils.findRequiredViewAsType(source, R.id.video_speed_very_quick_text, "field 'mVideoSpeedVeryQuickText'", TextView.class);
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    target.mFollowShotLayout = Utils.findRequiredView(source, R.id.follow_shot_layout, "field 'mFollowShotLayout'");
    // The follow-shot area binds its recording preview as a TXCloudVideoView, while the playback
    // side is bound only as a plain FrameLayout.
    target.mVideoViewFollowShotRecord = Utils.findRequiredViewAsType(source, R.id.video_view_follow_shot_record, "field 'mVideoViewFollowShotRecord'", TXCloudVideoView.class);
    target.mVideoViewPlay = Utils.findRequiredViewAsType(source, R.id.video_view_follow_shot_play, "field 'mVideoViewPlay'", FrameLayout.class);
    target.mMinDurationText = Utils.findRequiredViewAsType(source, R.id.min_time, "field 'mMinDurationText'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mMaxTime = Utils.findRequiredViewAsType(source, R.id.max_time, "field 'mMaxTime'", TextView.class);
  }

  /**
   * Drops the activity's references to every view bound above, so the views can be released with
   * the activity once it no longer needs them.
   */
  @Override
  public void unbind() {
    // Reading into a local first lets the field be cleared before the activity's fields are
    // touched.
    TCVideoRecordActivity target = this.target;
    // A second call finds null here and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list below must mirror the constructor's assignments. A field bound there but not
    // cleared here would keep its view referenced after unbind.
    target.mBottomControlPanel = null;
    target.mClose = null;
    target.mFilter = null;
    target.mFilterIcon = null;
    target.mFilterText = null;
    target.mBeauty = null;
    target.mBeautyIcon = null;
    target.mBeautyText = null;
    target.mBeautyPanel = null;
    target.mMix = null;
    target.mMixIcon = null;
    target.mMixText = null;
    target.mSoundEffectsSettingPannel = null;
    target.mMusic = null;
    target.mMusicIcon = null;
    target.mMusicText = null;
    target.mTCBGMPannel = null;
    target.mScreen = null;
    target.mScreenIcon = null;
    target.mScreenText = null;
    target.mScreen2 = null;
    target.mScreenIcon2 = null;
    target.mScreenText2 = null;
    target.mScreen3 = null;
    target.mScreenIcon3 = null;
    target.mScreenText3 = null;
    target.mVideoSpeedContainer = null;
    target.mVideoSpeedVerySlow = null;
    target.mVideoSpeedVerySlowText = null;
    target.mVideoSpeedSlow = null;
    target.mVideoSpeedSlowText = null;
    target.mVideoSpeedNormal = null;
    target.mVideoSpeedNormalText = null;
    target.mVideoSpeedQuick = null;
    target.mVideoSpeedQuickText = null;
    target.mVideoSpeedVeryQuick = null;
    target.mVideoSpeedVeryQuickText = null;
    target.mRecordProgressView = null;
    target.mFollowShotLayout = null;
    target.mVideoViewFollowShotRecord = null;
    target.mVideoViewPlay = null;
    target.mMinDurationText = null;
    target.mFragmentContainer = null;
    target.mMaxTime = null;
  }
}
