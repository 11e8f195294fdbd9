package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCVideoInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.opensource.svgaplayer.SVGAParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import me.jessyan.art.mvp.Message;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter>  implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    private boolean mIsVideo = true;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    @BindView(R.id.bottom_area)
    View mBottomArea;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.collectTv)
    ImageView collectImg;

    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;
    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;

    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    private TCVoiceViewMgr         mVoiceViewMgr;
    private TCVideoViewMgr         mVideoViewMgr;

    private LiveMessageListAdapter mMessageListAdapter;
    private MLVBLiveRoom           mLiveRoom;

    private String                 mLiveId;

    private long                   mHeartCount;

    boolean                        isLink         = false;

    private TCFrequeControl mLikeFrequeControl;
    private int              likeCount     = 0;
    @BindView(R.id.view)
    View blockView;

    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;

    private VertHostAdapter vertHostAdapter;
    private int followPos;

    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.tip)
    View tip;
    @BindView(R.id.subLayout)
    View subLayout;
    @BindView(R.id.hdzb_praise1)
    View parise1;

    private boolean isClear;
    String playUrl;
    EnterLiveInfo enterRoomInfo;

    private TopicItem curTopic;
    private int drawId;
    private int drawLikeCount;
    private boolean shouldPlay;
    private boolean showAdv;
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    private int nowTask = -1;
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    private String mRedId;

    public static void launch(Context context, TCVideoInfo info, int index) {
        Intent intent = new Intent(context, YDZBWatchNetLiveActivity.class);
        intent.putExtra("play_url", info.playUrl);
        // A null user id becomes an empty string, and the pusher name falls back to the user id
        // when the nickname is empty.
        intent.putExtra("pusher_id", info.userId != null ? info.userId : "");
        intent.putExtra("pusher_name", TextUtils.isEmpty(info.nickname) ? info.userId : info.nickname);
        intent.putExtra("pusher_avatar", info.avatar);
        // The heart count is passed as a string; the "" + concatenation turns the number into
        // text.
        intent.putExtra("heart_count", "" + info.likeCount);
        intent.putExtra("member_count", info.viewerCount);
        intent.putExtra("group_id", info.groupId);
        intent.putExtra("play_type", info.livePlay);
        intent.putExtra("file_id", info.fileId != null ? info.fileId : "");
        intent.putExtra("cover_pic", info.frontCover);
        intent.putExtra("timestamp", info.createTime);
        intent.putExtra("room_title", info.title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String playUrl, int userId, String nickname, String avatar, int likeCount,
                              String viewerCount, String groupId, String frontCover, String createTime, String title, String liveId, boolean isVideo,
                              boolean isFollow, String user_id, String share_url,
                              String gender) {
        Intent intent = new Intent(context, YDZBWatchNetLiveActivity.class);
        intent.putExtra("play_url", playUrl);
        // Unlike the other launcher, pusher_id is stored here as an int extra, and play_type is
        // always true with an empty file id.
        intent.putExtra("pusher_id", userId);
        intent.putExtra("pusher_name", nickname);
        intent.putExtra("pusher_avatar", avatar);
        intent.putExtra("heart_count", String.valueOf(likeCount));
        intent.putExtra("member_count", viewerCount);
        intent.putExtra("group_id", groupId);
        intent.putExtra("play_type", true);
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", frontCover);
        intent.putExtra("timestamp", createTime);
        intent.putExtra("room_title", title);
        intent.putExtra("live_id", liveId);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_follow", isFollow);
        intent.putExtra("host_user_id", user_id);
        intent.putExtra("share_url", share_url);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }

    private void addSub(String uid) {
        Message message = Message.obtain(this);
        // 275 tags the follow result so the reply can be told apart from other requests; addFollow
        // uses the same tag.
        message.arg1 = 275;

        CommonParam param = new CommonParam();
        param.put("f_uid", uid);
        param.put("need_report", 1);

        mPresenter.followAnchor(message, param);
    }

    //播放view clear
    private void clearScreen() {
        mListViewMsgItems.setVisibility(View.INVISIBLE);
        verticalViewPager.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        mBottomArea.setVisibility(View.GONE);
        mGetDraw.setVisibility(View.GONE);
        mGetEnvelope.setVisibility(View.GONE);
        advLayout.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.INVISIBLE);
        topicLayout.setVisibility(View.INVISIBLE);

        mVideoLinkBottomView.setVisibility(View.GONE);
        mVoiceLinkBottomView.setVisibility(View.GONE);
        // While linked, the link container stays visible even on a cleared screen, and the
        // exit-fullscreen control is shown so the user can get back. Only the video and voice
        // sub-views are hidden.
        if (isLink) {
            mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            mExitFullscreen.setVisibility(View.VISIBLE);
        } else {
            mLinkBottomViewContainer.setVisibility(View.GONE);
        }
    }

    //播放view show
    private void showScreen() {
        // Items that depend on live data (topic, draw, red envelope, ad) are shown again only if
        // that data exists, so clearing the screen and then restoring it never reveals an empty
        // panel.
        if (curTopic != null)
            topicLayout.setVisibility(View.VISIBLE);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        verticalViewPager.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        mBottomArea.setVisibility(View.VISIBLE);
        // The first praise hint is always hidden when the overlay comes back, and is not restored.
        parise1.setVisibility(View.GONE);

        if (drawId > 0)
            mGetDraw.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mRedId))
            mGetEnvelope.setVisibility(View.VISIBLE);
        if (showAdv)
            advLayout.setVisibility(View.VISIBLE);
        mSendMessage.setVisibility(View.VISIBLE);
        mExitFullscreen.setVisibility(View.GONE);
        // Only the link sub-view that matches the room type is shown again.
        if (isLink) {
            mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            if (mIsVideo) {
                mVideoLinkBottomView.setVisibility(View.VISIBLE);
            } else {
                mVoiceLinkBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The screen is kept awake for the whole time the live room is open.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmlive;
    }

    private void parseAndAddRoomInfo() {
        playUrl = getIntent().getStringExtra("play_url");
        String groupId = getIntent().getStringExtra("group_id");
        String creator = getIntent().getStringExtra("live_id");

        // The single play URL is used as the mixed play URL for the room, and the live_id extra is
        // used as the room creator.
        String mixedPlayUrl = playUrl;

        RoomInfo info = new RoomInfo();
        info.mixedPlayURL = mixedPlayUrl;
        info.roomID = groupId;
        info.roomCreator = creator;
        MLVBLiveRoom.sharedInstance(this).addRoom(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "网红直播";
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }

        // Playback from the shared player is paused so it does not overlap the live stream, and
        // shouldPlay records that it was playing before.
        if (PlayManager.isPlaying()) {
            shouldPlay = true;
            PlayManager.playPause();
        }
        GestureDetector gesturedetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll counts only when horizontal movement dominates. distanceX is the
                // previous position minus the current one, so a value above 30 is a leftward drag
                // that restores the overlay and a value below -30 is a rightward drag that clears
                // it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
                        // The isClear check makes repeated scroll callbacks in the same direction
                        // do nothing after the first one has switched the state.
                        if (isClear) {
                            showScreen();
                            isClear = false;
                        }
                    } else if (distanceX < -30) {
                        if (!isClear) {
                            clearScreen();
                            isClear = true;
                        }
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                float clickX = e.getRawX();
                float clickY = e.getRawY();
                PointF pointF = new PointF(clickX, clickY);
                clcikHeart.setmStartPointF(pointF);
                clcikHeart.addHeart();
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    // The control is created lazily on the first double-tap and kept for the whole
                    // activity, so the rate limit spans all taps rather than restarting each time.
                    mLikeFrequeControl.init(4, 1);
                }
                // Hearts are always animated, but the count, the room message and the tracking
                // event only happen when the frequency control allows, so a burst of taps is not
                // fully counted.
                if (mLikeFrequeControl.canTrigger()) {
                    ++mHeartCount;
                    ++likeCount;

                    // Only task key 1 is counted here: while its status is 0, each accepted like
                    // advances drawLikeCount, and once the count reaches the task's like threshold
                    // the status flips to 1 so the report below is sent once per task.
                    if (taskStatus != null && taskStatus.keySet().contains(1)) {
                        if (taskStatus.get(1).status == 0) {
                            drawLikeCount++;
                            if (drawLikeCount >= taskStatus.get(1).like) {
                                // The status is set before the request goes out, so further
                                // double-taps while the report is pending cannot trigger a second
                                // report for the same task.
                                taskStatus.get(1).status = 1;
                                nowTask = 1;
                                CommonParam param = new CommonParam();
                                param.put("live_id", mLiveId);
                                param.put("draw_id", drawId);
                                param.put("type", 1);
                                mPresenter.reportTask(Message.obtain(YDZBWatchNetLiveActivity.this, 320), param);
                            }
                        }
                    }
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                    // The like is broadcast to the room as a custom message with command 4 and an
                    // empty payload.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);

                    InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);
                }
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                return super.onContextClick(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is required for the detector to receive the rest of
                // the gesture; without it scroll and double-tap events would not arrive.
                return true;
            }
        });
        clcikHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches on the heart layer go through the detector, so that layer handles
                // both swiping the overlay in and out and double-tap likes.
                return gesturedetector.onTouchEvent(event);
            }
        });
        subLayout.setVisibility(View.INVISIBLE);
        subLayout.setClickable(false);

        // The intent has to be parsed before the room is registered and before mIsVideo is read
        // below, because the video or voice branch depends on it.
        parseIntent();
        // The room info is registered on the shared live-room instance before that instance is
        // stored in mLiveRoom and before playback starts.
        parseAndAddRoomInfo();

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        // Exactly one of the two view managers is created, depending on mIsVideo; the other stays
        // null for the life of the activity.
        if (mIsVideo) {
            blockView.setVisibility(View.VISIBLE);
            mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String id) {
                    showUnlinkConfirmDialog();
                }
            });
        } else {
            blockView.setVisibility(View.INVISIBLE);
            mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String id) {
                    showUnlinkConfirmDialog();
                }
            });
        }

        vertHostAdapter = new VertHostAdapter(this, 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int pos) {
                followPos = pos;
                addFollow(info.userid);

                InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);

        initView();
        // For voice rooms the cover image stands in for the video picture.
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }
        startPlay();
        subImg.setVisibility(View.INVISIBLE);
        collectImg.setVisibility(View.INVISIBLE);
        SVGAParser.Companion.shareParser().init(this);
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到列表底部且未读提示可见时，隐藏提示并刷新列表
                if (mMessageListAdapter != null && (mListViewMsgItems.getLastVisiblePosition() >= (mMessageListAdapter.getCount() - 1)) && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }
            }
        });
    }

    private String followId;

    /**
     * followId keeps the followed user's id for handling the result. The position is set by the
     * caller into followPos.
     */
    private void addFollow(String userId) {
        followId = userId;
        Message msg = Message.obtain(this);
        msg.arg1 = 275;

        CommonParam param = new CommonParam();
        param.put("f_uid", userId);
        param.put("need_report", 1);

        mPresenter.followAnchor(msg, param);
    }
}
