package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.net.TCHTTPMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.utils.TCUtils;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import me.jessyan.art.utils.PixelUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    private String mCoverPicUrl;
    private String mLocation;
    private String mRoomId;
    private String mTitle;
    private String mUserId;

    private NetworkChangeReceiver networkChangeReceiver;

    @BindView(com.calratra.radiopeanut.R.id.heart_layout)
    HeartLayout mHeartLayout;

    /**
     * 主播头像列表
     */
    private VertHostAdapter vertHostAdapter;

    protected MLVBLiveRoom mLiveRoom;
    protected int mCurrentMemberCount = 0;
    protected int mHeartCount = 0;

    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<TCSimpleUserInfo>();
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<String, TCSimpleUserInfo>();
    private List<AnchorInfo> mPusherList;

    private TCVoiceViewMgr mVoiceViewMgr;

    private TCVideoViewMgr mVideoViewMgr;
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;

    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    private Timer mTimer = new Timer();
    private Timer mHeartbeatTimer = new Timer();
    private Paint mPaint = new Paint();


    @BindView(com.calratra.radiopeanut.R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(com.calratra.radiopeanut.R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(com.calratra.radiopeanut.R.id.message_content)
    TextView mMessageContent;

    @BindView(com.calratra.radiopeanut.R.id.live_praise_count)
    TextView mPraiseCount;

    @BindView(com.calratra.radiopeanut.R.id.reward_text)
    TextView mRewardText;


    protected void onCreateRoomSuccess() {
        // The daemon timer fires first after 1 s and then every 1 s, for the whole live session.
        mVideoTimer = new Timer(true);

        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000); // 1s一个周期
        startRecordAnimation();
        try {
            JSONObject request = new JSONObject()
                    .put("userId", mUserId)
                    .put("title", mTitle)
                    .put("frontCover", mCoverPicUrl)
                    .put("location", mLocation);
            // Room metadata is uploaded after the timer starts. Any reply is ignored because no
            // callback is passed.
            TCHTTPMgr.getInstance().requestWithSign("http://203.0.113.10/upload_room", request, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Pooled link windows are released before the activity goes away.
        if (mPlayerVoiceViewList != null) {
            mPlayerVoiceViewList.recycleVideoView();
            mPlayerVoiceViewList = null;
        }
        if (mPlayerVideoViewList != null) {
            mPlayerVideoViewList.recycleVideoView();
            mPlayerVideoViewList = null;
        }
        // Each timer is cancelled so its thread ends; mTimer and mHeartbeatTimer are not daemon
        // threads. Nulling each field makes the checks here hold on a second pass.
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }
    }



    @Override
    public void onError(int errCode, String errInfo, Bundle extraInfo) {
        if (errCode == -7) //异地登录
        {
            TCUtils.showKickOut(YDZBNetLiveActivity.this);
        } else //直播过程出错
        {
            showFinishDialog();
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        createFinishLiveDialog1();
    }

    /*申请一个linkmic的小窗口*/
    private void allocLinkView(String userId, String userName) {
        if (mIsVideo) {
            TCVideoView videoView = mPlayerVideoViewList.applyVideoView(userId);
            videoView.isOthers = false;
            // With no display name, the userId is shown instead.
            videoView.startLoading(TextUtils.isEmpty(userName) ? userId : userName);
        } else {
            TCVoiceView videoView = mPlayerVoiceViewList.applyVideoView(userId);
            videoView.mName.setText(TextUtils.isEmpty(userName) ? userId : userName);
        }
    }

    /*释放一个linkmic小窗口*/
    private void recycleLinkView(String userId) {
        if (mIsVideo) {
            mPlayerVideoViewList.recycleVideoView(userId);
        } else {
            mPlayerVoiceViewList.recycleVideoView(userId);
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Anchors without a userID are ignored, since userID keys both the small window and
        // mPusherList.
        if (null == pusherInfo || null == pusherInfo.userID) {
            return;
        }

        if (mIsVideo) {
            final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
            // A null window means every link slot is taken, and the anchor is not shown.
            if (null == videoView) {
                return; // 没有可用的小窗口
            }

            // userID compares case-insensitively, so an anchor entering twice is listed once.
            // mPusherList stays untracked while it is null.
            if (mPusherList != null) {
                boolean found = false;
                Iterator<AnchorInfo> it = mPusherList.iterator();
                while (it.hasNext()) {
                    AnchorInfo item = it.next();
                    if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mPusherList.add(pusherInfo);
                }
            }
            videoView.startLoading(TextUtils.isEmpty(pusherInfo.userName) ? pusherInfo.userID : pusherInfo.userName);
            mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
                @Override
                public void onBegin() {
                    // Once playback begins, the local mic state is applied again, so links always
                    // follow mIsMicOn.
                    if (mIsMicOn) {
                        mLiveRoom.setMute(false);
                    } else {
                        mLiveRoom.setMute(true);
                    }
                    videoView.stopLoading(true);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    // A failed playback goes through the normal exit path, which frees the small
                    // window and resets the link status.
                    YDZBNetLiveActivity.this.onDoAnchorExit(pusherInfo);
                }

                @Override
                public void onEvent(int iEventID, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + iEventID);
                }
            });
        } else {
            final TCVoiceView videoView = mPlayerVoiceViewList.applyVideoView(pusherInfo.userID);
            if (null == videoView) {
                return; // 没有可用的小窗口
            }
            Glide.with(this).load(pusherInfo.userAvatar).apply(new RequestOptions().placeholder(com.calratra.radiopeanut.R.mipmap.icon_default_avatar)).into(videoView.mAvatar);
            // The member map's nickname wins over the name in the anchor info.
            TCSimpleUserInfo info = mMemberMap.get(pusherInfo.userID);
            if (info != null) {
                videoView.mName.setText(info.nickname);
            } else {
                videoView.mName.setText(pusherInfo.userName);
            }
            if (mPusherList != null) {
                boolean found = false;
                Iterator<AnchorInfo> it = mPusherList.iterator();
                while (it.hasNext()) {
                    AnchorInfo item = it.next();
                    if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mPusherList.add(pusherInfo);
                }
            }

            videoView.startLoading();
            mLiveRoom.startRemoteVoice(pusherInfo, new IMLVBLiveRoomListener.PlayCallback() {
                @Override
                public void onBegin() {
                    if (mIsMicOn) {
                        mLiveRoom.setMute(false);
                    } else {
                        mLiveRoom.setMute(true);
                    }
                    videoView.stopLoading(true);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    YDZBNetLiveActivity.this.onDoAnchorExit(pusherInfo);
                }

                @Override
                public void onEvent(int iEventID, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + iEventID);
                }
            });
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo pusherInfo, String reason) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(pusherInfo.userID, pusherInfo.userName, pusherInfo.userAvatar);
        // Each user is queued once. When the sender is a known member, the member-map entry is
        // stored so its nickname is used.
        if (!mLinkRequest.contains(userInfo)) {
            TCSimpleUserInfo info = mMemberMap.get(userInfo.userid);
            if (info == null) {
                mLinkRequest.add(userInfo);
            } else {
                mLinkRequest.add(info);
            }
        }
        // Every join request is answered at once with a refusal, even though it stays queued in
        // mLinkRequest.
        mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "reason");
    }

    //收到直播的文本消息
    @Override
    public void onRecvRoomTextMsg(String roomID, String userId, String userName, String userAvatar, String message) {
        if (!TextUtils.isEmpty(roomID) && roomID.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            // For ids like "abc_123" the label becomes "name(123)", the segment after the first
            // underscore. Messages from other rooms or from the logged-in user are dropped.
            if (userId.contains("_")) {
                refreshText(message, userName + "(" + userId.split("_")[1] + ")");
            } else {
                refreshText(message, userName + "(" + userId + ")");
            }
        }
    }

    /**
     * Removes the anchor from every bookkeeping structure and frees its window. Only the first
     * case-insensitive match in mPusherList is removed.
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> it = mPusherList.iterator();
            while (it.hasNext()) {
                AnchorInfo item = it.next();
                if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                    it.remove();
                    break;
                }
            }
        }
        if (mIsMicOn) {
            mLiveRoom.setMute(false);
        } else {
            mLiveRoom.setMute(true);
        }
        mLinkedMemebers.remove(anchorInfo.userID);
        // Mute is applied both before and after the remote stream stops. The callback can run
        // later, so it checks mLiveRoom for null first.
        mLiveRoom.stopRemoteView(anchorInfo, () -> {
            if (mLiveRoom != null) {
                if (mIsMicOn) {
                    mLiveRoom.setMute(false);
                } else {
                    mLiveRoom.setMute(true);
                }
            }
        });

        if (mIsVideo) {
            mPlayerVideoViewList.recycleVideoView(anchorInfo.userID);
        } else {
            mPlayerVoiceViewList.recycleVideoView(anchorInfo.userID);
        }
        TCSimpleUserInfo userInfo = mMemberMap.get(anchorInfo.userID);
        if (userInfo != null) {
            // The member stays in the room but is marked unlinked, so it can link again.
            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
        }
    }

    private void joinPusher() {
        if (mIsVideo) {
            // In video mode the local user takes a slot marked as its own, with the kick button
            // shown and the wait and loading layers hidden, before the preview starts.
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
            // In voice mode the local user always takes the first room view.
            TCVoiceView voiceView = mVoiceViewMgr.getFirstRoomView();
            voiceView.isOthers = false;
            voiceView.setUsed(true);
            voiceView.userID = mUserId;
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    //收到直播的广播消息
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "own_roomid=" + mRoomId + ",msg_roomId=" + roomId + ",message=" + message);
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            // cmd must be a decimal integer; anything else throws NumberFormatException here.
            // Codes with no case are ignored.
            final int type = Integer.valueOf(cmd);

            switch (type) {
                case 1:
                    if (TextUtils.isEmpty(userName)) {
                        refreshText(message, userId);
                    } else {
                        refreshText(message, userName);
                    }
                    break;

                case 2:
                    handleMemberJoinMsg(userInfo);
                    break;

                case 4:
                    handlePraiseMsg(userInfo);
                    break;

                case 5:
                    if (TextUtils.isEmpty(userName)) {
                        refreshText(message, userId);
                    } else {
                        refreshText(message, userName);
                    }
                    break;

                case 6:
                    // A sender of type 6 leaves the pending link list before the reward is shown.
                    // The match works only if TCSimpleUserInfo equality ignores the empty name and
                    // avatar.
                    mLinkRequest.remove(new TCSimpleUserInfo(userId, "", ""));
                    handleRewardMsg(userName, message);
                    break;

                case 10:
                    handleRewardMsg(userName, message);
                    break;

                case 11:
                    loadAnimation("red.svga");

                    break;
                case 12:
                    handleGetEnvelopeSuccessMsg(userName);
                    break;
                case 13:
                    loadAnimation("draw.svga");

                    break;
                case 14:
                    // Type 14 carries an ImgInfo JSON body. Its image is shown in the message list
                    // with type 1.
                    ImgInfo imgInfo = new Gson().fromJson(message, ImgInfo.class);
                    refreshTextListView(userName, imgInfo.image, 1);
                    break;
                default:
                    break;
            }
        }
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // A repeated join for the same userid neither adds a duplicate nor shows a second
        // "entered" notice.
        if (mMemberMap.get(userInfo.userid) == null) {
            mMemberList.add(userInfo);
            mMemberMap.put(userInfo.userid, userInfo);
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.nickname)) {
                mMessageSender.setText(userInfo.userid);
            } else {
                mMessageSender.setText(userInfo.nickname);
            }
            mMessageContent.setText("进入直播间");
        }
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (mMemberMap.get(userInfo.userid) == null) {
            return;
        }

        // The stored instance replaces the incoming one, so list removal finds the object that was
        // actually added.
        if (mMemberMap.get(userInfo.userid) != null) {
            userInfo = mMemberMap.get(userInfo.userid);
        }

        mMemberList.remove(userInfo);

        mLinkRequest.remove(userInfo);

        mMemberMap.remove(userInfo.userid);

        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }
        mMessageContent.setText("退出直播间");

        if (mCurrentMemberCount <= 0) {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
    }

    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // The floating heart is skipped while stopped, but the praise count still goes up.
        if (!mIsStop && mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        ++mHeartCount;
        mPraiseCount.setText(formatHeartCount(mHeartCount));
    }

    private class VideoTimerTask extends TimerTask { // 整个直播的生命周期

        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            // This runs on the timer thread, so the UI update is handed to mHandler as message 1.
            ++mSecond; // 秒数累加
            mHandler.sendEmptyMessage(1);
        }
    }

    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;


    private boolean mIsStop = false;

    private void showRewardAnim(RewardMessage message) {
        String msg = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14.0f));
        // The slide distance is the message width measured at 14dp plus 32dp extra. mPaint exists
        // only for this measurement.
        final float showLength = mPaint.measureText(msg) + PixelUtil.dp2px(32.0f);
        SpannableString ss = new SpannableString(msg);
        // Only the sender name is coloured. The span covers 0..userName.length() because msg
        // starts with the name.
        ss.setSpan(new ForegroundColorSpan(0xfff8d21c), 0, message.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1f);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction < 0.4) {
                    // Slide-in over the first 40% (0–1200 ms of 3000) with quadratic ease-out: at
                    // fraction 0.2, t = 0.5 and the offset is (1 - 0.25) * showLength - screen
                    // width, i.e. 75% of the way. It starts at minus the screen width and ends at
                    // showLength minus the screen width.
                    mRewardText.setTranslationX((1 - (1 - fraction / 0.4f) * (1 - fraction / 0.4f)) * showLength - PixelUtil.getScreenWidth(YDZBNetLiveActivity.this));
                } else if (fraction > 0.6) {
                    // Over the last 40% the banner rises up to 50 px and fades with the same ease
                    // curve: at fraction 0.8, u = 0.5, so it sits at -37.5 px with alpha 0.25.
                    mRewardText.setTranslationY(- (1 - (1 - (fraction - 0.6f) / 0.4f) * (1 - (fraction - 0.6f) / 0.4f)) * 50);
                    mRewardText.setAlpha((1 - (fraction - 0.6f) / 0.4f) * (1 - (fraction - 0.6f) / 0.4f));
                }

                // On the last frame the banner is hidden and mRewardHandler gets a message with
                // arg1 0x0111.
                if (fraction == 1.0f) {
                    mRewardText.setVisibility(View.GONE);
                    Message msg = mRewardHandler.obtainMessage();
                    msg.arg1 = 0x0111;
                    mRewardHandler.sendMessage(msg);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }


}
