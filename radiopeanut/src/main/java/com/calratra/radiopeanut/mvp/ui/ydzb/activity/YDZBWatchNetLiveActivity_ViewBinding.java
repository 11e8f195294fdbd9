/*
 * Binds the views of the watch-live activity's layout to the activity's fields and releases them
 * again. The constructors look up each view by resource id inside a source view and store it on
 * the activity. unbind() later clears every one of those fields. The lookups rely on the
 * activity's content view already being in place, and unbind() may run only once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One instance serves one activity. It is created when the activity binds its views and is kept as
 * the Unbinder that the activity calls when it tears down.
 */
public class YDZBWatchNetLiveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind(). A null value marks the binding as already released.
   */
  private YDZBWatchNetLiveActivity target;

  /**
   * Convenience entry point that searches the whole window. It must run after the activity has set
   * its content view, or the required lookups below fail.
   */
  public YDZBWatchNetLiveActivity_ViewBinding(YDZBWatchNetLiveActivity target) {
    // The decor view is the root of the window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every bound field in one pass. Each findRequired call throws an IllegalStateException
   * naming the quoted field if the id is absent from source, so a layout that lacks any of these
   * ids fails here rather than later with a NullPointerException.
   */
  public YDZBWatchNetLiveActivity_ViewBinding(YDZBWatchNetLiveActivity target, View source) {
    this.target = target;

    // The AsType variant also casts the found view. A view of another class under this id fails at
    // bind time with the field name in the message.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    // Plain findRequiredView keeps the field typed as View, which suits containers and buttons
    // that are only shown, hidden or clicked.
    target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_area, "field 'mBottomArea'");
    target.mExitRoom = Utils.findRequiredView(source, R.id.exit_room, "field 'mExitRoom'");
    target.mBottomViewContainer = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'mBottomViewContainer'");
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
    // Each field is tied to the id on its own line, not to what its name suggests, so look up a
    // view by the id given here. For example, lookRecrod below is the hdzb_link_mic view and
    // mGetShop is the hdzb_share view.
    target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
    target.lookRecrod = Utils.findRequiredView(source, R.id.hdzb_link_mic, "field 'lookRecrod'");
    target.mReward = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mReward'");
    target.mLinkBottomViewContainer = Utils.findRequiredView(source, R.id.link_bottom_view_container, "field 'mLinkBottomViewContainer'");
    target.mLinkSendMessage = Utils.findRequiredView(source, R.id.link_send_message, "field 'mLinkSendMessage'");
    target.mLinkSwitchCamera = Utils.findRequiredView(source, R.id.link_switch_camera, "field 'mLinkSwitchCamera'");
    // The mic toggle is typed as ImageView, so the activity can change its icon without casting.
    target.mLinkSwitchMic = Utils.findRequiredViewAsType(source, R.id.link_switch_mic, "field 'mLinkSwitchMic'", ImageView.class);
    target.mLinkBeauty = Utils.findRequiredView(source, R.id.link_beauty, "field 'mLinkBeauty'");
    target.mLinkExit = Utils.findRequiredView(source, R.id.link_exit, "field 'mLinkExit'");
    target.mLinkPraise = Utils.findRequiredView(source, R.id.link_praise, "field 'mLinkPraise'");
    target.mLinkFullscreen = Utils.findRequiredView(source, R.id.link_fullscreen, "field 'mLinkFullscreen'");
    target.mLinkShare = Utils.findRequiredView(source, R.id.link_share, "field 'mLinkShare'");
    target.mExitFullscreen = Utils.findRequiredView(source, R.id.exit_fullscreen, "field 'mExitFullscreen'");
    // Chat messages are shown in this ListView, which the activity feeds through its own adapter.
    target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.live_members_count, "field 'tvMembers'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.live_praise_count, "field 'mPraiseCount'", TextView.class);
    // Custom widgets from the app's own packages are bound by their concrete class, so the
    // activity can call their specific methods directly.
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
    target.mGetShop = Utils.findRequiredView(source, R.id.hdzb_share, "field 'mGetShop'");
    target.mNewestMessageContainer = Utils.findRequiredView(source, R.id.newest_message_container, "field 'mNewestMessageContainer'");
    target.mMessageSender = Utils.findRequiredViewAsType(source, R.id.message_sender_name, "field 'mMessageSender'", TextView.class);
    target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", TextView.class);
    target.mVoiceLiveCover = Utils.findRequiredViewAsType(source, R.id.voice_live_cover, "field 'mVoiceLiveCover'", ImageView.class);
    target.mVideoLinkBottomView = Utils.findRequiredView(source, R.id.video_link_bottom_view_container, "field 'mVideoLinkBottomView'");
    target.mVoiceLinkBottomView = Utils.findRequiredView(source, R.id.voice_link_bottom_view_container, "field 'mVoiceLinkBottomView'");
    target.mVoiceLinkSend = Utils.findRequiredViewAsType(source, R.id.voice_link_send_message, "field 'mVoiceLinkSend'", TextView.class);
    target.mVoiceSwitchMic = Utils.findRequiredViewAsType(source, R.id.voice_link_switch_mic, "field 'mVoiceSwitchMic'", ImageView.class);
    target.mVoiceLinkShare = Utils.findRequiredViewAsType(source, R.id.voice_link_share, "field 'mVoiceLinkShare'", ImageView.class);
    target.mRewardText = Utils.findRequiredViewAsType(source, R.id.reward_text, "field 'mRewardText'", TextView.class);
    target.mMemberCountContainer = Utils.findRequiredView(source, R.id.member_count_container, "field 'mMemberCountContainer'");
    target.mIntimacyContainer = Utils.findRequiredView(source, R.id.intimacy_container, "field 'mIntimacyContainer'");
    target.mIntimacyCount = Utils.findRequiredViewAsType(source, R.id.intimacy_count, "field 'mIntimacyCount'", TextView.class);
    target.mGetEnvelope = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'mGetEnvelope'");
    target.mGetDraw = Utils.findRequiredView(source, R.id.drwaImg, "field 'mGetDraw'");
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    // The host_info_container id holds the auto-scrolling vertical pager, so renaming either the
    // id or the widget class in the layout must keep them together.
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
    target.clcikHeart = Utils.findRequiredViewAsType(source, R.id.ownClikHeart, "field 'clcikHeart'", FlutteringLayout.class);
    target.topicLayout = Utils.findRequiredView(source, R.id.topicLayout, "field 'topicLayout'");
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectImg'", ImageView.class);
    target.subImg = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subImg'", ImageView.class);
    target.recommednShoplayout = Utils.findRequiredView(source, R.id.recommednShoplayout, "field 'recommednShoplayout'");
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", RoundedImageView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommendTv, "field 'recommendTv'", TextView.class);
    target.rightMenu = Utils.findRequiredView(source, R.id.rightmenu, "field 'rightMenu'");
    // The advert pager is bound here and filled elsewhere, for example through an image pager
    // adapter of this package.
    target.advVp = Utils.findRequiredViewAsType(source, R.id.advVp, "field 'advVp'", AutoScrollViewPager.class);
    target.advLayout = Utils.findRequiredView(source, R.id.advLayout, "field 'advLayout'");
    // The generic id view is bound to blockView. Any other view in the layout that uses the id
    // view would clash with this lookup.
    target.blockView = Utils.findRequiredView(source, R.id.view, "field 'blockView'");
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    target.parise1 = Utils.findRequiredView(source, R.id.hdzb_praise1, "field 'parise1'");
    target.subLayout = Utils.findRequiredView(source, R.id.subLayout, "field 'subLayout'");
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
    // The text id is bound to numTv in the same way, so it must name a TextView.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'numTv'", TextView.class);
    // The SVGA player view is bound by type so the activity can start animations on it.
    target.svgaImg = Utils.findRequiredViewAsType(source, R.id.svgaImg, "field 'svgaImg'", SVGAImageView.class);
  }

  /**
   * Releases the view references so the activity holds no views after teardown.
   */
  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the nulling below.
    YDZBWatchNetLiveActivity target = this.target;
    // A second call finds target already null and throws, so callers must call unbind() at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views means this binding no longer points at the
    // activity, even though the activity still points back at it.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order. A field added to
    // one list must also be added to the other, or its view stays referenced.
    target.mTXCloudVideoView = null;
    target.mBottomArea = null;
    target.mExitRoom = null;
    target.mBottomViewContainer = null;
    target.mSendMessage = null;
    target.mPraise = null;
    target.lookRecrod = null;
    target.mReward = null;
    target.mLinkBottomViewContainer = null;
    target.mLinkSendMessage = null;
    target.mLinkSwitchCamera = null;
    target.mLinkSwitchMic = null;
    target.mLinkBeauty = null;
    target.mLinkExit = null;
    target.mLinkPraise = null;
    target.mLinkFullscreen = null;
    target.mLinkShare = null;
    target.mExitFullscreen = null;
    target.mListViewMsgItems = null;
    target.tvMembers = null;
    target.mPraiseCount = null;
    target.mHeartLayout = null;
    target.mGetShop = null;
    target.mNewestMessageContainer = null;
    target.mMessageSender = null;
    target.mMessageContent = null;
    target.mVoiceLiveCover = null;
    target.mVideoLinkBottomView = null;
    target.mVoiceLinkBottomView = null;
    target.mVoiceLinkSend = null;
    target.mVoiceSwitchMic = null;
    target.mVoiceLinkShare = null;
    target.mRewardText = null;
    target.mMemberCountContainer = null;
    target.mIntimacyContainer = null;
    target.mIntimacyCount = null;
    target.mGetEnvelope = null;
    target.mGetDraw = null;
    target.contentView = null;
    target.noticeTv = null;
    target.verticalViewPager = null;
    target.clcikHeart = null;
    target.topicLayout = null;
    target.topicTv = null;
    target.collectImg = null;
    target.subImg = null;
    target.recommednShoplayout = null;
    target.recommendImg = null;
    target.recommendTv = null;
    target.rightMenu = null;
    target.advVp = null;
    target.advLayout = null;
    target.blockView = null;
    target.tip = null;
    target.parise1 = null;
    target.subLayout = null;
    target.animImg = null;
    target.numTv = null;
    target.svgaImg = null;
  }
}
