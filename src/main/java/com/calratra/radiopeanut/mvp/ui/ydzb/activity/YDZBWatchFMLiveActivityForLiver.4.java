package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.ShowPrograwWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.exit_room)
    View mExitRoom;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;
    @BindView(R.id.link_exit)
    View mLinkExit;
    @BindView(R.id.hdzb_reward)
    View mReward;
    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.link_share)
    View mLinkShare;
    @BindView(R.id.link_praise)
    View mLinkPraise;
    @BindView(R.id.link_send_message)
    View mLinkSendMessage;
    @BindView(R.id.drwaImg)
    View drwaImg;
    @BindView(R.id.get_draw_icon)
    ImageView mGetDraw;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.view)
    View blockView;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.shoplayout)
    View shoplayout;

    private boolean isPlay = true;
    private String mLiveId;
    private String mCoverUrl = "";
    private String mShareUrl;
    private String mTitle = "";
    private boolean mIsVideo = true;
    private boolean mIsMicOn = true;
    private boolean isClear;
    private LiveMessageListAdapter mMessageListAdapter;
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private long mHeartCount;
    private TCFrequeControl mLikeFrequeControl;
    private MLVBLiveRoom mLiveRoom;
    EnterLiveInfo enterRoomInfo;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private RewardConfig rewardConfig;
    private Boolean finish = false;
    private boolean bInAvRoom;
    private String mMsg;
    private String mFmName;
    boolean isLink = false;
    private int mFmId;
    DrawDialog drawDialog;
    Dialog dialog;
    DrwaInfo drwazInfo;
    private int drawPage = 1;
    private boolean shouldPlay;
    String playUrl;
    private int nowStatus;
    private boolean isPlayMusic;
    private boolean showDialog;
    private boolean isMine;
    private Goods recommendGood;
    private RelativeLayout.LayoutParams layoutParams2;
    private VertHostAdapter vertHostAdapter;

    /**
     * Wires every click handler on the watch screen and sets the initial cover, reward and message
     * state; it reads mIsVideo, mMsg and GlobalVariable.REWARD_CONFIG_INFO, so those must be set
     * before this runs.
     */
    private void initView() {


        drwaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                checkDrawStatus();
            }
        });

        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
            }
        });
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            mVoiceLiveCover.setImageResource(R.mipmap.icon_livevoice);
        }
        // An empty mMsg selects the listen-only flow, where confirming minimises instead of
        // cancelling; a non-empty mMsg gives a plain cancel-or-exit choice with no minimise
        // option.
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mMsg)) {
                TipsDialog dialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续收听直播，你确定要退出吗？").setConfirmText("最小化").setCancleText("退出").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        // is_live_mini is a global flag read elsewhere, so it must be set before
                        // the room is left or the activity finishes.
                        Constants.is_live_mini = true;

                        // The link mic is stopped first so leaving the room never leaves an active
                        // link-mic session behind.
                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = true;
                        // Inside the AV room, leaving goes through quiteLiveByPurpose; outside it,
                        // playback hand-off, the refresh event and finish happen directly here.
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }

                    }

                    @Override
                    public void onCancle() {
                        // The cancel button is the real exit, so minimise is cleared, isPlay is
                        // set false and the stop type is recorded as a user-initiated stop.
                        Constants.is_live_mini = false;

                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        // The stop type is written after the exit path has started, so both
                        // branches above end with the same value.
                        Constants.live_room_stop_type = "主动停止";
                    }
                });
                dialog.show();
            } else {
                TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消").setCancleText("退出").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        Constants.is_live_mini = false;
                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            // shouldPlay gates the toggle; without it, exiting could start player
                            // audio that was not playing before.
                            if (shouldPlay) {
                                PlayManager.playPause();
                            }
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        Constants.live_room_stop_type = "主动停止";
                    }
                });
                tipsDialog.show();
            }


        });
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // One SendMessageDialog is created lazily and shared by all three send buttons, so
            // input state carries over between them; 50 is passed to its constructor.
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();


        });
        mLinkSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();

        });
        mVoiceLinkSend.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();

        });
        mLinkSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveRoom.switchCamera();


        });

        mLinkSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            // mIsMicOn is shared by both mic buttons, but each handler updates only its own icon,
            // so after switching buttons the other icon can show a stale state.
            if (mIsMicOn) {
                // Mic volume on mixing is set to 0 to mute and 100 to restore.
                mLiveRoom.setMicVolumeOnMixing(0);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMicVolumeOnMixing(100);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }


        });
        mVoiceSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mIsMicOn) {
                mLiveRoom.setMicVolumeOnMixing(0);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMicVolumeOnMixing(100);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }


        });
        mLinkBeauty.setOnClickListener(v -> {
            Tracker.onClick(v);
            showBeautyDialog();


        });
        // Leaving the link restarts normal playback and swaps the link toolbar back to the
        // standard one.
        mLinkExit.setOnClickListener(v -> {
            Tracker.onClick(v);
            stopLinkMic();
            startPlay();
            mBottomViewContainer.setVisibility(View.VISIBLE);
            mLinkBottomViewContainer.setVisibility(View.GONE);


        });
        // The reward config source follows the same mMsg split as the exit dialog: live_broadcast
        // when mMsg is empty, network_live_broadcast otherwise.
        if (TextUtils.isEmpty(mMsg)) {
            // REWARD_CONFIG_INFO is null-checked, but the nested config object is read without a
            // check.
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.live_broadcast.on == 1) {
                mReward.setVisibility(View.VISIBLE);
                // rewardConfig is cleared when rewards are off, so the click handler below does
                // nothing in that case.
                rewardConfig = GlobalVariable.REWARD_CONFIG_INFO.live_broadcast;
            } else {
                mReward.setVisibility(View.GONE);
                rewardConfig = null;
            }
        } else {
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast.on == 1) {
                mReward.setVisibility(View.VISIBLE);
                rewardConfig = GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast;
            } else {
                mReward.setVisibility(View.GONE);
                rewardConfig = null;
            }
        }
        mReward.setOnClickListener(v -> {
            Tracker.onClick(v);

            // The last argument picks the payment mode: 1 when both coin and score are enabled, 2
            // for coin only, 3 for score only; with neither enabled no dialog is shown.
            if (enterRoomInfo != null && rewardConfig != null) {
                if (rewardConfig.coin == 1 && rewardConfig.score == 1) {
                    // Integer.valueOf throws NumberFormatException if mLiveId is not numeric, and
                    // vertHostAdapter must already exist when this is clicked.
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    // Data and track params are set after show, so the dialog must accept them
                    // once it is already displayed.
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                } else if (rewardConfig.coin == 1) {
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                } else if (rewardConfig.score == 1) {
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                }
            }

        });
        mLinkFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                isClear = true;
                clearScreen();
            }
        });
        mExitFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                isClear = false;
                showScreen();
            }
        });

        // 初始化信息列表 - 默认显示一条系统信息
        mMessageListAdapter = new LiveMessageListAdapter();

        TCChatEntity entity = new TCChatEntity();
        entity.setContent(LiveMessageListAdapter.SYSTEM_MSG);
        mMessageList.add(entity);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);

        // The cast to int truncates mHeartCount if it ever goes past Integer.MAX_VALUE.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
        // The settings dialog passes 1 to open the programme window, 2 to toggle clear screen and
        // 3 to toggle audio-only playback.
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int i) {
                        dialog.dismiss();
                        if (i == 1) {
                            ShowPrograwWindow.newInstance(mFmId, mFmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (i == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (i == 3) {
                            // Audio-only switching is allowed only when nowStatus is 2; any other
                            // status ignores the choice.
                            if (nowStatus != 2) return;
                            // Switching to audio stops the video stream and plays bs_stream
                            // through the music player; switching back pauses that player and
                            // restarts play_url in the video view. Both paths read enterRoomInfo
                            // without a null check.
                            if (!isPlayMusic) {
                                playUrl = enterRoomInfo.bs_stream;
                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();
                            } else {
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying())
                                    PlayManager.playPause();
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }
                    }
                }, nowStatus);
                dialog.show();
            }
        });

        // Same as the handler above, except that returning to video also hides blockView and
        // restores topicLayout to layoutParams2, so layoutParams2 must be set by then.
        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int i) {
                        dialog.dismiss();
                        if (i == 1) {
                            ShowPrograwWindow.newInstance(mFmId, mFmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (i == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (i == 3) {
                            if (nowStatus != 2) return;
                            if (!isPlayMusic) {
                                playUrl = enterRoomInfo.bs_stream;
                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();
                            } else {
                                blockView.setVisibility(View.GONE);
                                topicLayout.setLayoutParams(layoutParams2);
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying())
                                    PlayManager.playPause();
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }
                    }
                }, nowStatus);
                dialog.show();
            }
        });


        mLinkPraise.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The heart animation runs on every tap while the screen is not stopped, but the count
            // and room message are rate-limited separately.
            if (!mIsStop) {
                if (mHeartLayout != null) {
                    mHeartLayout.addFavorForced();
                }
            }
            // The limiter is created on the first tap with init(4, 1); taps it rejects still
            // animate but do not add to mHeartCount or send a message.
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = new TCFrequeControl();
                mLikeFrequeControl.init(4, 1);
            }
            if (mLikeFrequeControl.canTrigger()) {
                mHeartCount++;
                // The like is sent as a custom room message of type "4" with an empty payload.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);


            }

        });

        mLinkShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
        });

        mVoiceLinkShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
        });

        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }

        // Sets margins for the video view's log overlay.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mGetDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // With no draw info yet, the button is disabled and showDialog is set so the
                // dialog opens once getDrawInfo returns; the button must be re-enabled there or it
                // stays dead.
                if (drwazInfo == null) {
                    mGetDraw.setClickable(false);
                    showDialog = true;
                    getDrawInfo();
                } else {
                    if (drawDialog == null)
                        drawDialog = DrawDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                    // The listener is replaced on every open; drawMore increments drawPage and
                    // fetches the next page, and draw does nothing.
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {

                        }

                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }
                    });
                    drawDialog.initData(drwazInfo);
                    drawDialog.show();
                }
            }
        });
        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showPoPwindow();
            }
        });
        mGetShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // isMine is reset to false before the goods request.
                isMine = false;
                reqGoods();
            }
        });
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                changeCollect();
            }
        });


        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                changeSub();
            }
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (recommendGood != null) {
                    // Links containing taobao.com, jd.com or tmall.com are opened directly; any
                    // other link first goes through reqShopUrl. A null link would throw here.
                    if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com"))
                        gotoShop(recommendGood.link);
                    else
                        reqShopUrl(recommendGood.link);
                }
            }
        });


    }
}
