/*
 * Binds the view fields of YDZBWatchFMLiveActivityForLiver to views in its layout, and releases
 * them again in unbind. The constructor looks up each view by resource ID under a root view and
 * assigns it to the matching field on the activity. It fails fast if a view is absent or has the
 * wrong type. The topic row also gets a click handler that calls the activity's chooseTopic.
 * Unbind nulls every field the constructor set and then detaches that click handler through a view
 * reference kept in this object. A second unbind call throws.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class YDZBWatchFMLiveActivityForLiver_ViewBinding implements Unbinder {
  /**
   * The activity stays non-null from construction until unbind; a null value marks the bindings as
   * released.
   */
  private YDZBWatchFMLiveActivityForLiver target;

  /**
   * Keeps the topic row apart from target.topicLayout so unbind can still detach its click
   * listener after the activity's fields have been nulled.
   */
  private View topicLayoutView586;

  public YDZBWatchFMLiveActivityForLiver_ViewBinding(
      YDZBWatchFMLiveActivityForLiver target) {
    // Uses the window's decor view as the search root, so this form only works after the activity
    // has set its content view; called earlier, the first lookup throws and nothing after it is
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in source order against any root view that contains the layout. If a lookup throws
   * partway, this.target and the fields before it stay assigned and the fields after it stay
   * unset.
   */
  public YDZBWatchFMLiveActivityForLiver_ViewBinding(final YDZBWatchFMLiveActivityForLiver target,
      View source) {
    this.target = target;

    // Holder for a view that needs more than a field assignment; only the topic row uses it here.
    View view;
    // A required lookup throws IllegalStateException when no view with that ID exists under
    // source, and its message quotes the description string. The AsType form also throws when the
    // found view cannot be cast to the given class, for example if anchor_video_view were not a
    // TXCloudVideoView.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_area, "field 'mBottomArea'");
    target.mExitRoom = Utils.findRequiredView(source, R.id.exit_room, "field 'mExitRoom'");
    target.mBottomViewContainer = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'mBottomViewContainer'");
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
    target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
    // The field name and the ID differ here: lookRecrod receives the view with ID hdzb_link_mic,
    // so renaming either side must keep this pairing.
    target.lookRecrod = Utils.findRequiredView(source, R.id.hdzb_link_mic, "field 'lookRecrod'");
    target.mReward = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mReward'");
    target.drwaImg = Utils.findRequiredView(source, R.id.drwaImg, "field 'drwaImg'");
    target.mLinkBottomViewContainer = Utils.findRequiredView(source, R.id.link_bottom_view_container, "field 'mLinkBottomViewContainer'");
    target.mLinkSendMessage = Utils.findRequiredView(source, R.id.link_send_message, "field 'mLinkSendMessage'");
    target.mLinkSwitchCamera = Utils.findRequiredView(source, R.id.link_switch_camera, "field 'mLinkSwitchCamera'");
    target.mLinkSwitchMic = Utils.findRequiredViewAsType(source, R.id.link_switch_mic, "field 'mLinkSwitchMic'", ImageView.class);
    target.mLinkBeauty = Utils.findRequiredView(source, R.id.link_beauty, "field 'mLinkBeauty'");
    target.mLinkExit = Utils.findRequiredView(source, R.id.link_exit, "field 'mLinkExit'");
    target.mLinkPraise = Utils.findRequiredView(source, R.id.link_praise, "field 'mLinkPraise'");
    target.mLinkFullscreen = Utils.findRequiredView(source, R.id.link_fullscreen, "field 'mLinkFullscreen'");
    target.mLinkShare = Utils.findRequiredView(source, R.id.link_share, "field 'mLinkShare'");
    target.mExitFullscreen = Utils.findRequiredView(source, R.id.exit_fullscreen, "field 'mExitFullscreen'");
    target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.live_members_count, "field 'tvMembers'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.live_praise_count, "field 'mPraiseCount'", TextView.class);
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
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectImg'", ImageView.class);
    target.subImg = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subImg'", ImageView.class);
    target.mMemberCountContainer = Utils.findRequiredView(source, R.id.member_count_container, "field 'mMemberCountContainer'");
    target.mIntimacyContainer = Utils.findRequiredView(source, R.id.intimacy_container, "field 'mIntimacyContainer'");
    target.mIntimacyCount = Utils.findRequiredViewAsType(source, R.id.intimacy_count, "field 'mIntimacyCount'", TextView.class);
    // mGetEnvelope and mGetDraw are typed as ImageView and bound to the icon IDs. The IDs
    // give_envelope_btn and drwaImg go to the separate fields mGiveEnvelopeBtn and drwaImg.
    target.mGetEnvelope = Utils.findRequiredViewAsType(source, R.id.get_envelope_icon, "field 'mGetEnvelope'", ImageView.class);
    target.mGetDraw = Utils.findRequiredViewAsType(source, R.id.get_draw_icon, "field 'mGetDraw'", ImageView.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
    target.clcikHeart = Utils.findRequiredViewAsType(source, R.id.ownClikHeart, "field 'clcikHeart'", FlutteringLayout.class);
    target.mGiveEnvelopeBtn = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'mGiveEnvelopeBtn'");
    target.shoplayout = Utils.findRequiredView(source, R.id.shoplayout, "field 'shoplayout'");
    // The description names both the field and the handler, so a missing topicLayout is reported
    // for both uses.
    view = Utils.findRequiredView(source, R.id.topicLayout, "field 'topicLayout' and method 'chooseTopic'");
    target.topicLayout = view;
    // The same view goes into both references, because unbind nulls target.topicLayout before it
    // removes the listener.
    topicLayoutView586 = view;
    // DebouncingOnClickListener ignores debounced clicks that arrive before a later main-thread
    // post re-enables them, so a rapid double tap calls chooseTopic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's final target parameter, not this.target, so the handler would
        // still reach the activity after unbind; unbind prevents that by removing the listener.
        target.chooseTopic();
      }
    });
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
    target.shopStatusTv = Utils.findRequiredViewAsType(source, R.id.shopStatusTv, "field 'shopStatusTv'", TextView.class);
    target.tipsTv = Utils.findRequiredView(source, R.id.tipsTv, "field 'tipsTv'");
    target.recommednShoplayout = Utils.findRequiredView(source, R.id.recommednShoplayout, "field 'recommednShoplayout'");
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", RoundedImageView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommendTv, "field 'recommendTv'", TextView.class);
    target.advVp = Utils.findRequiredViewAsType(source, R.id.advVp, "field 'advVp'", AutoScrollViewPager.class);
    target.advLayout = Utils.findRequiredView(source, R.id.advLayout, "field 'advLayout'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.ll_round_points, "field 'indicator'", MagicIndicator.class);
    target.svgaImg = Utils.findRequiredViewAsType(source, R.id.svgaImg, "field 'svgaImg'", SVGAImageView.class);
    // blockView and numTv use the generic IDs view and text. The lookup returns the first view
    // with that ID found under source, so any other view reusing either ID earlier in the
    // hierarchy would be bound instead.
    target.blockView = Utils.findRequiredView(source, R.id.view, "field 'blockView'");
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'numTv'", TextView.class);
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    target.parise1 = Utils.findRequiredView(source, R.id.hdzb_praise1, "field 'parise1'");
    // animImg is the last lookup, so a failure at any earlier one leaves it unset.
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    YDZBWatchFMLiveActivityForLiver target = this.target;
    // The local copy lets this.target be cleared before any field work; a second unbind finds it
    // null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order they were bound, so the activity no longer holds the views
    // through them; a field added to the constructor needs a matching line here.
    target.mTXCloudVideoView = null;
    target.mBottomArea = null;
    target.mExitRoom = null;
    target.mBottomViewContainer = null;
    target.mSendMessage = null;
    target.mPraise = null;
    target.lookRecrod = null;
    target.mReward = null;
    target.drwaImg = null;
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
    target.collectImg = null;
    target.subImg = null;
    target.mMemberCountContainer = null;
    target.mIntimacyContainer = null;
    target.mIntimacyCount = null;
    target.mGetEnvelope = null;
    target.mGetDraw = null;
    target.contentView = null;
    target.noticeTv = null;
    target.verticalViewPager = null;
    target.clcikHeart = null;
    target.mGiveEnvelopeBtn = null;
    target.shoplayout = null;
    target.topicLayout = null;
    target.topicTv = null;
    target.shopStatusTv = null;
    target.tipsTv = null;
    target.recommednShoplayout = null;
    target.recommendImg = null;
    target.recommendTv = null;
    target.advVp = null;
    target.advLayout = null;
    target.indicator = null;
    target.svgaImg = null;
    target.blockView = null;
    target.numTv = null;
    target.tip = null;
    target.parise1 = null;
    target.animImg = null;

    // Detaches the topic row's click handler through the kept reference, since target.topicLayout
    // is already null at this point, and then drops that reference as well.
    topicLayoutView586.setOnClickListener(null);
    topicLayoutView586 = null;
  }
}
