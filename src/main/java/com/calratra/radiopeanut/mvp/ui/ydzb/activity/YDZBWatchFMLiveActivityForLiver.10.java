package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    private String mGroupId = "";
    private String mLiveId;
    private String mUserId = "";
    private String mPusherId;

    EnterLiveInfo enterRoomInfo;

    private MLVBLiveRoom mLiveRoom;
    private boolean mIsVideo = true;

    // UI
    private TCVideoViewMgr mVideoViewMgr;               // 视频流View管理器类
    private TCVoiceViewMgr mVoiceViewMgr;               // 语音流View管理器
    private boolean mIsBeingLinkMic;

    // 消息列表部分
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    // 计时器
    private Timer mTimer = new Timer();
    private long mSecond = 0;
    private String formatTime;

    // 心跳计时器
    private Timer mHeartbeatTimer = new Timer();

    private VertHostAdapter vertHostAdapter;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private Boolean finish = false;

    private RedEnvelopeInfo evlopeInfo;
    private boolean showEvlopeDialog;

    private boolean bInAvRoom;

    private WeakHandler mWeakHandler;
    private Runnable mRunnable;


    // 最新消息的布局
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;

    @BindView(R.id.get_envelope_icon)
    ImageView mGetEnvelope;

    @BindView(R.id.reward_text)
    TextView mRewardText;

    //底部的两个布局
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;

    // 切换麦克风
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    //退出房间
    @BindView(R.id.exit_room)
    View mExitRoom;

    boolean isLink = false;
    boolean isFullscreen = false;

    private Paint mPaint;
    private Handler mRewardHandler;

    private CommonTipsDialog mInviteLinkDialog;
    private CommonTipsDialog mUnlinkDialog;
    private CommonTipsDialog mConfirmRequestLinkDialod;
    private void showRewardAnim(final RewardMessage message){
        final String rewardContent = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        // Width of the reward text plus 32dp of padding, measured at 14dp to match the slide-in
        // distance; the text ends this far in from the left edge of the screen.
        final float rewardWidth = PixelUtil.dp2px(32) + mPaint.measureText(rewardContent);

        SpannableString ss = new SpannableString(rewardContent);
        // Only the sender name is coloured, from index 0 to the length of userName, because
        // rewardContent starts with it.
        ss.setSpan(new ForegroundColorSpan(0xfff8d21c), 0, message.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss);
        // Start fully off-screen to the left, one screen width away, so the slide-in begins out of
        // view; Y offset and alpha are reset because an earlier run may have left them moved and
        // faded.
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(YDZBWatchFMLiveActivityForLiver.this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0.0f);
        mRewardText.setAlpha(1.0f);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = animation.getAnimatedFraction();
                if (d < 0.4) {
                    // 前段从左侧滑入
                    float k = d / 0.4f;
                    // First 40% of the animation slides the text in from off-screen left with
                    // ease-out (1-(1-k)^2), ending at rewardWidth minus the screen width; between
                    // 0.4 and 0.6 nothing is updated, so the text holds still there.
                    mRewardText.setTranslationX((1 - (1 - k) * (1 - k)) * rewardWidth - PixelUtil.getScreenWidth(YDZBWatchFMLiveActivityForLiver.this));
                } else if (d > 0.6) {
                    // 后段上移并淡出
                    float k = (d - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-50 * (1 - (1 - k) * (1 - k)));
                    mRewardText.setAlpha(1 - k * k);
                }

                // Exact comparison works because the final frame reports a fraction of exactly
                // 1.0; only then is the text hidden and the 273 message sent so the reward handler
                // can move on.
                if (d == 1.0f) {
                    mRewardText.setVisibility(View.GONE);
                    Message msg = mRewardHandler.obtainMessage();
                    msg.arg1 = 273;
                    mRewardHandler.sendMessage(msg);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }

    protected void handleNoticedMsg(String roomId, String content) {
        Notice notice = new Notice();
        notice.id = roomId;
        notice.notice = content;
        // Posted to the reward handler as message 274 so the notice is handled there rather than
        // on the calling thread; this throws if mRewardHandler has already been cleared in
        // onDestroy.
        Message msg=mRewardHandler.obtainMessage();
        msg.obj=notice;
        msg.arg1=274;
        mRewardHandler.sendMessage(msg);
    }

    protected void handleRewardMsg(String roomId, String content) {
        Gson gson = new Gson();
        RewardMessage message = gson.fromJson(content, RewardMessage.class);
        // The gift id is passed with a "foshan=" prefix together with the gift image.
        ifGift("foshan=" + message.giftId, message.image);
    }

    // 如果是发红包的消息，则执行这个方法
    protected void handleEnvelopeMsg1(String roomId) {
        // A message without a room id does not bind the envelope click.
        if (TextUtils.isEmpty(roomId)) return;

        mGetEnvelope.setOnClickListener(v -> {
            Tracker.onClick(v);
            // If the envelope info has not loaded yet, the click only fetches it and sets a flag
            // so the dialog can be shown once it arrives; no tracking event is sent in that case.
            if (evlopeInfo == null) {
                showEvlopeDialog = true;
                getRedInfo();
                return;
            }
            showGetEnvelopeDialog();
            AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                    enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
        });
    }

    // 领取红包成功的消息
    protected void handleGetEnvelopeSuccessMsg(String userName) {
        if (TextUtils.isEmpty(userName)) return;
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        mMessageSender.setText(userName);
        mMessageContent.setText("领取了主播的红包");
    }

    private void quiteLiveByPurpose() {
        showLoading("正在退出...");
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        // While in the AV room, back goes through the exit button so the same exit path runs;
        // otherwise a refresh event is posted before finishing.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            // 发送刷新事件
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void updateWallTime() {
        // Splits the elapsed seconds into parts, e.g. 3725 gives 1 h, 2 min, 5 s, which formats as
        // 01:02:05.
        long hour = mSecond / 3600;
        long min = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;

        String strHour = (hour < 10) ? ("0" + hour) : ("" + hour);
        String strMin = (min < 10) ? ("0" + min) : ("" + min);
        String strSec = (second < 10) ? ("0" + second) : ("" + second);
        // The hour part is left out while under one hour, so 125 seconds formats as 02:05.
        if (strHour.equals("00")) {
            this.formatTime = strMin + ":" + strSec;
        } else {
            this.formatTime = strHour + ":" + strMin + ":" + strSec;
        }
    }


    public String formatHeartCount(int count) {
        if (count < 1000000) {
            return String.valueOf(count);
        } else {
            // From 1,000,000 upward the count is shown in units of ten thousand through the format
            // string, e.g. 1,234,567 becomes 123.4567 before formatting; below that the raw number
            // is shown.
            return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.0f / 10000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before the handler is dropped so the runnable cannot fire
        // after destroy.
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }
        mRunnable = null;
        mWeakHandler = null;
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        super.onDestroy();
        mTmpChatList.clear();
        mMessageList.clear();
        if (null != mVideoViewMgr) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (null != mVoiceViewMgr) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        // Both timers are cancelled so their tasks stop running once the activity is gone.
        if (null != mHeartbeatTimer) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }
        stopPlay();
        stopLinkMic();
    }

    public void showInviteDialog() {
        // Only one invite dialog is shown at a time; repeat invites while one is open are ignored.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) return;
        mInviteLinkDialog = new CommonTipsDialog(this);
        mInviteLinkDialog.setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意").setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    // Without the needed permissions the dialog stays open and no answer is sent
                    // to the anchor.
                    if (!checkPermission()) {
                        return;
                    }
                    // The flag is set before accepting and joining so later callbacks see the link
                    // in progress; the bottom controls switch to the linked layout last.
                    mIsBeingLinkMic = true;
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;

                    changeCtrlView(true);
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                })
                .show();
    }

    /**
     * 更改底部view，是否连麦
     */
    public void changeCtrlView(boolean bVideoMember) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because callers may come from IM or room callbacks; while
                // linked, jumping to the host page is disabled.
                isLink = bVideoMember;
                vertHostAdapter.setCanJumpHome(!isLink);
                if (bVideoMember) {
                    if (null != mLinkBottomViewContainer) {
                        mLinkBottomViewContainer.setVisibility(View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (null != mLinkBottomViewContainer) {
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        // Unlinked layout stays invisible in fullscreen, and mic mixing volume and
                        // both mic icons are reset to their default state.
                        mBottomViewContainer.setVisibility(isFullscreen ? View.INVISIBLE : View.VISIBLE);

                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    /**
     * 显示断开连麦确认弹窗
     */
    private void showUnlinkConfirmDialog() {
        //已经有了
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) return;

        mUnlinkDialog = new CommonTipsDialog(this);
        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    stopLinkMic();
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                }).show();
    }

    /**
     * 显示确认申请连麦弹窗
     */
    private void showConfirmRequestLinkDialog() {
        // Only one link request dialog is shown at a time.
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) return;

        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod.setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmText("申请连麦").setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    if (!checkPermission()) {
                        return;
                    }
                    mLiveRoom.requestJoinAnchor("reason", mPusherId, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {
                        }

                        @Override
                        public void onReject(String reason) {
                        }

                        @Override
                        public void onTimeOut() {
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
                    // In video mode a local placeholder view waits for the anchor to accept; its
                    // kick button cancels the request.
                    if (mIsVideo) {
                        TCVideoView itemView = mVideoViewMgr.applyVideoView(mUserId);
                        itemView.isOthers = false;
                        itemView.setUsed(true);
                        itemView.videoView.setVisibility(View.GONE);
                        itemView.userID = mUserId;
                        itemView.startLoading("等待主播连麦");
                        itemView.kickButton.setOnClickListener(v2 -> {
                            Tracker.onClick(v2);
                            if (null != itemView.mWaitContainer) {
                                itemView.mWaitContainer.setVisibility(View.GONE);
                            }
                            itemView.kickButton.setVisibility(View.GONE);
                            itemView.loadingBkg.setVisibility(View.GONE);
                            // The placeholder is recycled first, then a cancel_link command of
                            // type request carrying this user's id is sent to the live id; the
                            // reply is not needed.
                            mVideoViewMgr.recycleVideoView();


                            JsonObject jsonOut = new JsonObject();
                            jsonOut.addProperty("cmd", "cancel_link");

                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("type", "request");
                            jsonData.addProperty("roomID", mGroupId);
                            jsonData.addProperty("userID", mUserId);//设置为自己的userid
                            jsonData.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            jsonOut.add("data", jsonData);
                            mLiveRoom.sendC2CCustomMessage(mLiveId, jsonOut.toString(), new IMMessageMgr.Callback() {
                                @Override
                                public void onError(int errCode, String errInfo) {
                                }

                                @Override
                                public void onSuccess(Object... args) {//自定义消息不需要正常的回复
                                }
                            });
                        });
                        itemView.kickButton.setVisibility(View.VISIBLE);
                    }
                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    // Cancel dismisses the dialog but keeps the reference; the isShowing check
                    // still allows a new dialog next time.
                    mConfirmRequestLinkDialod.dismiss();
                }).show();
    }

    private void showBeautyDialog() {
        createBeautyDialog().show();
    }
}
