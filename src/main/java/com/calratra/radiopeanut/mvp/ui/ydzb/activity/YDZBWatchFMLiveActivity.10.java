package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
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

/**
 * 观看FM直播界面
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener,
        IAdClickListener {


    //FM房间内的id
    private int mFmId;

    @BindView(R.id.noticeTv)
    TextView noticeTv;
    private int drawId;
    //底部menu
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.exit_room)
    View mExitRoom;
    //互动连麦和发消息的公用
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;


    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    //点赞
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;


    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;

    //房间消息相关
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    //点赞数量
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    //送礼时的动画控件
    @BindView(R.id.reward_text)
    TextView mRewardText;


    private VertHostAdapter vertHostAdapter;

    private MLVBLiveRoom mLiveRoom;
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    private boolean isClear;

    private long mHeartCount;

    private List<TCChatEntity> mMessageList = new ArrayList<>();

    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    String liveId;


    EnterLiveInfo enterRoomInfo;

    private boolean bInAvRoom;
    private Timer mTimer = new Timer();
    private long mSecond = 0;
    private String formatTime;

    private Timer mHeartbeatTimer = new Timer();
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);


    private Boolean finish = false;
    private TCVideoViewMgr mVideoViewMgr;
    private TCVoiceViewMgr mVoiceViewMgr;

    private boolean showEvlopeDialog;
    boolean isLink = false;
    boolean isFullscreen = false;

    private Paint mPaint;
    private Handler mRewardHandler;

    private RedEnvelopeInfo evlopeInfo;


    protected void handleMemberQuitMsg(TCSimpleUserInfo user) {
        if (!TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.nickname);
        } else
            mMessageSender.setText(user.userid);
        mMessageContent.setText("退出直播间");
    }

    protected void handlePraiseMsg(TCSimpleUserInfo user) {

        // The heart animation is skipped while stopped, but the count still increases.
        if (!mIsStop) {
            if (mHeartLayout != null) {
                mHeartLayout.addFavor();
            }
        }
        mHeartCount++;
        // The long counter is cast to int, so counts above Integer.MAX_VALUE wrap before
        // formatting.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
    }

    private String mRedId;


    private void showNotice(String notice) {
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(notice);
        //延迟20s后隐藏
        Message message = mRewardHandler.obtainMessage();
        message.arg1 = 275;
        mRewardHandler.sendMessageDelayed(message, 20 * 1000);
    }

    private void showRewardAnim(RewardMessage rewardMessage) {
        final String reward = rewardMessage.userName + " 送了" + rewardMessage.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        // Width to slide in is the measured text at 14dp plus 32dp, so the text stops with its
        // right edge showLength px past the left screen edge.
        final float showLength = mPaint.measureText(reward) + PixelUtil.dp2px(32.0F);
        SpannableString spannableString = new SpannableString(reward);
        ForegroundColorSpan span = new ForegroundColorSpan(0xfff8d21c);
        // Only the sender name, from 0 to userName.length(), is coloured; a null userName would
        // throw here.
        spannableString.setSpan(span, 0, rewardMessage.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(spannableString);
        // Start fully off-screen to the left and reset the Y offset and alpha left over from the
        // previous run's fade-out.
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                if (fraction < 0.4) {
                    float f = 1 - fraction / 0.4f;
                    // For the first 40% of the 3 s run the text eases out from off-screen left: f
                    // falls 1→0, so 1-f² rises 0→1 and the text ends showLength px right of
                    // -screenWidth. At fraction 0.2, f=0.5 and it has moved 75% of showLength.
                    mRewardText.setTranslationX((1 - f * f) * showLength - PixelUtil.getScreenWidth(YDZBWatchFMLiveActivity.this));
                } else if (fraction > 0.6) {
                    // Over the last 40% it rises up to 50 px and fades; f goes 0→1, so at fraction
                    // 0.8 (f=0.5) it is 37.5 px up with alpha 0.75. Between 0.4 and 0.6 it holds
                    // still.
                    float f = (fraction - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-(1 - (1 - f) * (1 - f)) * 50);
                    mRewardText.setAlpha(1 - f * f);
                }
                // The last update frame carries fraction exactly 1, so this runs once at the end
                // and posts 273 to the reward handler.
                if (fraction == 1) {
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

    protected void handleNoticedMsg(String userName, String notice) {
        Notice tem = new Notice();
        tem.id = userName;
        tem.notice = notice;
        Message temSg = mRewardHandler.obtainMessage();
        temSg.obj = tem;
        temSg.arg1 = 274;
        mRewardHandler.sendMessage(temSg);
    }

    protected void handleRewardMsgNew(String giftId, int goldCount, boolean hasCombo) {
        Message rewardMsg = mRewardHandler.obtainMessage();
        RewardMessage message = new RewardMessage();
        message.image = giftId;
        message.time = goldCount;
        message.isOwn = hasCombo;
        rewardMsg.obj = message;
        rewardMsg.arg1 = 276;
        mRewardHandler.sendMessage(rewardMsg);
    }

    protected void handleRewardMsg(String info, String rewardJson) {
        RewardMessage rewardMessage = new Gson().fromJson(rewardJson, RewardMessage.class);

        ifGift("foshan=" + rewardMessage.giftId, rewardMessage.image);
    }

    protected void handleEnvelopeMsg(String message) {
        RedEnvelopeInfo info = new Gson().fromJson(message, RedEnvelopeInfo.class);

        // A new red envelope id drops the cached details so the next click fetches fresh info
        // instead of showing the old envelope.
        if (!TextUtils.equals(mRedId, info.redId)) {
            mRedId = info.redId;
            evlopeInfo = null;
        }


        if (mGetEnvelope != null) {
            // While the screen is cleared the button keeps its visibility, but the click listener
            // is still replaced.
            if (!isClear) mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                // With no cached info the click only requests it; showEvlopeDialog marks that the
                // dialog should open once the data arrives. Tracking is sent only when the info is
                // already cached.
                if(evlopeInfo==null){
                    showEvlopeDialog = true;
                    getRedInfo();
                }else{
                    // State 1 shows the claim dialog with sender image, name and tip; any other
                    // state shows the list of who claimed it.
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else
                        getRedList();
                    AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid,
                            enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
                }

            });
        }
    }

    /**
     * Unlike handleEnvelopeMsg this keeps the cached evlopeInfo even when the id changes, and sets
     * mRedId even when empty.
     */
    protected void handleEnvelopeMsg1(String redId) {
        this.mRedId = redId;

        if (!TextUtils.isEmpty(redId)) {
            if (!isClear) mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                if(evlopeInfo==null){
                    showEvlopeDialog = true;
                    getRedInfo();
                }else{
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else
                        getRedList();
                    AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid,
                            enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
                }

            });
        }

    }

    private void getRedList() {
        // Without an envelope id there is nothing to query, so no request is sent.
        if (TextUtils.isEmpty(mRedId)) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 289;
        CommonParam params = new CommonParam();
        params.put("red_id", mRedId);
        mPresenter.getRedList(msg, params);
    }

    private void getDrawist() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 306;
        CommonParam params = new CommonParam();
        params.put("draw_id", drawId);
        params.put("page", drawPage);
        // max_id is sent only from page 2 on and only when a positive value was returned earlier,
        // so later pages stay anchored to the first result set.
        if (drawMaxId > 0 && drawPage > 1) params.put("max_id", drawMaxId);
        mPresenter.getDrawUsers(msg, params);
    }


    int drawPage,drawMaxId;


    protected void handleGetEnvelopeSuccessMsg(String sender) {
        if (!TextUtils.isEmpty(sender)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(sender);
            mMessageContent.setText("领取了主播的红包");
        }
    }

    private void quiteLiveByPurpose() {
        Log.e("tag", "---------------exit 主动退出");
        showLoading("正在退出...");
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        // While in the room, back goes through the exit button's click path; otherwise the list is
        // told to refresh before closing.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void updateWallTime() {
        // Example: 3725 s gives 1 h, 2 min, 5 s, "01:02:05"; 125 s drops the hour and gives
        // "02:05".
        long hour = mSecond / 3600;
        long minute = mSecond % 3600 / 60;
        long second = mSecond % 3600 % 60;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        if (hourStr.equals("00")) {
            formatTime = minuteStr + ":" + secondStr;
        } else {
            formatTime = hourStr + ":" + minuteStr + ":" + secondStr;
        }
    }

    public String formatHeartCount(int count) {
        // Below one million the raw number is shown; from then on it is formatted in units of
        // 10000, so 1234567 is passed as 123.4567 to the string resource.
        if (count < 1000000) {
            return String.valueOf(count);
        }
        String countS = getResources().getString(R.string.hdzb_members_count);
        return String.format(countS, (float) count * 1.f / 10000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("tag", "---------------exit ondestory " + liveId + "  " + mFmId);

        // Release order: adapter, chat lists, view managers, timers and pending runnables are torn
        // down before playback and link-mic are stopped.
        if(vertHostAdapter!=null)vertHostAdapter.destory();

        mTmpChatList.clear();
        mMessageList.clear();

        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (mVoiceViewMgr != null) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        if (mHeartbeatTimer != null) {
            // A cancelled Timer cannot be reused, so the field is nulled to keep later code from
            // scheduling on it.
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }

        mRunnable = null;
        mWeakHandler = null;
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }

        stopPlay();
        stopLinkMic();
    }


    //视频连线
    private String mPusherId;
    private boolean mIsBeingLinkMic;
    private CommonTipsDialog mInviteLinkDialog;

    public void showInviteDialog() {

        // Only one invite dialog at a time; a repeated invite while it is open is ignored and gets
        // no response.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) return;

        mInviteLinkDialog = new CommonTipsDialog(this);

        mInviteLinkDialog.setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意")
                .setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER)
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    // Without the needed permissions the dialog stays open and no answer goes to
                    // the anchor.
                    if (!checkPermission()) return;
                    mIsBeingLinkMic = true;
                    // The accept answer is sent before joining as a pusher, then the controls
                    // switch to the linked layout.
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                    changeCtrlView(true);
                }).setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                }).show();
    }


    public void changeCtrlView(boolean bVideoMember) {
        // Listener callbacks can come off the main thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLink = bVideoMember;
                if (bVideoMember) {
                    if (mLinkBottomViewContainer != null) {
                        // In fullscreen both bottom bars stay hidden; only the flag isLink records
                        // the link state.
                        mLinkBottomViewContainer.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (mLinkBottomViewContainer != null) {
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        mBottomViewContainer.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
                        // Leaving the link restores mic mixing volume to 100 and resets both mic
                        // buttons to their default icon.
                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    private boolean mIsStop;
    private CommonTipsDialog mUnlinkDialog;

    private void showUnlinkConfirmDialog() {

        // Guard against stacking a second unlink dialog over an open one.
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) return;

        mUnlinkDialog = new CommonTipsDialog(this);

        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(
                        v -> {
                            Tracker.onClick(v);
                            stopLinkMic();
                            mUnlinkDialog.dismiss();
                            mUnlinkDialog = null;
                        })
                .setCancelClickListener(
                        v -> {
                            Tracker.onClick(v);
                            mUnlinkDialog.dismiss();
                            mUnlinkDialog = null;
                        })
                .show();
    }



}
