/*
 * Connects YDZBFMLiveActivity's fields to the views of its layout. The constructor finds each id
 * in the source view and stores the view in the matching field, cast when the field has a specific
 * type. It also wires a click on the tv_topic view to chooseTopic through a debouncing listener.
 * unbind undoes all of this: it nulls every field, removes that one click listener and drops the
 * binding's own references. The binding works only once, because unbind clears target and a second
 * call throws. The one-argument constructor binds against the window's decor view, so the layout
 * must already be set.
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
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of YDZBFMLiveActivity and attaches its click handlers; unbind clears them again.
 */
public class YDZBFMLiveActivity_ViewBinding implements Unbinder {
    /**
     * Not null from construction until unbind. unbind also uses it to detect that bindings have
     * already been cleared.
     */
    private YDZBFMLiveActivity target;

    /**
     * Held only so that unbind can remove the click listener attached in the constructor.
     */
    private View viewTvtopic;

    public YDZBFMLiveActivity_ViewBinding(YDZBFMLiveActivity target) {
        // The decor view is the root of the window, so lookups cover the whole content.
        this(target, target.getWindow().getDecorView());
    }

    public YDZBFMLiveActivity_ViewBinding(final YDZBFMLiveActivity target, View source) {
        this.target = target;

        // Fields typed as View use findRequiredView without a cast. Typed fields use
        // findRequiredViewAsType, which also fails when the view is of another class. Every lookup
        // here is required and throws, naming the field, when its id is missing.
        target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.tvMembers = Utils.findRequiredViewAsType(source, R.id.live_members_count, "field 'tvMembers'", TextView.class);
        target.svgaImg = Utils.findRequiredViewAsType(source, R.id.svgaImg, "field 'svgaImg'", SVGAImageView.class);
        target.rightMenu = Utils.findRequiredView(source, R.id.rightmenu, "field 'rightMenu'");
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
        // indicator is the MagicIndicator with id ll_round_points. Search the layout for that id,
        // not for the field name.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.ll_round_points, "field 'indicator'", MagicIndicator.class);
        target.tipsTv = Utils.findRequiredView(source, R.id.tipsTv, "field 'tipsTv'");
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
        // The field and its id use the same spelling, recommednShoplayout, so both must change
        // together.
        target.recommednShoplayout = Utils.findRequiredView(source, R.id.recommednShoplayout, "field 'recommednShoplayout'");
        target.shopStatusTv = Utils.findRequiredViewAsType(source, R.id.shopStatusTv, "field 'shopStatusTv'", TextView.class);
        target.mGetShop = Utils.findRequiredViewAsType(source, R.id.isopenshop, "field 'mGetShop'", ImageView.class);
        target.mGetDraw = Utils.findRequiredViewAsType(source, R.id.get_draw_icon, "field 'mGetDraw'", ImageView.class);
        target.mGetEnvelope = Utils.findRequiredViewAsType(source, R.id.get_envelope_icon, "field 'mGetEnvelope'", ImageView.class);
        target.mGiveEnvelopeBtn = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'mGiveEnvelopeBtn'");
        target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", RoundedImageView.class);
        target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommendTv, "field 'recommendTv'", TextView.class);
        // numTv takes the TextView whose id is text.
        target.numTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'numTv'", TextView.class);
        target.advLayout = Utils.findRequiredView(source, R.id.advLayout, "field 'advLayout'");
        target.advVp = Utils.findRequiredViewAsType(source, R.id.advVp, "field 'advVp'", AutoScrollViewPager.class);
        // verticalViewPager is the AutoScrollVerticalViewPager with id host_info_container.
        target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
        target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_area, "field 'mBottomArea'");
        target.shoplayout = Utils.findRequiredView(source, R.id.shoplayout, "field 'shoplayout'");
        target.drwaImg = Utils.findRequiredView(source, R.id.drwaImg, "field 'drwaImg'");
        target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
        // The TXCloudVideoView with id anchor_video_view.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mVideoView'", TXCloudVideoView.class);
        // The four bottom containers below are bound as plain Views, with no cast:
        // unlink_bottom_view_container, link_bottom_view_container,
        // voice_link_bottom_view_container and video_link_bottom_view_container.
        target.mBottomViewContainer = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'mBottomViewContainer'");
        target.mLinkBottomViewContainer = Utils.findRequiredView(source, R.id.link_bottom_view_container, "field 'mLinkBottomViewContainer'");
        target.mVoiceLinkBottomView = Utils.findRequiredView(source, R.id.voice_link_bottom_view_container, "field 'mVoiceLinkBottomView'");
        target.mVideoLinkBottomView = Utils.findRequiredView(source, R.id.video_link_bottom_view_container, "field 'mVideoLinkBottomView'");
        target.voiceContainer = Utils.findRequiredView(source, R.id.voice_bottom_btn_container, "field 'voiceContainer'");
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
        target.mVoiceLinkSend = Utils.findRequiredViewAsType(source, R.id.voice_link_send_message, "field 'mVoiceLinkSend'", TextView.class);
        target.mVoiceLinkShare = Utils.findRequiredViewAsType(source, R.id.voice_link_share, "field 'mVoiceLinkShare'", ImageView.class);
        target.mExitRoom = Utils.findRequiredView(source, R.id.exit_room, "field 'mExitRoom'");
        target.mShare = Utils.findRequiredView(source, R.id.hdzb_share, "field 'mShare'");
        // mSwitchCamera is bound to the view with id hdzb_reward. The field name and the id
        // differ, so follow the id when tracing it in the layout.
        target.mSwitchCamera = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mSwitchCamera'");
        // mSwitchMic is the ImageView with id hdzb_link_mic.
        target.mSwitchMic = Utils.findRequiredViewAsType(source, R.id.hdzb_link_mic, "field 'mSwitchMic'", ImageView.class);
        target.mVoiceSwitchMic = Utils.findRequiredViewAsType(source, R.id.voice_link_switch_mic, "field 'mVoiceSwitchMic'", ImageView.class);
        target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.live_praise_count, "field 'mPraiseCount'", TextView.class);
        target.mIntimacyContainer = Utils.findRequiredView(source, R.id.intimacy_container, "field 'mIntimacyContainer'");
        target.mIntimacyCount = Utils.findRequiredViewAsType(source, R.id.intimacy_count, "field 'mIntimacyCount'", TextView.class);
        target.mNewestMessageContainer = Utils.findRequiredView(source, R.id.newest_message_container, "field 'mNewestMessageContainer'");
        target.mMessageSender = Utils.findRequiredViewAsType(source, R.id.message_sender_name, "field 'mMessageSender'", TextView.class);
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", TextView.class);
        target.mMemberCountContainer = Utils.findRequiredView(source, R.id.member_count_container, "field 'mMemberCountContainer'");
        target.mExitFullscreen = Utils.findRequiredView(source, R.id.exit_fullscreen, "field 'mExitFullscreen'");
        target.mLinkFullscreen = Utils.findRequiredView(source, R.id.link_fullscreen, "field 'mLinkFullscreen'");
        target.mLinkExit = Utils.findRequiredView(source, R.id.link_exit, "field 'mLinkExit'");
        target.mLinkShare = Utils.findRequiredView(source, R.id.link_share, "field 'mLinkShare'");
        target.mLinkBeauty = Utils.findRequiredView(source, R.id.link_beauty, "field 'mLinkBeauty'");
        // mLinkSwitchMic is cast to ImageView. The other link_ buttons around it stay plain Views.
        target.mLinkSwitchMic = Utils.findRequiredViewAsType(source, R.id.link_switch_mic, "field 'mLinkSwitchMic'", ImageView.class);
        target.mLinkSwitchCamera = Utils.findRequiredView(source, R.id.link_switch_camera, "field 'mLinkSwitchCamera'");
        target.mLinkSendMessage = Utils.findRequiredView(source, R.id.link_send_message, "field 'mLinkSendMessage'");
        target.mLinkPraise = Utils.findRequiredView(source, R.id.link_praise, "field 'mLinkPraise'");
        target.mVoiceLiveCover = Utils.findRequiredViewAsType(source, R.id.voice_live_cover, "field 'mVoiceLiveCover'", ImageView.class);
        // mListViewMsgItems is the ListView with id list_view.
        target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
        target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
        target.mRewardText = Utils.findRequiredViewAsType(source, R.id.reward_text, "field 'mRewardText'", TextView.class);
        // The description names the method, so a missing tv_topic view fails naming chooseTopic
        // rather than a field.
        View viewTvtopicFound = Utils.findRequiredView(source, R.id.tv_topic, "method 'chooseTopic'");
        viewTvtopic = viewTvtopicFound;
        // DebouncingOnClickListener ignores further clicks while one is being handled, so quick
        // repeated taps do not run chooseTopic several times.
        viewTvtopicFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls chooseTopic through the final constructor parameter, which the listener
                // captures, not through this.target.
                target.chooseTopic();
            }
        });
    }

    @Override
    public void unbind() {
        YDZBFMLiveActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as used even while the fields below are being
        // nulled.
        this.target = null;

        // Nulling every field releases the activity's references to its views.
        target.contentView = null;
        target.tvMembers = null;
        target.svgaImg = null;
        target.rightMenu = null;
        target.noticeTv = null;
        target.animImg = null;
        target.indicator = null;
        target.tipsTv = null;
        target.topicTv = null;
        target.recommednShoplayout = null;
        target.shopStatusTv = null;
        target.mGetShop = null;
        target.mGetDraw = null;
        target.mGetEnvelope = null;
        target.mGiveEnvelopeBtn = null;
        target.recommendImg = null;
        target.recommendTv = null;
        target.numTv = null;
        target.advLayout = null;
        target.advVp = null;
        target.verticalViewPager = null;
        target.mBottomArea = null;
        target.shoplayout = null;
        target.drwaImg = null;
        target.mPraise = null;
        target.mVideoView = null;
        target.mBottomViewContainer = null;
        target.mLinkBottomViewContainer = null;
        target.mVoiceLinkBottomView = null;
        target.mVideoLinkBottomView = null;
        target.voiceContainer = null;
        target.mSendMessage = null;
        target.mVoiceLinkSend = null;
        target.mVoiceLinkShare = null;
        target.mExitRoom = null;
        target.mShare = null;
        target.mSwitchCamera = null;
        target.mSwitchMic = null;
        target.mVoiceSwitchMic = null;
        target.mPraiseCount = null;
        target.mIntimacyContainer = null;
        target.mIntimacyCount = null;
        target.mNewestMessageContainer = null;
        target.mMessageSender = null;
        target.mMessageContent = null;
        target.mMemberCountContainer = null;
        target.mExitFullscreen = null;
        target.mLinkFullscreen = null;
        target.mLinkExit = null;
        target.mLinkShare = null;
        target.mLinkBeauty = null;
        target.mLinkSwitchMic = null;
        target.mLinkSwitchCamera = null;
        target.mLinkSendMessage = null;
        target.mLinkPraise = null;
        target.mVoiceLiveCover = null;
        target.mListViewMsgItems = null;
        target.mHeartLayout = null;
        target.mRewardText = null;
        // Removing the listener means the tv_topic view no longer reaches the activity through
        // chooseTopic after unbind.
        viewTvtopic.setOnClickListener(null);
        // The binding drops its own reference to the topic view last.
        viewTvtopic = null;
    }
}
