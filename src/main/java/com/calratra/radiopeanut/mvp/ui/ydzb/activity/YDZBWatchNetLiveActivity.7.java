package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WAKE_LOCK;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements
        IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener,
        SendMessageDialog.OnSendClickedListener {

    /**
     * 房间ID
     */
    private String mGroupId = "";
    private boolean mIsVideo = true;
    private String mHostUserId = "";
    /**
     * 播放地址
     */
    String playUrl;

    /**
     * 消息相关
     */
    // 消息列表
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;

    private Handler mRewardHandler;

    @BindView(R.id.reward_text)
    TextView mRewardText;

    /* 直播时长计时 */
    private Timer mTimer = new Timer();
    private long mSecond = 0;

    /* 点赞相关 */
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;        // 点赞动画布局
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    private long mHeartCount;        // 点赞的次数

    @BindView(R.id.exit_room)
    View mExitRoom;
    /* 是否在直播房间内 */
    private boolean bInAvRoom;

    /**
     * 视频连麦成员管理
     **/

    private boolean mIsBeingLinkMic;
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;
    private MLVBLiveRoom mLiveRoom;
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private String mPusherId;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;


    private Timer mHeartbeatTimer = new Timer();
    private VertHostAdapter vertHostAdapter;
    private Boolean finish = false;
    EnterLiveInfo enterRoomInfo;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    private boolean mIsStop;

    public void gotoShop(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Error -2301 restarts playback of playUrl on the same view; all other errors are ignored
     * here.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        switch (errCode) {
            case -2301:
                mLiveRoom.restartPlay(mTXCloudVideoView, playUrl);
                break;
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        stopLinkMic();
        Dialog liveFinishDialog = createLiveFinishDialog();
        liveFinishDialog.show();
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        onDoAnchorExit(anchorInfo);
    }

    /**
     * A "member_request" reason accepts the link-mic at once and joins the pusher; any other
     * reason asks the viewer through the invite dialog.
     */
    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        mPusherId = anchorInfo.userID;
        if ("member_request".equals(reason)) {
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId + "", true, "reason");
            joinPusher();
            changeCtrlView(true);
        } else {
            showInviteDialog();
        }
    }

    /**
     * Below Android M permissions are granted at install, so the method returns true; otherwise it
     * requests any missing ones with request code 4097 and returns false until they are granted.
     */
    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();

        // 需要使用到的功能所对应的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(CAMERA);
            }

            if (checkSelfPermission(RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(RECORD_AUDIO);
            }

            if (checkSelfPermission(WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(WAKE_LOCK);
            }

            if (checkSelfPermission(MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(MODIFY_AUDIO_SETTINGS);
            }

            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        4097);
                return false;
            }
        }

        return true;
    }


    /**
     * 弹出加入连麦确认对话框
     */
    private CommonTipsDialog mInviteLinkDialog;

    // 连麦被结束
    @Override
    public void onKickoutJoinAnchor() {
        // If the invite dialog is still open, only the dialog is closed, because no link-mic
        // session has started that could be stopped.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            //若当前正在弹出和主播连麦的申请对话框，关闭此对话框
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }


    /**
     * IMLVBLiveRoomListen.onTextMessage通知
     */
    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
        // userId is dereferenced here, so a null sender would throw once the room check passes.
        if (TextUtils.isEmpty(roomId) || !roomId.equals(mGroupId) || userId.equals(YDZBLoginManager.getInstance().userId)) return;
        refreshText(message, userName);
    }


    /**
     * 连麦主播退出
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        // Removes only the first anchor whose userID matches, ignoring case, then breaks, because
        // removing inside a for-each and then continuing would throw
        // ConcurrentModificationException.
        if (mPusherList != null) {
            for (AnchorInfo item : mPusherList) {
                if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                    mPusherList.remove(item);
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(anchorInfo, null);

        // The view is released through whichever manager matches the room mode, video or voice.
        if (mIsVideo) {
            mVideoViewMgr.recycleVideoView(anchorInfo.userID);
        } else {
            mVoiceViewMgr.recycleVideoView(anchorInfo.userID);
        }
    }

    /**
     * IMLVBLiveRoomListen.onCustomMessage通知
     *
     * @param roomId       房间Id
     * @param userId       userId
     * @param userName     用户名
     * @param userAvatar   用户头像
     * @param cmd          消息类型
     * @param customInfo   消息自定义信息
     */
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String customInfo) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + customInfo + " type= " + cmd);
        // Messages for another room, or ones the logged-in user sent, are dropped so that the
        // user's own actions are not shown twice.
        if (TextUtils.isEmpty(roomId) || !roomId.equals(mGroupId)) return;
        if (userId.equals(YDZBLoginManager.getInstance().userId)) return;

        // Integer.valueOf throws NumberFormatException when cmd is not numeric, so every custom
        // command has to arrive as a decimal number; values with no case are ignored.
        int type = Integer.valueOf(cmd);
        switch (type) {
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 10:
                handleRewardMsg(userName, customInfo);
                break;
            case 1:
                refreshText(customInfo, userName);
                break;
            case 5:
                refreshText(customInfo, userName);
                break;
            case 11://红包
                loadAnimation("red.svga");
                handleEnvelopeMsg(customInfo);
                break;
            case 12://有人领了红包
                handleGetEnvelopeSuccessMsg(userName);
                break;
            case 13://大动画
                loadAnimation("draw.svga");
                break;
            case 14:
                // Command 14 carries JSON holding an image, which is added to the list with type
                // 1.
                ImgInfo imgInfo = new Gson().fromJson(customInfo, ImgInfo.class);
                refreshTextListView(userName, imgInfo.image, 1);
                break;
        }
    }

    private boolean showEvlopeDialog;

    /**
     * 画面尺寸变化监听
     * <p>
     * 传入-1时铺满，否则按传入的高度显示
     */
    @Override
    public void onVideoChange(int orientation) {
        // -1 means fill the parent; any other value is used as the view height in pixels, placed
        // 210dp from the top.
        if (orientation == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = PixelUtil.dp2px(210);
            params.height = orientation;
            mTXCloudVideoView.setLayoutParams(params);
        }
    }

    // 有新人进入直播
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {


        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }

        mMessageContent.setText("进入直播间");
    }

    // 观众退出直播
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }

        mMessageContent.setText("退出直播间");

    }

    // 点赞通知
    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // The heart animation is skipped while the activity is stopped, but the count and its
        // label still update.
        if (!mIsStop && mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount++;
        // mHeartCount is cast to int, so counts above Integer.MAX_VALUE would wrap before
        // formatting.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
    }

    // 通知的操作
    private void showNotice(String error) {
        // Posts arg1 275 after 20 seconds, which the reward handler uses to take the notice down.
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(error);
        Message message = mRewardHandler.obtainMessage();
        message.arg1 = 275;
        mRewardHandler.sendMessageDelayed(message, 20000);
    }


    private Paint mPaint;
    private String mRedId;

    private void showRewardAnim(RewardMessage message) {
        final String strUserNameGift = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        // Visible width is the measured text at 14dp plus 32dp of padding, and the slide-in stops
        // at exactly this width.
        final float showLength = mPaint.measureText(strUserNameGift) + PixelUtil.dp2px(32);
        SpannableString styledText = new SpannableString(strUserNameGift);
        // Only the sender's name is colored, from index 0 to the length of userName, which has to
        // be a prefix of the built string.
        styledText.setSpan(new ForegroundColorSpan(0xFFF8D21C), 0, message.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(styledText);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The 3-second run has three phases: slide in over the first 40%, hold from 0.4 to
                // 0.6, then rise 50px and fade over the last 40%.
                float time = animation.getAnimatedFraction();
                if (time < 0.4) {
                    // Rescales 0..0.4 to 0..1 and applies an ease-out curve 1-(1-t)^2, so the text
                    // starts one screen width to the left and stops with showLength pixels
                    // visible.
                    float enterTime = time / 0.4f;
                    mRewardText.setTranslationX((1 - (1 - enterTime) * (1 - enterTime)) * showLength - PixelUtil.getScreenWidth(YDZBWatchNetLiveActivity.this));
                } else if (time > 0.6) {
                    float exitTime = (time - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-(1 - (1 - exitTime) * (1 - exitTime)) * 50);
                    mRewardText.setAlpha(1 - exitTime * exitTime);
                }
                // The finishing frame reports a fraction of exactly 1, so this branch hides the
                // text and posts arg1 273 to mRewardHandler once per animation.
                if (time == 1) {
                    mRewardText.setVisibility(View.GONE);
                    Message message = mRewardHandler.obtainMessage();
                    message.arg1 = 273;
                    mRewardHandler.sendMessage(message);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        animator.start();
    }

    // 公告通知
    protected void handleNoticedMsg(String name, String message) {
        Notice anchorInfo = new Notice();
        anchorInfo.id = name;
        anchorInfo.notice = message;
        Message msg = mRewardHandler.obtainMessage();
        msg.obj = anchorInfo;
        msg.arg1 = 274;
        mRewardHandler.sendMessage(msg);
    }

    protected void handleRewardMsgNew(String image, int time, boolean isOwn) {
        Message msg = mRewardHandler.obtainMessage();
        RewardMessage anchorInfo = new RewardMessage();
        anchorInfo.image = image;
        anchorInfo.time = time;
        anchorInfo.isOwn = isOwn;
        msg.obj = anchorInfo;
        msg.arg1 = 276;
        mRewardHandler.sendMessage(msg);
    }

    // 打赏礼物
    protected void handleRewardMsg(String name, String message) {
        RewardMessage rewardMessage = new Gson().fromJson(message, RewardMessage.class);
        ifGift("foshan=" + rewardMessage.giftId, rewardMessage.image);
    }


    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    private RedEnvelopeInfo evlopeInfo;
    private boolean isClear;


    // 红包通知
    protected void handleEnvelopeMsg(String msg) {
        RedEnvelopeInfo info = new Gson().fromJson(msg, RedEnvelopeInfo.class);
        // A new redId discards the cached envelope details, so the next click fetches them again
        // instead of showing the previous envelope's state.
        if (!TextUtils.equals(mRedId, info.redId)) {
            mRedId = info.redId;
            evlopeInfo = null;
        }
        if (mGetEnvelope != null) {
            mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                // With no details cached yet, the click sets showEvlopeDialog and requests them,
                // then returns before the tracking call below, so only clicks on a cached envelope
                // are tracked.
                if (evlopeInfo == null) {
                    showEvlopeDialog = true;
                    getRedInfo();
                    return;
                } else {
                    // state 1 opens the claim dialog with the sender's image and nickname; any
                    // other state shows the list of who has claimed it.
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else {
                        getRedList();
                    }
                }
                // enterRoomInfo is dereferenced here, so it has to be set before an envelope
                // button can be clicked; finish selects play status 2, otherwise 3.
                AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                        enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                        AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
            });
        }
    }

    // 红包通知
    protected void handleEnvelopeMsg1(String msg) {
        mRedId = msg;
        if (TextUtils.isEmpty(mRedId)) return;
        // While isClear is set, a new envelope id is stored but the button is not shown.
        if (isClear) {
            return;
        }
        mGetEnvelope.setVisibility(View.VISIBLE);
        mGetEnvelope.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (evlopeInfo == null) {
                showEvlopeDialog = true;
                getRedInfo();
                return;
            } else {
                if (evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
            }
            AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                    AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
        });
    }

    private void getRedList() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 289;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        param.put("host_userid", mHostUserId);
        mPresenter.getRedList(msg, param);
    }

    // 红包领取成功
    protected void handleGetEnvelopeSuccessMsg(String userName) {
        if (TextUtils.isEmpty(userName)) return;
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        mMessageSender.setText(userName);
        mMessageContent.setText("领取了主播的红包");

    }

    /**
     * 退出直播
     */
    private void quiteLiveByPurpose() {
        showLoading("正在退出...");
        stopPlay();
    }


    @Override
    public void onBackPressed() {
        // While inside the room, back behaves like the exit button so the exit flow runs;
        // otherwise it posts RefreshEvent for listeners and finishes directly.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    /**
     * 更新当前播放时间
     */
    private String formatTime;

    private void updateWallTime() {
        String hours;
        String mins;
        String secs;
        long h = mSecond / 3600;
        long m = (mSecond % 3600) / 60;
        long s = (mSecond % 3600) % 60;

        if (h < 10) {
            hours = "0" + h;
        } else {
            hours = h + "";
        }
        if (m < 10) {
            mins = "0" + m;
        } else {
            mins = m + "";
        }
        if (s < 10) {
            secs = "0" + s;
        } else {
            secs = s + "";
        }
        if (hours.equals("00")) {
            formatTime = mins + ":" + secs;
        } else {
            formatTime = hours + ":" + mins + ":" + secs;
        }
    }

    /**
     * Counts below 1,000,000 are shown as plain digits; larger ones are divided by 10000 and
     * passed to the hdzb_members_count format, e.g. 1,234,567 becomes 123.4567 before formatting.
     */
    public String formatHeartCount(int count) {
        if (count < 1000000) {
            return String.valueOf(count);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.f / 10000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        mTmpChatList.clear();
        mMessageList.clear();
        // Pending reward, notice and animation messages are removed before the handler is nulled,
        // because a message delivered after this point would touch views that are gone.
        if (mRewardHandler != null) {
            mRewardHandler.removeCallbacksAndMessages(null);
        }

        mRewardHandler = null;

        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (mVoiceViewMgr != null) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        // Both timers are cancelled and nulled, since a Timer thread keeps running until it is
        // cancelled.
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Any posted runnable is removed before the references are cleared, so it cannot run after
        // destroy.
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }
        mRunnable = null;
        mWeakHandler = null;
        // Playback and any link-mic session are stopped last, after the view managers have been
        // recycled.
        stopPlay();
        stopLinkMic();
    }

}
