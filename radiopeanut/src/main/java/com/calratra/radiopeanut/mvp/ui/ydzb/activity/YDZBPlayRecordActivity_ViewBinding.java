/*
 * Binds views from a YDZBPlayRecordActivity layout into that activity's fields, then clears them
 * again. The one-argument constructor uses the activity's window decor view as the search root and
 * hands off to the two-argument constructor, which looks up each view by resource id and assigns
 * it to a field. The only state kept is the target reference, and a null target means the bindings
 * are already cleared. unbind may run once after construction; it nulls every field the
 * constructor assigned.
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

public class YDZBPlayRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind, so a null value marks the bindings as cleared.
   */
  private YDZBPlayRecordActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * before this runs, or the required lookups fail.
   */
  public YDZBPlayRecordActivity_ViewBinding(YDZBPlayRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each helper call searches source by id and throws if the view is missing, putting the quoted
   * field description in its message. The typed variant also fails when the view is not of the
   * given class, so the layout must hold every id here with a matching view type.
   */
  public YDZBPlayRecordActivity_ViewBinding(YDZBPlayRecordActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mMemberCountText = Utils.findRequiredViewAsType(source, R.id.live_members_count, "field 'mMemberCountText'", TextView.class);
    target.mPraiseCountText = Utils.findRequiredViewAsType(source, R.id.live_praise_count, "field 'mPraiseCountText'", TextView.class);
    // findRequiredView returns a plain View, so mExit, mToReward and the other fields bound this
    // way are typed only as View at this point.
    target.mExit = Utils.findRequiredView(source, R.id.exit_room, "field 'mExit'");
    target.mToReward = Utils.findRequiredView(source, R.id.hdzb_reward, "field 'mToReward'");
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlay'", ImageView.class);
    target.mPlayedTimeText = Utils.findRequiredViewAsType(source, R.id.played_time, "field 'mPlayedTimeText'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
    // Field names and ids do not always match: shopItem is bound to hdzb_share and lookRecrod to
    // hdzb_link_mic, so trace a view by its id, not its field name.
    target.shopItem = Utils.findRequiredView(source, R.id.hdzb_share, "field 'shopItem'");
    target.topicLayout = Utils.findRequiredView(source, R.id.topicLayout, "field 'topicLayout'");
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", TextView.class);
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lookRecrod = Utils.findRequiredView(source, R.id.hdzb_link_mic, "field 'lookRecrod'");
    target.clcikHeart = Utils.findRequiredViewAsType(source, R.id.ownClikHeart, "field 'clcikHeart'", FlutteringLayout.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectImg'", ImageView.class);
    target.subImg = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subImg'", ImageView.class);
    target.mPraise = Utils.findRequiredView(source, R.id.hdzb_praise, "field 'mPraise'");
    target.bloking = Utils.findRequiredView(source, R.id.blocking, "field 'bloking'");
    target.tip = Utils.findRequiredView(source, R.id.unlink_bottom_view_container, "field 'tip'");
    target.parise1 = Utils.findRequiredView(source, R.id.hdzb_praise1, "field 'parise1'");
    target.tip1 = Utils.findRequiredView(source, R.id.bottom_area, "field 'tip1'");
    target.tip2 = Utils.findRequiredView(source, R.id.tip2, "field 'tip2'");
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
    target.signSeekBar = Utils.findRequiredViewAsType(source, R.id.signSeekBar, "field 'signSeekBar'", SignSeekBar.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so this.target can be nulled before the activity's fields are
    // cleared through the copy.
    YDZBPlayRecordActivity target = this.target;
    // A second unbind call reaches this line, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means the activity no longer holds the views after unbind. Code in
    // the activity must not use these fields once this has run, since they are null.
    target.mVideoView = null;
    target.mMemberCountText = null;
    target.mPraiseCountText = null;
    target.mExit = null;
    target.mToReward = null;
    target.mPlay = null;
    target.mPlayedTimeText = null;
    target.mSeekBar = null;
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
    target.bloking = null;
    target.tip = null;
    target.parise1 = null;
    target.tip1 = null;
    target.tip2 = null;
    target.animImg = null;
    target.signSeekBar = null;
  }
}
