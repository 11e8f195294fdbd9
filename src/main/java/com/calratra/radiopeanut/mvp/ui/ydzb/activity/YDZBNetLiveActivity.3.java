package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import me.jessyan.art.utils.ArtUtils;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    @BindView(R.id.animImg)
    ImageView animImg;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;// 点赞效果
    @BindView(R.id.send_message)
    TextView mSendMessage;// 发生文字消息按钮
    @BindView(R.id.hdzb_reward)
    View mSwitchCamera;// 切换摄像头按钮
    @BindView(R.id.hdzb_link_mic)
    ImageView mSwitchMic;//开启/关闭麦克风按钮
    @BindView(R.id.hdzb_praise)
    View mPraise;// 点赞
    @BindView(R.id.hdzb_share)
    View mShare;//分享
    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;
    @BindView(R.id.exit_room)
    View mExitRoom;
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;

    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;//开启/关闭麦克风按钮
    @BindView(R.id.voice_switch_mic)
    ImageView mVoiceSwitchMic1;//开启/关闭麦克风按钮
    @BindView(R.id.voice_share)
    View mVoiceShare;//分享

    @BindView(R.id.bottom_area)
    View mBottomArea;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.voice_bottom_btn_container)
    View voiceContainer;
    @BindView(R.id.shoplayout)
    View shoplayout;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;

    Dialog dialog;
    protected MLVBLiveRoom mLiveRoom;
    private String mLiveId;
    private Goods recommendGood;

    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<String, TCSimpleUserInfo>();
    private List<TCChatEntity> mMessageList = new ArrayList<TCChatEntity>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<TCChatEntity>();
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private TimerTask mTimerTask;
    private LiveMessageListAdapter mMessageListAdapter;
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;


    private Timer mTimer = new Timer();
    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;
    private String mShareUrl = "";

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 updates the wall time. what 5 is posted by the refresh timer task.
            switch (msg.what) {
                case 1:
                    updateWallTime();
                    break;
                case 5:// 重新刷新列表的信息
                    doRefreshListView();
                    break;
                default:
                    break;
            }

            return false;
        }
    });
    private String mCoverPicUrl;
    private String mTitle;

    protected void initView() {
        mVideoView.setLogMargin(10, 10, 45, 55);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSendMessage.setOnClickListener(v -> {
            // The send dialog is created once on first tap and reused afterwards.
            if (dialog == null)
                dialog = new SendMessageDialog(this, this, 50);
            dialog.show();
        });
        mSwitchCamera.setOnClickListener(v -> {
            // 切换摄像头
            mLiveRoom.switchCamera();
        });
        // All three mic buttons share mIsMicOn, so a tap on any of them toggles the same state.
        // Only the tapped button's icon is updated.
        mSwitchMic.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mVoiceSwitchMic1.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mVoiceSwitchMic.setOnClickListener(v -> {
            //开启/关闭麦克风
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                ((ImageView) v).setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        mGiveEnvelopeBtn.setOnClickListener(v -> {
            checkRedEnvelope();
        });
        mShare.setOnClickListener(v -> {
            showShareDialog(mTitle,mCoverPicUrl,mTitle,mShareUrl);
        });
        mVoiceShare.setOnClickListener(v -> {
            showShareDialog(mTitle,mCoverPicUrl,mTitle,mShareUrl);
        });

        mExitFullscreen.setOnClickListener(v -> switchFullscreen(false));

        mExitRoom.setOnClickListener(v -> onBackPressed());

        // Only one of the two view managers is created, chosen by mIsVideo. The other stays null.
        if (mIsVideo) {
            mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    // A user missing from mMemberMap is shown with an empty nickname in the
                    // confirm dialog.
                    TCSimpleUserInfo userInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, userInfo == null ? "" : userInfo.nickname).show();
                }
            });
        } else {
            mPlayerVoiceViewList = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo userInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, userInfo == null ? "" : userInfo.nickname).show();
                }
            });
        }

        reportEnterRoom();
        startPublish();

        mPraise.setOnClickListener(v -> {
            LiveSettingDialog dialog = LiveSettingDialog.create(YDZBNetLiveActivity.this, 1);
            // Type 1 opens the beauty settings. Type 2 requests the online anchor list for this
            // live id.
            dialog.initData(type -> {
                if (type == 1) {
                    dialog.dismiss();
                    showBeautyDialog();
                } else if (type == 2) {
                    dialog.dismiss();
                    reqData();
                }
            });
            dialog.show();
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps so only one shop request starts.
                if (isFastClick())
                    return;
                // Links containing a taobao, jd or tmall host string open directly. Any other link
                // is first resolved through reqShopUrl. The match is a plain substring test.
                if (recommendGood != null) {
                    if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
                        gotoShop(recommendGood.link);
                    } else {
                        reqShopUrl(recommendGood.link);
                    }
                }
            }
        });
    }

    private void reqData() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 1;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.getOnLineAnchor(message, params);
    }

    @Override
    public void recommend(Goods recommendGood) {
        if (recommendGood != null) {
            // When is_recommend is 0, this goods item becomes the recommended one. Otherwise a
            // confirmation is shown and the recommendation is cleared. Both paths use request code
            // 307.
            if (recommendGood.is_recommend == 0) {
                shopRecommendId = recommendGood.id;
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.arg1 = 307;
                CommonParam params = new CommonParam();
                params.put("live_id", mLiveId);
                params.put("goods_id", recommendGood.id);
                mPresenter.recommednGood(message, params);
            } else {
                TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("是否确认取消讲解").setConfirmText("取消").setCancleText("确认").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                    }

                    @Override
                    public void onCancle() {
                        // Sending goods_id 0 clears the recommendation, and shopRecommendId is
                        // reset to 0 to match.
                        shopRecommendId = 0;
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this);
                        message.arg1 = 307;
                        CommonParam params = new CommonParam();
                        params.put("live_id", mLiveId);
                        params.put("goods_id", 0);
                        mPresenter.recommednGood(message, params);
                    }
                });
                tipsDialog.show();
            }
        }
    }

    /**
     * 切換全屏
     *
     * @param fullscreen 全屏
     */
    private void switchFullscreen(boolean fullscreen) {
        // Fullscreen hides the shop, hearts, bottom area, member count and envelope button, but
        // keeps the exit-room button visible.
        if (fullscreen) {
            mExitFullscreen.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.GONE);
            mHeartLayout.setVisibility(View.INVISIBLE);
            mExitRoom.setVisibility(View.VISIBLE);
            mBottomArea.setVisibility(View.INVISIBLE);
            mMemberCountContainer.setVisibility(View.INVISIBLE);
            mGiveEnvelopeBtn.setVisibility(View.INVISIBLE);
        } else {
            mExitFullscreen.setVisibility(View.INVISIBLE);
            mGiveEnvelopeBtn.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.VISIBLE);
            mExitRoom.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.VISIBLE);
            mMemberCountContainer.setVisibility(View.VISIBLE);
            // Leaving fullscreen restores whichever bottom bar matches the current mode: the video
            // controls or the voice controls.
            if (mIsVideo) {
                mBottomViewContainer.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);
            } else {
                mBottomViewContainer.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
            }
            mBottomArea.setVisibility(View.VISIBLE);

        }
    }

    private void sendText(String strChatMsg) {
        // Null, empty and whitespace-only input is ignored without any feedback.
        if ((null == strChatMsg) || (TextUtils.isEmpty(strChatMsg)) || (TextUtils.isEmpty(strChatMsg.trim()))) {
            return;
        }
        try {
            // The limit is in UTF-8 bytes, not characters. A CJK character takes 3 bytes, so 53 of
            // them (159 bytes) pass and 54 (162 bytes) are rejected.
            if (strChatMsg.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return;
        }
        // The message is echoed locally as "我" before the room send. A failed send is only logged,
        // so the echo stays in the list.
        refreshText(strChatMsg, "我");

        mLiveRoom.sendRoomTextMsg(strChatMsg, new SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error: " + "errCode=" + errCode + ",errInfo=" + errInfo);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }

    /**
     * Desc 刷新文本消息显示
     *
     * @param text       消息数据
     * @param senderName 发送者
     *                   ：刷新显示
     */
    public void refreshText(String text, String senderName) {
        if (null != text) {
            refreshTextListView(senderName, text, 0);
        }
    }

    /**
     * Handles text containing the "foshan=" marker. Everything after the marker must be a numeric
     * gift id, otherwise parsing throws. The id is looked up in the cached gift list; if the id is
     * missing, or its entry has no gif, the passed img is used instead.
     */
    private void ifGift(String text, String img) {
        if (text.contains("foshan=")) {
            Gift mGift = null;
            int giftId =
                    Integer.valueOf(text.split("foshan=")[1]);
            String gifts = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(gifts)) {
                List<Gift> allGifts = JSON.parseArray(gifts, Gift.class);
                for (Gift gift : allGifts) {
                    if (gift != null && gift.id == giftId) {
                        mGift = gift;
                        break;
                    }
                }
                if (mGift == null || TextUtils.isEmpty(mGift.gif)) {
                    mGift = new Gift();
                    mGift.gif = img;
                }
            } else {
                mGift = new Gift();
                mGift.gif = img;
            }
            if (mGift != null && !TextUtils.isEmpty(mGift.gif)) {
                animImg.setVisibility(View.VISIBLE);
                // A .gif animation runs for delay (3000 ms). Any other image runs for 2000 ms.
                if (mGift.gif.endsWith("gif")) {
                    handleRewardMsgNew(mGift.gif, delay, true);
                } else {
                    handleRewardMsgNew(mGift.gif, 2000, false);
                }
            }
        }
    }

    /**
     * Desc 刷新文本消息列表
     *
     * @param name 发出者
     * @param msg  内容
     * @param type ：刷新显示
     */
    public void refreshTextListView(String name, String msg, int type) {
        long time = System.currentTimeMillis();
        // Own messages ("我") are never filtered. Any other entry is dropped when the last queued
        // entry or the last shown entry has the same sender and text and is under 500 ms older.
        // For example, an identical line at 1000 ms and then 1300 ms keeps only the first.
        boolean mValid = true; //过滤连续重复消息
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity msgLast = mTmpChatList.get(mTmpChatList.size() - 1);
                if ((time - msgLast.time) < 500 //过滤间隔小于500ms内的重复消息
                        && name.equals(msgLast.getSenderName())
                        && msg.equals(msgLast.getContent())) {
                    mValid = false;
                }
            }

            if (!mMessageList.isEmpty()) {
                TCChatEntity msgLast = mMessageList.get(mMessageList.size() - 1);
                if ((time - msgLast.time) < 500 //过滤间隔小于500ms内的重复消息
                        && name.equals(msgLast.getSenderName())
                        && msg.equals(msgLast.getContent())) {
                    mValid = false;
                }
            }

        }

        if (mValid) {
            TCChatEntity entity = new TCChatEntity();
            entity.setSenderName(name);
            entity.setContent(msg);
            entity.setType(type);
            entity.time = time;

            notifyRefreshListView(entity);
            mListViewMsgItems.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.text)
    TextView numTv;

    /**
     * Every entry goes into mTmpChatList first. It is shown at once only when the list is scrolled
     * to its last row and either no flush is pending or the text carries a "foshan=" gift marker.
     * Otherwise it waits, and a counter shows how many entries are queued.
     */
    private void notifyRefreshListView(TCChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);

        if ((mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1))
                && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else {
            if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.VISIBLE);
                // The counter is capped in text: 100 or more queued entries show "99+" instead of
                // the exact number.
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                // Tapping the counter flushes the queue immediately, ignoring the 500 ms lock.
                numTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doRefreshListView();
                        numTv.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Flushes pending chat entries at most once per 500 ms. A flush sets mBoolRefreshLock and
     * schedules a re-check; if nothing new is pending at the re-check, the lock is cleared. Each
     * flush cancels the previous task, so only one re-check is ever scheduled.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;

            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();

            mMessageListAdapter.notifyDataSetChanged();
            if (null != mTimerTask) {
                mTimerTask.cancel();
            }

            // The task runs on the Timer thread and must not touch views, so it posts what 5 and
            // the handler calls doRefreshListView on the main thread.
            mTimerTask = new TimerTask() {
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(YDZBNetLiveActivity.this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    private void addFollow(String fid) {
        // followId records which user the pending follow request (306) is for.
        followId = fid;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 306;
        CommonParam params = new CommonParam();
        params.put("f_uid", fid);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }

    private String followId;
    private int shopRecommendId;
    /**
     * Display time in milliseconds for gif gift animations.
     */
    int delay = 3000;

}
