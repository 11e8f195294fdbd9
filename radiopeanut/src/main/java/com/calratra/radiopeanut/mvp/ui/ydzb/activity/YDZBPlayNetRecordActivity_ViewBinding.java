/*
 * Binds the recorded-playback activity's views. The constructor finds each required view by
 * resource id under a root view and stores it in the activity field, and unbind clears those
 * fields and the activity reference. It attaches no listeners, so unbind has only fields to null.
 * Several ids here, such as exit_room, live_members_count and hdzb_praise, are also looked up by
 * the live-room binding, so renaming one of them in a layout affects both lookups.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class YDZBPlayNetRecordActivity_ViewBinding implements Unbinder {
    private YDZBPlayNetRecordActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must be set before this
     * runs.
     */
    public YDZBPlayNetRecordActivity_ViewBinding(YDZBPlayNetRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YDZBPlayNetRecordActivity_ViewBinding(YDZBPlayNetRecordActivity target, View source) {
        this.target = target;

        // Any id missing under source, or a typed view of the wrong class, makes the lookup throw
        // with the quoted field name.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
        target.mMemberCountText = Utils.findRequiredViewAsType(source, R.id.live_members_count, "field 'mMemberCountText'", TextView.class);
        target.mPraiseCountText = Utils.findRequiredViewAsType(source, R.id.live_praise_count, "field 'mPraiseCountText'", TextView.class);
        target.mExit = Utils.findRequiredView(source, R.id.exit_room, "field 'mExit'");
        target.mToReward = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mToReward'");
        target.mPlay = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlay'", ImageView.class);
        target.mPlayedTimeText = Utils.findRequiredViewAsType(source, R.id.played_time, "field 'mPlayedTimeText'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.signSeekBar = Utils.findRequiredViewAsType(source, R.id.signSeekBar, "field 'signSeekBar'", SignSeekBar.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
        target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
        // Field names and ids differ for several views: shopItem is hdzb_share, lookRecrod is
        // hdzb_link_mic, tip is unlink_bottom_view_container and tip1 is bottom_area. Go by the id
        // when editing the layout.
        target.shopItem = Utils.findRequiredView(source, R.id.hdzb_share, "field 'shopItem'");
        target.topicLayout = Utils.findRequiredView(source, R.id.topicLayout, "field 'topicLayout'");
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
        target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lookRecrod = Utils.findRequiredView(source, R.id.hdzb_link_mic, "field 'lookRecrod'");
        // ownClikHeart must be a FlutteringLayout, and collectTv and subTv must be ImageViews
        // despite the Tv suffix, or these typed lookups throw.
        target.clcikHeart = Utils.findRequiredViewAsType(source, R.id.ownClikHeart, "field 'clcikHeart'", FlutteringLayout.class);
        target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectImg'", ImageView.class);
        target.subImg = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subImg'", ImageView.class);
        target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
        target.tip = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'tip'");
        target.parise1 = Utils.findRequiredView(source, R.id.hdzb_praise1, "field 'parise1'");
        target.tip1 = Utils.findRequiredView(source, R.id.bottom_area, "field 'tip1'");
        target.tip2 = Utils.findRequiredView(source, R.id.tip2, "field 'tip2'");
        target.voiceImg = Utils.findRequiredView(source, R.id.voice_live_cover, "field 'voiceImg'");
        target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        YDZBPlayNetRecordActivity target = this.target;
        // Clearing this.target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, the activity's view fields read null, so activity code must not use them
        // after unbind.
        target.mVideoView = null;
        target.mMemberCountText = null;
        target.mPraiseCountText = null;
        target.mExit = null;
        target.mToReward = null;
        target.mPlay = null;
        target.mPlayedTimeText = null;
        target.mSeekBar = null;
        target.signSeekBar = null;
        target.mTotalTime = null;
        target.verticalViewPager = null;
        target.shopItem = null;
        target.topicLayout = null;
        target.topicTv = null;
        target.mSendMessage = null;
        target.mBottomContainer = null;
        target.mListViewMsgItems = null;
        target.refreshLayout = null;
        target.lookRecrod = null;
        target.clcikHeart = null;
        target.collectImg = null;
        target.subImg = null;
        target.mPraise = null;
        target.tip = null;
        target.parise1 = null;
        target.tip1 = null;
        target.tip2 = null;
        target.voiceImg = null;
        target.animImg = null;
    }
}
