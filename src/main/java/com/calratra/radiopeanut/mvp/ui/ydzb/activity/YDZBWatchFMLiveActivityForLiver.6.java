package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Live room screen used by the host side of an FM broadcast. It relays chat, link-mic, heartbeat,
 * lottery, red envelope and ad banner results through the presenter, with each request tagged by
 * its Message.arg1 code.
 */
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.text)
    TextView numTv;

    private MLVBLiveRoom mLiveRoom;

    private String mLiveId;
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mTitle = "";
    private boolean mIsVideo = true; //视频连麦还是语音连麦，视频的会返回true
    private boolean mIsBeingLinkMic = false;  /*判断当前用户是否正在参与连麦*/
    private String mHostUserId = "";

    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;

    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    private Timer mTimer = new Timer();//消息刷新定时器
    private LiveMessageListAdapter mMessageListAdapter;
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    private TimerTask mTimerTask;

    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private String playType = "系统自动播放";
    private Boolean finish = false;

    private boolean mIsFirstHeartbeat = true;
    private int likeCount = 0;

    private TopicItem curTopic;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.advLayout)
    View advLayout;
    EnterLiveInfo enterRoomInfo;

    private Handler mHandler;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;

    private int mRedId;
    private int drawId;
    private int drawMaxId;
    private int drawPage = 1;

    private void reportExitRoom() {
        Message message = Message.obtain(this);
        message.arg1 = 273;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("like", likeCount);
        mPresenter.exitLiveRoom(message, commonParam);

        String topicTitle = curTopic != null ? curTopic.title : "";
        // The literal text "null" is treated like an empty title so it is not reported as a real
        // title.
        String targetTitle = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";

        // Exit tracking reports whether playback was started automatically, based on playType.
        AliTrackerHelper.trackZhiBoVideoPlay(true,
                AliQtTracker.getSourceDesc(mPageParams.getSource()), topicTitle, targetTitle,
                2, 3, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0, mIsVideo);
    }

    /**
     * 1秒后开始，每10秒发送一次心跳
     */
    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                // Timer thread; the request and state reads are moved to the UI thread.
                runOnUiThread(() -> {
                    if (mIsFirstHeartbeat) {
                        mIsFirstHeartbeat = false;
                    }
                    sendHeartbeat();
                });
            }
        };
        // First beat after 1000 ms, then every 10000 ms, until mHeartbeatTimer is cancelled.
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 1000 * 10);
    }

    private void sendHeartbeat() {
        // With no logged-in user there is no uid to report, so the beat is skipped silently.
        if (YDZBLoginManager.getInstance() == null || YDZBLoginManager.getInstance().userInfo == null) {

            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 274;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);


        JsonObject object = new JsonObject();
        // Reports link-mic state on every beat as "on" or "off", so the server sees a change
        // within one 10 s interval.
        object.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        param.put("uid_info", object.toString());

        if (mPresenter != null) {
            mPresenter.FMheartbeat(message, param);
        }



    }

    private void checkLink() {
        showLoading("处理中");
        Message message = Message.obtain(this);
        message.arg1 = 276;//连麦互动
        CommonParam param = new CommonParam();
        mPresenter.checkLink(message, param);
    }
    private void getDraw() {
        Message message = Message.obtain(this);
        message.arg1 = 279;//领取抽奖
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("host_userid", mHostUserId);
        mPresenter.draw(message, param);
    }

    private void getRedList() {
        Message message = Message.obtain(this);
        message.arg1 = 289;//红包列表
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        param.put("host_userid", mHostUserId);
        mPresenter.getRedList(message, param);
    }

    private void getDrawInfo() {
        // A draw id of 0 or below means the lottery has not been synced yet. The user is told to
        // wait instead of sending a request.
        if (drawId <= 0) {
            shortToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 280;//抽奖信息
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("host_userid", mHostUserId);
        mPresenter.getDrawInfo(message, param);
    }

    private void getDrawist() {
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 329;//抽奖名单
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        // max_id is sent only for pages after the first and only once a positive drawMaxId is
        // known. Page 1 always asks for the newest entries.
        if (drawMaxId > 0) {
            if (drawPage > 1) {
                param.put("max_id", drawMaxId);
            }
        }
        mPresenter.getDrawUsers(message, param);
    }

    private void getRedEnvelope() {
        // Requires a known red envelope id and a live presenter. Otherwise the cached dialog views
        // are dropped so they are rebuilt next time.
        if (mRedId > 0 && mPresenter != null) {
            showLoading();

            Message message = Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
            message.arg1 = 278;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            param.put("host_userid", mHostUserId);
            mPresenter.getRedEnvelopes(message, param);

        } else {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
        }
    }


    private void sendText(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            try {
                // The limit is 160 bytes of UTF-8, not 160 characters. For example, 54 three-byte
                // Chinese characters come to 162 bytes and are rejected.
                if (text.getBytes("utf8").length > 160) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // Echoed locally as "我" before the send completes. The line stays in the list even if
            // sendRoomTextMsg later fails.
            refreshText(text, "我");
            mLiveRoom.sendRoomTextMsg(text, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }


    public void refreshText(String text, String name) {
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }


    public void refreshTextListView(String name, String text, int type) {
        long nowTime = System.currentTimeMillis();
        //非本人发送的消息才做去重
        if (!"我".equals(name)) {
            //判断是否有要刷新的数据
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                // Same sender and same text within 500 ms of the newest pending entry counts as a
                // duplicate and is dropped. For example, an entry at t=1000 and a repeat at t=1400
                // give a gap of 400, so the repeat is ignored.
                if ((nowTime - entity.time < 500) && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) { //2个记录小于500毫秒，且发送人跟内容都相同，则不记录之
                    return;
                }
            }
            //ListView里面的消息,最新消息一般都在最后面
            if (!mMessageList.isEmpty()) {
                // Also check the newest entry already shown. After a flush the pending list is
                // empty, so a duplicate could otherwise slip through right after a refresh.
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if ((nowTime - entity.time < 500) && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {//2个记录小于500毫秒，且发送人跟内容都相同，则不记录之
                    return;
                }
            }
        }


        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(text);
        entity.setType(type);//设置是消息还是系统消息
        entity.time = nowTime;
        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    private void notifyRefreshListView(TCChatEntity entity) {  //往消息组装进去
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        // The list is redrawn at once only if the user is looking at the last row and no debounce
        // window is active. Content containing "foshan=" bypasses the lock. Otherwise entries wait
        // in mTmpChatList and the unread badge is shown.
        if ((mListViewMsgItems.getLastVisiblePosition() == mMessageListAdapter.getCount() - 1) &&
                ((!mBoolRefreshLock) || entity.getContent().contains("foshan="))) {
            //如果是最后一行可见，则刷新
            if (mListViewMsgItems.getLastVisiblePosition() == mMessageListAdapter.getCount() - 1) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else {
            //否则，只更新数据列表，不更新视图
            if (mListViewMsgItems.getLastVisiblePosition() < mMessageListAdapter.getCount() - 1) {
                numTv.setVisibility(View.VISIBLE);
                // The badge is capped at display time only. Pending entries are still kept in
                // full, so 150 waiting entries show "99+" and all 150 are flushed on tap.
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                // Tapping the badge flushes every pending entry at once, ignoring the lock.
                numTv.setOnClickListener(view -> {
                    Tracker.onClick(view);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                });
            }
        }
    }

    /**
     * Debounced flush. A real flush sets the lock and schedules handler message 5 after 500 ms. A
     * flush called with nothing pending releases the lock. Messages arriving during those 500 ms
     * are batched instead of redrawing on each one.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            //通过定时器来控制防抖动
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // TimerTask runs on the Timer thread, so the follow-up is handed to mHandler
                    // rather than touching views here.
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public  void showMessage(String msg){
        shortToast(msg);
    }

    private void stopLinkMic() {
        // Guard so quitting and view recycling happen once per link session, even if called
        // repeatedly.
        if (!mIsBeingLinkMic) {
            return;
        }
        // The flag and controls are reset before the quit request, so the UI reflects the exit
        // regardless of the callback result.
        mIsBeingLinkMic = false;
        changeCtrlView(false);
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // Teardown mirrors joinPusher. Video stops the camera preview and recycles the video view;
        // voice frees the slot bound to mUserId.
        if (mIsVideo) {
            mLiveRoom.stopLocalPreview();
            if (mVideoViewMgr != null) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {
            if (mVoiceViewMgr != null) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }

    private void joinPusher() {
        // Video link-mic binds a camera preview to a view applied for mUserId. Voice takes the
        // first room slot and fills it with the user's avatar and name.
        if (mIsVideo) {
            TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
            videoView.isOthers = false;
            videoView.setUsed(true);
            videoView.userID = mUserId;
            videoView.mWaitContainer.setVisibility(View.GONE);
            videoView.kickButton.setVisibility(View.VISIBLE);
            videoView.loadingBkg.setVisibility(View.GONE);
            videoView.setKickButtonListener();

            mLiveRoom.startLocalPreview(true, videoView.videoView);
        } else {
            TCVoiceView voiceView = mVoiceViewMgr.getFirstRoomView();
            voiceView.isOthers = false;
            voiceView.setUsed(true);
            voiceView.userID = mUserId;
            // Skip the Glide load once the activity is finishing, since Glide.with on a finishing
            // activity can throw.
            if (!isFinishing()) {
                Glide.with(YDZBWatchFMLiveActivityForLiver.this)
                        .load(mAvatarUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar))
                        .into(voiceView.mAvatar);
            }
            voiceView.mName.setText(mNickname);
            //初始化音频数据
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void getRedInfo() {
        // Same guard as getRedEnvelope, but the user is also told that a new envelope needs time
        // to sync.
        if (mRedId > 0 && mPresenter != null) {
            showLoading();

            Message message = Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
            message.arg1 = 320;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            mPresenter.getRedInfo(message, param);
        } else {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;

            shortToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");

        }
    }

    private void initMagicIndicator(List<AdvInfo> adv) {
        // Nothing to show for a null or empty list. A single ad hides the dots, because paging
        // needs at least two.
        if (adv == null || adv.size() == 0)
            return;
        int size = adv.size();
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99CCCCCC);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4));
        circleNavigator.setCircleClickListener(index -> {
            advVp.setCurrentItem(index);

        });
        indicator.setNavigator(circleNavigator);

        advVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (indicator != null) {
                    // Positions are folded with % size, so an auto-scrolling pager with more pages
                    // than ads still maps to dots. For example, with 3 ads, page 4 lights dot 1.
                    indicator.onPageScrolled(i % size, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (indicator != null) {
                    indicator.onPageSelected(i % size);
                }
                try {
                    // Each ad is reported as exposed at most once, and only while the banner is
                    // visible. isExposed is stored on the AdvInfo itself.
                    if (advLayout.getVisibility() == View.VISIBLE && !adv.get(i).isExposed) {
                        AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3), adv.get(i).id, "");
                        adv.get(i).isExposed = true;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(i);

                }
            }
        });
    }
}
