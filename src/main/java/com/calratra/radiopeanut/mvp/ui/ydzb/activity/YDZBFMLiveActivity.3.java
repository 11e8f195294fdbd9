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
import butterknife.OnClick;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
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

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener,SendMessageDialog.OnSendClickedListener,IAdClickListener{

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mVideoView;//主播预览、回放 view
    private TCVideoViewMgr mPlayerVideoViewList;        // 播放观众列表

    private TCVoiceViewMgr mPlayerVoiceViewList;        // 微连麦播放观众列表

    protected MLVBLiveRoom mLiveRoom;

    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();

    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    private List<TCChatEntity> mMessageList = new ArrayList<>();//消息队列
    private LiveMessageListAdapter mMessageListAdapter;//消息适配器
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();

    // what 1 刷新计时，what 5 刷新消息列表
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            // Any what value other than 1 or 5 is ignored. Returning false lets the handler's own
            // handleMessage run too.
            if (what != 1) {
                if (what == 5) {
                    doRefreshListView();
                }
            } else {
                updateWallTime();
            }
            return false;
        }
    });
    private int shopRecommendId;
    private Goods recommendGood;
    private String followId;
    @BindView(R.id.bottom_area)
    View mBottomArea;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;
    @BindView(R.id.shoplayout)
    View shoplayout;
    //直播间红包
    private int mRedId;
    EnterLiveInfo enterRoomInfo;

    private void reportEnterRoom() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        // arg1 carries the request code that the presenter's reply comes back with (279 here, 307
        // for recommending goods, 312 for red packets, 306 for following).
        msg.arg1 = 279;
        CommonParam param=new CommonParam();
        param.put("live_id",mLiveId);
        // is_login is set to 1 only when the login is not valid. A valid login sends no is_login
        // at all.
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login",1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.send_message)
    TextView mSendMessage;

    @BindView(R.id.hdzb_reward)
    View mSwitchCamera;
    @BindView(R.id.hdzb_link_mic)
    ImageView mSwitchMic;

    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    @BindView(R.id.exit_room)
    View mExitRoom;
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;

    @BindView(R.id.hdzb_share)
    View mShare;

    private String mTitle;

    private String mCoverPicUrl;

    private String mLiveId;

    private String mShareUrl = "";
    Dialog dialog;

    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;

    @OnClick({R.id.tv_topic})
    public void chooseTopic() {
        getTopicInfo();
    }

    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    @Override
    protected void initView() {
        //设置 log 的 margin
        mVideoView.setLogMargin(10, 10, 45, 55);

        // This layout manager is built here but never attached to a view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 观众发消息
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The send dialog is created once and reused on later taps.
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();
        });

        // 切换摄像头
        mSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveRoom.switchCamera();
        });

        // 麦克风开关
        mSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Both mic buttons share mIsMicOn, so toggling either one flips the state seen by the
            // other. Only the icon of the button tapped is updated.
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                mSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                mSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        mVoiceSwitchMic.setOnClickListener(v ->{
            Tracker.onClick(v);
            if (mIsMicOn) {
                mLiveRoom.setMute(true);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMute(false);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });

        //点击红包弹键
        mGiveEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            checkRedEnvelope();

        });

        mShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            showShareDialog(mTitle, mCoverPicUrl, mTitle, mShareUrl);
        });

        // 退出全屏
        mExitFullscreen.setOnClickListener(v -> {
            Tracker.onClick(v);
            switchFullscreen(false);
        });

        // 退出房间
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            onBackPressed();
        });

        // 初始化视频播放窗口
        if (mIsVideo) {
            mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    // If the user is not in mMemberMap, the confirm dialog is shown with an empty
                    // nickname.
                    TCSimpleUserInfo simpleUserInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, simpleUserInfo == null ? "" : simpleUserInfo.nickname).show();
                }
            });
        } else {
            mPlayerVoiceViewList = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    TCSimpleUserInfo simpleUserInfo = mMemberMap.get(userId);
                    createUnlinkConfirmDialog(userId, simpleUserInfo == null ? "" : simpleUserInfo.nickname).show();
                }
            });
        }
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }
        // The enter-room report is sent before publishing starts.
        reportEnterRoom();
        startPublish();
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final LiveSettingDialog dialog = LiveSettingDialog.create(YDZBFMLiveActivity.this);
                dialog.initData(new LiveSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        if (sex == 1) {
                            dialog.dismiss();
                            showBeautyDialog();
                        } else if (sex == 2) {
                            dialog.dismiss();
                            reqData();
                        }

                    }
                });
                dialog.show();
            }
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) {
                    return;
                }
                if (recommendGood != null) {
                    // Links on these shop domains open directly. Any other link first goes through
                    // reqShopUrl. A null link would throw here.
                    if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
                        gotoShop(recommendGood.link);
                    } else {
                        reqShopUrl(recommendGood.link);
                    }
                }
            }
        });
    }


    @Override
    public void recommend(Goods comment) {
        if (comment != null) {
            // Picking a different item makes it the one being explained. Picking the current one
            // again asks whether to cancel. On confirm, shopRecommendId is reset and goods_id 0 is
            // sent.
            if (shopRecommendId != comment.id) {
                shopRecommendId = comment.id;
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
                msg.arg1 = 307;
                CommonParam param = new CommonParam();
                param.put("live_id", mLiveId);
                param.put("goods_id", comment.id);
                mPresenter.recommednGood(msg, param);
            } else {
                // The button labels are swapped: "否" is the confirm text and "是" the cancel text.
                // So the cancel handler below is the one that stops the explanation.
                TipsDialog dialog = new TipsDialog.Builder(this)
                        .setContent("是否确认取消讲解")
                        .setConfirmText("否")
                        .setCancleText("是")
                        .build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancle() {
                        shopRecommendId = 0;
                        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this);
                        msg.arg1 = 307;
                        CommonParam param = new CommonParam();
                        param.put("live_id", mLiveId);
                        param.put("goods_id", 0);
                        mPresenter.recommednGood(msg, param);
                    }
                });
                dialog.show();
            }
        }
    }

    // 切换全屏和非全屏
    private void switchFullscreen(boolean fullscreen) {
        // Fullscreen hides the shop, bottom bar, member count and red-packet button. The exit-room
        // button stays visible in both modes. Leaving fullscreen does not bring back mHeartLayout.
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
            mBottomArea.setVisibility(View.VISIBLE);
        }
    }

    // 发送弹幕消息
    private void sendText(String content) {
        // Blank or whitespace-only input is dropped without sending.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim()) ) {
            try {
                byte[] strBytes = content.getBytes("utf8");
                int msglen = strBytes.length;
                // The limit is 160 bytes of UTF-8, not 160 characters. Example: a Chinese
                // character is usually 3 bytes, so about 53 of them already reach the limit.
                if (msglen > 160) {
                    Toast.makeText(this, "请输入内容",Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }

            // The message is added to the local list before the send result is known. A failed
            // send is only logged and stays on screen.
            refreshText(content, "我");
            InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
            mLiveRoom.sendRoomTextMsg(content, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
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
    }

    public void refreshText(String text, String name) {
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }


    public void refreshTextListView(String name, String text, int type) {
        long time = System.currentTimeMillis();

        //过滤短时间内的相同消息
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                // A message from another sender is dropped when it matches the newest buffered
                // entry in sender and text and arrived less than 500 ms after it. Example: the
                // same text from the same name at 1000 and 1300 ms keeps only the first copy.
                if ((time - entity.time) < 500 && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {
                    return;
                }
            }
            // Checks the newest shown message as well, because a flush may already have moved the
            // matching entry out of the buffer.
            if (!mMessageList.isEmpty()) {
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if ((time - entity.time) < 500 && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {
                    return;
                }
            }
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(text);
        entity.setType(type);
        entity.time = time;

        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    private void notifyRefreshListView(TCChatEntity entity) {
        mBoolNeedRefresh = true;

        mTmpChatList.add(entity);
        // 当前在最后一项，不锁屏刷新
        if ((mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1))
                && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            // Refreshes right away only when the list is scrolled to its last row and no refresh
            // lock is held. Content containing "foshan=" ignores the lock.
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
            numTv.setVisibility(View.VISIBLE);
            if (mTmpChatList.size() > 99) {
                numTv.setText("99+条新消息");
            } else {
                numTv.setText(mTmpChatList.size()+"条新消息");
            }
            // Sets the click listener again on each new message. It replaces the earlier one, so
            // only one is ever attached.
            numTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                }
            });
        }
    }

    private void doRefreshListView() {
        // 刷新消息列表
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            // Only one pending pass is kept. Cancelling the earlier task stops two timers from
            // both posting what 5.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // TimerTask runs on the Timer's background thread, so the refresh is handed
                    // back through the main-thread handler rather than touching views here.
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    //获取红包列表
    private void getRedList(){
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 312;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedList(msg, param);
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    //直接关注
    private void addFollow(String f_uid) {
        // The followed uid is stored before the request so the reply can be matched to this
        // anchor.
        followId = f_uid;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 306;
        CommonParam param = new CommonParam();
        param.put("f_uid", f_uid);
        param.put("need_report", 1);
        mPresenter.followAnchor(msg, param);
    }

}
