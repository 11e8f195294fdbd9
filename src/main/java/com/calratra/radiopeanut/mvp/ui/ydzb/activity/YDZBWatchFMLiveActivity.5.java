package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Viewer screen for an FM live room. It joins the room through MLVBLiveRoom, sends heartbeats and
 * reports to the presenter, and hands the stream back to PlayManager when the viewer leaves. Each
 * presenter request is tagged through Message.arg1 with its own code.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener,IAdClickListener {
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.view)
    View blockView;
    private boolean mPlaying = false;
    private String mGroupId = "";
    private int mFmId;
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String fmName;
    private String notice = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    private boolean mIsVideo = true;
    private boolean mIsFollow = false;
    private String mMsg = "";
    private long mHeartCount;
    private String anchorInfo;

    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;
    private String mGenderStr = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    private boolean bInAvRoom;
    private String mLiveId;
    private String nextLiveId;
    String playUrl;
    private boolean shouldPlay;
    private Boolean finish = false;
    private TopicItem curTopic;
    boolean isLink = false;
    boolean isFullscreen = false;
    private MLVBLiveRoom mLiveRoom;
    private boolean isPlay = true;
    private int likeCount = 0;
    private boolean mIsBeingLinkMic;

    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    private boolean mIsFirstHeartbeat = true;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    private boolean isGetDrawFirst = true;
    private boolean isShowShop;
    private boolean mIsLoginByOtherDevice = false;
    private int drawId;
    private int drawTask;
    public List<DrawTask> drawTasks;
    private String mRedId;
    private String redContent;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;

    private void parseIntent() {
        Intent intent = getIntent();
        mFmId = intent.getIntExtra("pusher_id", 0);
        mGroupId = intent.getStringExtra("group_id");
        notice = intent.getStringExtra("pusher_name");
        fmName = intent.getStringExtra("pusher_avatar");
        // Long.decode also accepts "0x"/"#" hex and leading-zero octal text. A missing or
        // non-numeric heart_count extra makes it throw, so the caller must always supply one.
        mHeartCount = Long.decode(intent.getStringExtra("heart_count"));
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
        mMsg = getIntent().getStringExtra("host_user_id");
        anchorInfo = getIntent().getStringExtra("share_url");
        mGenderStr = getIntent().getStringExtra("gender");


        // Falls back to the user id so setSelfProfile never gets an empty nickname.
        if (TextUtils.isEmpty(mNickname)) mNickname = mUserId;
    }

    /**
     * Fullscreen hides every overlay. The intimacy container stays gone in both modes. Leaving
     * fullscreen shows the bottom bar that matches the link state, and shows the shop and envelope
     * buttons only if they were already enabled.
     */
    private void switchFullscreen(boolean result) {
        isFullscreen = result;
        if (isFullscreen) {
            mGetEnvelope.setVisibility(View.GONE);
            mGetShop.setVisibility(View.GONE);
            mBottomViewContainer.setVisibility(View.GONE);
            mLinkBottomViewContainer.setVisibility(View.INVISIBLE);
            mIntimacyContainer.setVisibility(View.GONE);
            mNewestMessageContainer.setVisibility(View.INVISIBLE);
            mMemberCountContainer.setVisibility(View.INVISIBLE);
            mListViewMsgItems.setVisibility(View.INVISIBLE);
        } else {
            mMemberCountContainer.setVisibility(View.VISIBLE);
            mListViewMsgItems.setVisibility(View.VISIBLE);
            mIntimacyContainer.setVisibility(View.GONE);
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            if (isLink) {
                mBottomViewContainer.setVisibility(View.GONE);
                mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            } else {
                mBottomViewContainer.setVisibility(View.VISIBLE);
                mLinkBottomViewContainer.setVisibility(View.GONE);
            }
            if (isShowShop) {
                mGetShop.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(mRedId)){
                mGetEnvelope.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(YDZBWatchFMLiveActivity.this));
    }

    private void startPlay() {
        // This guard stops a second enterRoom. mPlaying is set as soon as the join is requested,
        // before its callback runs, so a join still in flight also counts as playing.
        if (mPlaying) return;
        mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
                // For error 10010, a RefreshEvent is posted before leaving. Every other error just
                // leaves the screen.
                if (errCode == 10010) {
                    EventBusManager.getInstance().post(new RefreshEvent());
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                // Leaving during link-mic also tears down the link and resets the controls.
                if (isLink) {
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "加入房间成功");
                bInAvRoom = true;
                // Custom message "2" announces the join. stopPlay sends "3" for the leave.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                reportEnterRoom();
            }
        });
        mPlaying = true;
    }

    private void stopPlay() {
        // Only a joined room is exited. The listener is cleared right after the exit request, so
        // later room events no longer reach this activity. Both exit callbacks run the same
        // cleanup, because the screen closes whether or not the exit succeeded.
        if (mPlaying && mLiveRoom != null) {
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    hideLoading();
                    reportExitRoom();
                    if (mIsLoginByOtherDevice) {
                        MainActivity.launch(YDZBWatchFMLiveActivity.this, true);
                    }
                    startPlayMusic();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    reportExitRoom();
                    if (mIsLoginByOtherDevice) {
                        MainActivity.launch(YDZBWatchFMLiveActivity.this, true);
                    }
                    startPlayMusic();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                }
            });
            mPlaying = false;
            mLiveRoom.setListener(null);
        }
    }

    private void startPlayMusic() {
        // If isPlay is false or mMsg is "network", the stream is not handed over. Any playing
        // audio is paused, and shouldPlay records that it was playing.
        if (!isPlay || "network".equals(mMsg)) {

            if (PlayManager.isPlaying()) {
                shouldPlay = true;
                PlayManager.playPause();
            }
        } else {
            if (blockView != null) blockView.setVisibility(View.GONE);
            Music music = PlayManager.getPlayingMusic();
            // The same live stream is already loaded in PlayManager (same id, type 3 and url), so
            // it is only resumed if paused instead of being restarted.
            if (music != null && (music.id + "").equals(mLiveId) && music.type == 3 && music.url.equals(playUrl)) {
                if (PlayManager.isPause()) {
                    PlayManager.playPause();
                }
            } else {
                Music tmp = new Music();
                tmp.image = mCoverUrl;
                tmp.url_other = mTimeStamp;
                tmp.type = 3;
                // Long.valueOf throws if mLiveId is null or not a decimal number.
                tmp.id = Long.valueOf(mLiveId);
                tmp.url = playUrl;
                tmp.title = mGenderStr;
                tmp.contentid = mFmId;
                tmp.comments = anchorInfo;
                tmp.audioType = 2;
                // A literal "null" string is treated as no title, the same as an empty one.
                tmp.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
                tmp.start_play_time = System.currentTimeMillis();
                // Current playback is paused before the new item replaces it.
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }

                BytedanceTrackerUtil.saveMusicDetail(null, null);
                // A JSON snapshot of the item being played is kept in the shared Constants field.
                Constants.zhibo_music_detail_info_json = GsonUtil.toJson(tmp);
                PlayManager.playOnline(tmp);
            }
        }
    }

    private void reportEnterNextRoom(String liveId) {
        // Same request as reportEnterRoom, but for another room id. Code 295 instead of 272 keeps
        // the two replies apart.
        nextLiveId = liveId;
        Message msg = Message.obtain(this);
        msg.arg1 = 295;
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        // The is_login flag is added only when the login is not valid.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    private void reportEnterRoom() {
        Message msg = Message.obtain(this);
        msg.arg1 = 272;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        // The is_login flag follows the same rule here: it is sent only when the login is not
        // valid.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    //退出直播间埋点
    private void reportExitRoom() {
        Message msg = Message.obtain(this);
        msg.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        // Sends the like count gathered in this session together with the exit.
        param.put("like", likeCount);
        mPresenter.exitLiveRoom(msg, param);

        // A null topic is reported as an empty title.
        String topicTitle = curTopic == null ? "" : curTopic.title;
        AliTrackerHelper.trackZhiBoVideoPlay(true,
                AliQtTracker.getSourceDesc(mPageParams.getSource()),
                topicTitle, !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "", 2, 3, finish, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
    }

    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                // TimerTask runs on the timer's own thread. The work moves to the UI thread before
                // it touches fields or the presenter.
                runOnUiThread(() -> {
                    if (mIsFirstHeartbeat) {
                        mIsFirstHeartbeat = false;
                    }
                    sendHeartbeat();
                });
            }
        };

        // The first beat fires after 1 s, then one every 10 s. A java.util.Timer cannot take new
        // tasks once it has been cancelled.
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    private void sendHeartbeat() {
        // Without a login manager no heartbeat is sent. uid is added only when user info exists.
        if (YDZBLoginManager.getInstance() == null) return;
        Message msg = Message.obtain(this);
        msg.arg1 = 274;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        if (YDZBLoginManager.getInstance().userInfo != null) param.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);

        JsonObject uidJson = new JsonObject();
        // The link-mic state is sent as a JSON string, for example {"is_lianmai":"off"}.
        uidJson.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        param.put("uid_info", uidJson.toString());

        if (mPresenter != null) mPresenter.FMheartbeat(msg, param);
    }

    private void reqIntimacyTask() {
        Message msg = Message.obtain(this);
        msg.arg1 = 277;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getIntimacyTask(msg, param);
    }

    private void checkLink() {
        showLoading("处理中");
        Message msg = Message.obtain(this);
        msg.arg1 = 276;
        CommonParam param = new CommonParam();
        mPresenter.checkLink(msg, param);
    }

    //抽奖
    private void getDraw() {
        Message msg = Message.obtain(this);
        msg.arg1 = 279;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mLiveId);
        mPresenter.draw(msg, param);
    }

    private void getDrawInfo() {
        // The cached task list is reused only after the first fetch, when drawTask is 1 and the
        // list is not empty. Otherwise the draw info is requested from the server.
        if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0 && !isGetDrawFirst) {
            mGetDraw.setClickable(true);
            showDrawListPoPwindow();
        } else {
            Message msg = Message.obtain(this);
            msg.arg1 = 280;
            CommonParam param = new CommonParam();
            param.put("draw_id", drawId);
            param.put("live_id", mLiveId);
            mPresenter.getDrawInfo(msg, param);
        }
    }

    private void getRedInfo() {
        // With no red envelope id or no presenter, the cached envelope view references are dropped
        // and no request is made.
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

    private void getRedEnvelope() {
        // Same early exit as getRedInfo. Claiming needs a red envelope id and a presenter.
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
        // Content is sent only when the viewer has some.
        if (!TextUtils.isEmpty(redContent)) {
            param.put("content", redContent);
        }
        mPresenter.getRedEnvelopes(msg, param);
    }

}
