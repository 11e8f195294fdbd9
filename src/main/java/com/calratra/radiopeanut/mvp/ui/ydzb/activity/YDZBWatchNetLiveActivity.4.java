package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 观看直播 大厅的直播间
 */
public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    private String mRedId;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    private boolean mPlaying = false;
    private MLVBLiveRoom mLiveRoom;
    private String mGroupId = "";
    private String mUserId = "", mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "", notice = "", mTimeStamp = "";
    private String mShareUrl;
    private String mCoverUrl = "";
    private String mTitle = "";
    private int mFmId;
    private boolean mIsVideo = true;
    private boolean mIsFollow = false;
    private String mHostUserId = "";
    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    /**
     * 当前直播ID
     */
    private String mLiveId;
    private long mHeartCount;
    private String mGenderStr = "";
    private String playType = "系统自动播放";
    private boolean shouldPlay;
    private String fmName;
    private Boolean finish = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    private boolean bInAvRoom;
    boolean isLink = false;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    private int likeCount = 0;
    private boolean mIsFirstHeartbeat = true;
    private TopicItem curTopic;

    private boolean isGetDrawFirst = true;
    public List<DrawTask> drawTasks;//抽奖任务列表
    private int drawPage = 1; //抽奖用户列表页数
    private int drawId;//抽奖信息id
    private int drawMaxId;
    private boolean mIsBeingLinkMic;
    private boolean mIsLoginByOtherDevice = false;
    private int drawTask;//是否有任务抽奖
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();//未完成的任务列表
    private int nowTask = -1;//当前任务
    private RedEnvelopeInfo evlopeInfo;
    private boolean inPut;
    private boolean showEvlopeDialog;
    private String redContent;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;
    @BindView(R.id.animImg)
    ImageView animImg;
    int delay;

    private void parseIntent() {
        Intent intent = getIntent();
        mFmId = intent.getIntExtra("pusher_id", 0);
        mGroupId = intent.getStringExtra("group_id");
        notice = intent.getStringExtra("pusher_name");
        fmName = intent.getStringExtra("pusher_avatar");
        String tempHeartCount = intent.getStringExtra("heart_count");
        // Long.decode accepts a leading sign and hex ("0x" or "#") or octal (leading 0) forms, so
        // "010" yields 8, not 10. A missing "heart_count" extra makes decode throw, since there is
        // no null check or default here.
        mHeartCount = Long.decode(tempHeartCount);
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");

        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatarUrl = TCUserMgr.getInstance().getAvatar();
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        mLiveId = getIntent().getStringExtra("live_id");
        mIsVideo = getIntent().getBooleanExtra("is_video", true);
        mIsFollow = getIntent().getBooleanExtra("is_follow", false);
        mHostUserId = getIntent().getStringExtra("host_user_id");
        mShareUrl = getIntent().getStringExtra("share_url");

        mGenderStr = getIntent().getStringExtra("gender");
        if (TextUtils.isEmpty(mNickname))
            mNickname = mUserId;

    }


    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    private void startPlay() {
        // Guards against entering the room twice. mPlaying is set right after enterRoom is called,
        // not when it succeeds, so a second call during the pending join returns here.
        if (mPlaying) return;

        mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);

        //设置播放监听
        mLiveRoom.setListener(this);
        //加入房间播放视频
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
                // 10010 is handled as a room whose live has ended: the user is told so and other
                // screens get a RefreshEvent before leaving. Every other error leaves without a
                // message.
                if (errCode == 10010) {
                    shortToast("直播已结束");
                    EventBusManager.getInstance().post(new RefreshEvent());
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                // Once onBackPressed has run, link-mic is torn down so a failed join does not
                // leave the mic session up.
                if (isLink) {//加入房间失败时，停止连麦
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "加入房间成功");
                bInAvRoom = true;
                // "2" is sent on entering and "3" on leaving, in sendRoomCustomMsg's first
                // argument, so the same signal channel carries both events.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                reportEnterRoom();
            }
        });
        mPlaying = true;
    }

    /**
     * 停止播放并退出房间
     */
    private void stopPlay() {
        if (!mPlaying) return;

        if (mLiveRoom == null) return;

        // The leave signal goes out before exitRoom, while the room connection still exists.
        mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                hideLoading();
                reportExitRoom();
                // Both exit callbacks finish the same way, so the activity closes and reports
                // leaving whether or not exitRoom succeeds.
                if (mIsLoginByOtherDevice) {
                    MainActivity.launch(YDZBWatchNetLiveActivity.this, true);
                }
                // shouldPlay brings back the audio player that was paused, through playPause, once
                // the live room is left.
                if (shouldPlay) {
                    PlayManager.playPause();
                }
                EventBusManager.getInstance().post(new RefreshEvent());
                YDZBWatchNetLiveActivity.this.finish();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                reportExitRoom();
                if (mIsLoginByOtherDevice) {
                    MainActivity.launch(YDZBWatchNetLiveActivity.this, true);
                }
                if (shouldPlay) {
                    PlayManager.playPause();
                }
                EventBusManager.getInstance().post(new RefreshEvent());
                YDZBWatchNetLiveActivity.this.finish();
            }
        });
        // These are set right after exitRoom is called, not in its callback. Clearing the listener
        // stops further room events from reaching this activity while the exit is still pending.
        mPlaying = false;
        // 清除播放监听
        mLiveRoom.setListener(null);
    }


    /**
     * 上报进入直播间
     */
    private void reportEnterRoom() {
        Message message = Message.obtain(this);
        message.arg1 = 272;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        // is_login is sent as 1 only when the local login is not valid.
        if (!LoginManager.getInstance().isLoginValid()) param.put("is_login", 1);
        mPresenter.enterLiveRoomNew(message, param);

    }

    /**
     * 上报退出直播间
     */
    private void reportExitRoom() {
        Message message = Message.obtain(this);
        message.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("like", likeCount);
        mPresenter.exitLiveRoom(message, param);
        String topName = curTopic != null ? curTopic.title : "";
        // A title that is the literal text "null" is treated as missing, the same as an empty one.
        String roomName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
        AliTrackerHelper.trackZhiBoVideoPlay(false, AliQtTracker.getSourceDesc(mPageParams.getSource()), topName, roomName,
                4, 3, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0, mIsVideo);
    }

    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> {
                    if (mIsFirstHeartbeat) {
                        mIsFirstHeartbeat = false;
                    }
                    sendHeartbeat();
                });
            }
        };

        // First beat after 1 s, then every 10 s. TimerTask.run is on the timer's own thread, so
        // the request is moved to the UI thread.
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }


    private void sendHeartbeat() {
        // Skips the beat when there is no login manager. The presenter check below covers ticks
        // that arrive after it is released.
        if (YDZBLoginManager.getInstance() == null) {
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 274;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        commonParam.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);
        JsonObject uidInfoJsonObject = new JsonObject();
        // The server is told on each beat whether this viewer is currently on the mic.
        uidInfoJsonObject.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        commonParam.put("uid_info", uidInfoJsonObject.toString());
        if (mPresenter != null) mPresenter.heartbeat(message, commonParam);

    }

    private void reqIntimacyTask() {
        Message message = Message.obtain(this);
        message.arg1 = 277;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        mPresenter.getIntimacyTask(message, commonParam);
    }

    //检查上麦时候还有名额
    private void checkLink() {
        showLoading("处理中");
        Message message = Message.obtain(this);
        message.arg1 = 276;
        CommonParam commonParam = new CommonParam();
        mPresenter.checkLink(message, commonParam);
    }

    private void getDraw() {
        Message message = Message.obtain(this);
        message.arg1 = 279;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        mPresenter.draw(message, commonParam);
    }

    private void getDrawInfo() {
        // The draw info is fetched from the server the first time. Later taps reuse the cached
        // task list only for draws that have tasks.
        if ((drawTask == 1) && drawTasks != null && drawTasks.size() > 0 && !isGetDrawFirst) {
            mGetDraw.setClickable(true);
            showDrawListPoPwindow();
            return;
        }
        Message message = Message.obtain(this);
        message.arg1 = 280;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        mPresenter.getDrawInfo(message, commonParam);
    }

    private void getDrawist() {
        Message message = Message.obtain(this);
        message.arg1 = 309;
        CommonParam commonParam = new CommonParam();
        commonParam.put("draw_id", drawId);
        commonParam.put("page", drawPage);
        // max_id is sent only from page 2 on, so later pages start from the same point as page 1.
        if (drawMaxId > 0 && drawPage > 1)
            commonParam.put("max_id", drawMaxId);
        mPresenter.getDrawUsers(message, commonParam);
    }

    private void getRedInfo() {
        // Without a red-envelope id or presenter, the cached dialog views are dropped so stale
        // ones are not reused.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        Message msg = Message.obtain(this);
        msg.arg1 = 292;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedInfo(msg, param);
    }

    /**
     * 拆红包
     */
    private void getRedEnvelope() {
        // Same guard as getRedInfo. When nothing is requested, the dialog view references are
        // cleared.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        Message msg = Message.obtain(this);
        msg.arg1 = 278;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        // redContent is sent only when it is set, so envelopes without required text are opened
        // without it.
        param.put("host_userid", mHostUserId);
        if (!TextUtils.isEmpty(redContent)) {
            param.put("content", redContent);
        }
        mPresenter.getRedEnvelopes(msg, param);
    }

    /**
     * 发送文字
     *
     * @param text 内容
     */
    private void sendText(final String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        try {
            // The limit is on UTF-8 bytes, not characters, so 160 bytes allows about 53 three-byte
            // CJK characters but 160 ASCII ones.
            if (text.getBytes("utf8").length > 160) {
                Toast.makeText(YDZBWatchNetLiveActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The message is shown locally as "我" before the send finishes, so it stays visible even
        // if sending fails.
        refreshText(text, "我");
        mLiveRoom.sendRoomTextMsg(text, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
                // A failed send still drives the red-envelope flow when the text is the envelope's
                // required content. Without evlopeInfo the state is unknown, so the info is
                // fetched first, and the return skips the task check below for this message.
                if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {
                    //判断红包状态  失败的时候，如果拿不到红包信息
                    if (evlopeInfo == null) {
                        showEvlopeDialog = true;
                        getRedInfo();
                        inPut = true;
                        return;
                    } else if (evlopeInfo.state == 1) {//未拆
                        getRedEnvelope();
                    } else {//已拆
                        getRedList();
                    }
                }
                // Task 2 counts only when the trimmed message equals the task content exactly.
                // Setting its status to 1 before reporting keeps a second matching message from
                // reporting again. The same check runs in onSuccess, so a failed send still
                // completes the task.
                if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                    taskStatus.get(2).status = 1;
                    nowTask = 2;
                    CommonParam param = new CommonParam();
                    param.put("live_id", mLiveId);
                    param.put("draw_id", drawId);
                    param.put("type", 2);
                    mPresenter.reportTask(Message.obtain(YDZBWatchNetLiveActivity.this, 320), param);
                }

            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
                if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {
                    if (evlopeInfo == null) {
                        showEvlopeDialog = true;
                        getRedInfo();
                        inPut = true;
                        return;
                    } else if (evlopeInfo.state == 1) {//未拆
                        getRedEnvelope();
                    } else {
                        getRedList();
                    }
                }
                if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                    taskStatus.get(2).status = 1;
                    nowTask = 2;
                    CommonParam param = new CommonParam();
                    param.put("live_id", mLiveId);
                    param.put("draw_id", drawId);
                    param.put("type", 2);
                    mPresenter.reportTask(Message.obtain(YDZBWatchNetLiveActivity.this, 320), param);
                }

            }
        });
    }

    /**
     * 刷新文本信息列表
     *
     * @param text
     * @param name
     */
    public void refreshText(String text, String name) {
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    private void ifGift(String text, String name) {
        // A gift message carries the gift id after "foshan=". A missing or non-numeric id is
        // ignored.
        if (text.contains("foshan=")) {
            String[] parts = text.split("foshan=");
            if (parts.length < 2) {
                return;
            }
            int id;
            try {
                id = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
                return;
            }
            // The locally cached gift list is searched, and the network list is used only when the
            // local cache is empty. An id missing from a non-empty local list is not looked up in
            // the network list.
            String json = SPUtils.getAnyByKey("foshan_local_gift", "");
            Gift gift = null;
            if (!TextUtils.isEmpty(json)) {
                List<Gift> gifts = JSON.parseArray(json, Gift.class);
                for (Gift gift1 : gifts) {
                    if (gift1 != null && gift1.id == id) {
                        gift = gift1;
                        break;
                    }
                }
            } else {
                String json1 = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(json1)) {
                    List<Gift> gifts = JSON.parseArray(json1, Gift.class);
                    for (Gift gift1 : gifts) {
                        if (gift1 != null && gift1.id == id) {
                            gift = gift1;
                            break;
                        }
                    }
                }

            }
            if (gift != null&&!TextUtils.isEmpty(gift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // GIF gifts play for the stored delay. Other animations play for a fixed 2000 ms.
                if (gift.gif.endsWith("gif"))
                handleRewardMsgNew(gift.gif, delay, true);
                else
                    handleRewardMsgNew(gift.gif, 2000, false);
            }
        }
    }

}
