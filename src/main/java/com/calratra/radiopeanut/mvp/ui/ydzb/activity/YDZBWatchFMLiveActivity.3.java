package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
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

/**
 * Watch page for an FM live room, in either video or voice mode, handling comments, likes,
 * gestures and anchor follows.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(R.id.list_view)
    ListView mListViewMsgItems; // 评论区
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount; // 点赞数
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover; // 声音直播的封面
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart; // 漂浮小心心
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;

    private boolean mIsVideo = true; // 视频直播
    private LiveMessageListAdapter mMessageListAdapter; // 评论区列表适配器
    private TCVideoViewMgr mVideoViewMgr; // 视频连麦
    private TCVoiceViewMgr mVoiceViewMgr; // 语音连麦
    private MLVBLiveRoom mLiveRoom;
    private long mHeartCount; // 心个数
    private TCFrequeControl mLikeFrequeControl; // 发送心请求控制
    private String mMsg = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private String videoUrl;
    @BindView(R.id.playView)
    ImageView playView;
    private VertHostAdapter vertHostAdapter;
    private int followPos, drawId;
    private String followId, musicUrl;
    EnterLiveInfo enterRoomInfo;
    String liveId;
    String playUrl;

    private int likeCount = 0, drawLikeCount = 0;

    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private boolean isClear;
    private List<AnchorInfo> data = new ArrayList<>();
    private int nowTask = -1;

    /**
     * Setup order matters: tracking and the window come first, then gestures, the intent, the
     * room, the view managers, the host pager, the views, and finally playback.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        initData();
        SVGAParser.Companion.shareParser().init(this);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // 触发点赞事件
                float rawX = e.getRawX();
                float rawY = e.getRawY();
                clcikHeart.setmStartPointF(new PointF(rawX, rawY));
                clcikHeart.addHeart();
                // 控制点赞频率
                if (mLikeFrequeControl == null) {
                    // 初始化赞频率控制器
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }

                // Likes past the rate limit still float a heart above but skip the count, the task
                // progress, the room message and the like log.
                if (mLikeFrequeControl.canTrigger()) {
                    // 发送点赞消息
                    mHeartCount++;
                    likeCount++;
                    // Like task progress is tracked only under key 1, and only while its status is
                    // 0; once drawLikeCount reaches the task's like target, status becomes 1 so
                    // the report is sent once, not on every later like.
                    if (taskStatus != null) {
                        if (taskStatus.keySet().contains(1)) {
                            if (taskStatus.get(1).status == 0) {
                                drawLikeCount++;
                                if (drawLikeCount >= taskStatus.get(1).like) {
                                    taskStatus.get(1).status = 1;
                                    nowTask = 1;
                                    CommonParam param = new CommonParam();
                                    param.put("live_id", liveId);
                                    param.put("draw_id", drawId);
                                    param.put("type", 1);
                                    // The reply for this report comes back as message 320; nowTask
                                    // is set to 1 first so the reply can tell which task it
                                    // belongs to.
                                    mPresenter.reportTask(Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                                }
                            }
                        }
                    }
                    // The count shown is this viewer's own heart total, cast to int before
                    // formatting.
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                    // Room custom message of type "4" with an empty body tells the other clients
                    // in the room about the like.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                    // 点赞日志
                    InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);

                }
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Only a mostly horizontal drag toggles screen clearing. distanceX is the previous
                // point minus the current one, so a rightward finger move gives a negative value
                // and clears the screen, and a leftward one restores it. isClear stops repeated
                // calls while the drag continues.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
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
        });
        clcikHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches on the heart layer go through the detector, so that layer is where
                // double tap and swipe gestures are handled.
                return detector.onTouchEvent(event);
            }
        });
        // The intent is parsed before mMsg is checked and before playUrl is used below, so these
        // calls must stay in this order.
        parseIntent();
        parseAndAddRoomInfo();
        // For a "network" source, the link mic entry is hidden.
        if ("network".equals(mMsg)) {
            lookRecrod.setVisibility(View.GONE);
        }

        // The live room is fetched before the view managers and before startPlay, since the like
        // handler and playback use it.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        if (mIsVideo) {
            videoUrl = playUrl;
            mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    showUnlinkConfirmDialog();
                }
            });
        } else {
            mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    showUnlinkConfirmDialog();
                }
            });

        }

        vertHostAdapter = new VertHostAdapter(this, 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(AnchorInfo data, int pos) {
                followPos = pos;
                addFollow(data.userid);
                InteractiveTracker.trackUserFollowClick(15, data, enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);

        initView();


        if (!mIsVideo) { // 语音
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            startPlayMusic();
        } else {
            // Video mode pauses any audio already playing in PlayManager so the two do not
            // overlap.
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        startPlay();

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // A tap on the play button switches playUrl to the music stream before starting
                // it.
                playUrl = musicUrl;
                playView.setVisibility(View.GONE);
                BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
                startPlayMusic();
            }
        });

        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mMessageListAdapter != null) {
                    // When the list is scrolled to its last item while the unread counter is
                    // showing, the counter is hidden and the list refreshed; the counter check
                    // keeps this from refreshing on every scroll event.
                    if (mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1) {
                        if (numTv.getVisibility() == View.VISIBLE) {
                            numTv.setVisibility(View.GONE);
                            doRefreshListView();
                            return;
                        }
                    }
                }

            }
        });
    }

    /**
     * followId and followPos are kept so the follow reply, tagged 275 in arg1, can update the
     * right anchor.
     */
    private void addFollow(String userId) {
        followId = userId;
        Message message = Message.obtain(YDZBWatchFMLiveActivity.this);
        message.arg1 = 275;
        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", userId);
        commonParam.put("need_report", 1);
        mPresenter.followAnchor(message, commonParam);
    }

}
