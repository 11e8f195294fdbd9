/*
 * Wires the live-room activity to its layout. The constructor finds each required view under a
 * root view by resource id, assigns it to the matching activity field, and attaches a click
 * listener to the topic layout that calls the activity's chooseTopic. unbind reverses this by
 * nulling every field it set, removing that listener and dropping the activity reference. Each
 * binding can unbind only once.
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
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class YDZBNetLiveActivity_ViewBinding implements Unbinder {
    private YDZBNetLiveActivity target;

    /**
     * Held only so unbind can detach the click listener, because no activity field receives this
     * view.
     */
    private View topicLayoutView;

    /**
     * Uses the window's decor view as the lookup root, so it must run after the activity has set
     * its content view; before that, the required lookups fail.
     */
    public YDZBNetLiveActivity_ViewBinding(YDZBNetLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the topic click listener below captures this parameter directly
     * rather than reading this.target.
     */
    public YDZBNetLiveActivity_ViewBinding(final YDZBNetLiveActivity target, View source) {
        this.target = target;

        // Every lookup is required. If the id is missing under source, or a typed lookup finds a
        // view of another class, the library throws and names the quoted field. A layout change
        // that drops or retypes any of these views therefore fails here rather than later with a
        // null field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mVideoView'", TXCloudVideoView.class);
        // Untyped lookups return a plain View, so these fields carry no narrower type from the
        // binding.
        target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_area, "field 'mBottomArea'");
        target.mExitRoom = Utils.findRequiredView(source, R.id.exit_room, "field 'mExitRoom'");
        target.mBottomViewContainer = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'mBottomViewContainer'");
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
        target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
        target.mSwitchMic = Utils.findRequiredViewAsType(source, R.id.hdzb_link_mic, "field 'mSwitchMic'", ImageView.class);
        // The field name and the id differ here: mSwitchCamera holds the view whose id is
        // hdzb_reward, so edit the layout by that id.
        target.mSwitchCamera = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mSwitchCamera'");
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
        target.mShare = Utils.findRequiredView(source, R.id.hdzb_share, "field 'mShare'");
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
        target.mGetEnvelope = Utils.findRequiredViewAsType(source, R.id.get_envelope_icon, "field 'mGetEnvelope'", ImageView.class);
        target.mGetDraw = Utils.findRequiredViewAsType(source, R.id.get_draw_icon, "field 'mGetDraw'", ImageView.class);
        target.mGetShop = Utils.findRequiredViewAsType(source, R.id.isopenshop, "field 'mGetShop'", ImageView.class);
        target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        // host_info_container must be an AutoScrollVerticalViewPager in the layout, not just any
        // view group, or this typed lookup throws.
        target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
        target.mGiveEnvelopeBtn = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'mGiveEnvelopeBtn'");
        target.shoplayout = Utils.findRequiredView(source, R.id.shoplayout, "field 'shoplayout'");
        target.drwaImg = Utils.findRequiredView(source, R.id.drwaImg, "field 'drwaImg'");
        target.shopStatusTv = Utils.findRequiredViewAsType(source, R.id.shopStatusTv, "field 'shopStatusTv'", TextView.class);
        target.tipsTv = Utils.findRequiredView(source, R.id.tipsTv, "field 'tipsTv'");
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
        target.voiceContainer = Utils.findRequiredView(source, R.id.voice_bottom_btn_container, "field 'voiceContainer'");
        // mVoiceSwitchMic1 and mVoiceSwitchMic above hold two different views, voice_switch_mic
        // and voice_link_switch_mic, and both must exist in the layout.
        target.mVoiceSwitchMic1 = Utils.findRequiredViewAsType(source, R.id.voice_switch_mic, "field 'mVoiceSwitchMic1'", ImageView.class);
        target.mVoiceShare = Utils.findRequiredView(source, R.id.voice_share, "field 'mVoiceShare'");
        target.recommednShoplayout = Utils.findRequiredView(source, R.id.recommednShoplayout, "field 'recommednShoplayout'");
        target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", RoundedImageView.class);
        target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommendTv, "field 'recommendTv'", TextView.class);
        target.subLayout = Utils.findRequiredView(source, R.id.subLayout, "field 'subLayout'");
        // numTv comes from the id named text; if several views under source share that id, the
        // lookup returns whichever one findViewById reaches first.
        target.numTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'numTv'", TextView.class);
        target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
        target.svgaImg = Utils.findRequiredViewAsType(source, R.id.svgaImg, "field 'svgaImg'", SVGAImageView.class);
        // The description names the method chooseTopic, so a missing topicLayout produces an error
        // pointing at that method rather than at a field.
        View view = Utils.findRequiredView(source, R.id.topicLayout, "method 'chooseTopic'");
        topicLayoutView = view;
        // The debouncing listener drops further clicks until a reset posted to the main thread
        // runs, so a quick double tap calls chooseTopic once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTopic();
            }
        });
    }

    @Override
    public void unbind() {
        YDZBNetLiveActivity target = this.target;
        // Reading and clearing this.target before touching any field means a second call sees null
        // and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's fields no longer reference the views, and activity code that
        // reads them later gets null.
        target.mVideoView = null;
        target.mBottomArea = null;
        target.mExitRoom = null;
        target.mBottomViewContainer = null;
        target.mSendMessage = null;
        target.mPraise = null;
        target.mSwitchMic = null;
        target.mSwitchCamera = null;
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
        target.mShare = null;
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
        target.mGetShop = null;
        target.contentView = null;
        target.noticeTv = null;
        target.verticalViewPager = null;
        target.mGiveEnvelopeBtn = null;
        target.shoplayout = null;
        target.drwaImg = null;
        target.shopStatusTv = null;
        target.tipsTv = null;
        target.topicTv = null;
        target.voiceContainer = null;
        target.mVoiceSwitchMic1 = null;
        target.mVoiceShare = null;
        target.recommednShoplayout = null;
        target.recommendImg = null;
        target.recommendTv = null;
        target.subLayout = null;
        target.numTv = null;
        target.animImg = null;
        target.svgaImg = null;

        // The listener captured the activity, so removing it stops the topic view from calling
        // chooseTopic after unbind; topicLayoutView is nulled last because only this step uses it.
        topicLayoutView.setOnClickListener(null);
        topicLayoutView = null;
    }
}
