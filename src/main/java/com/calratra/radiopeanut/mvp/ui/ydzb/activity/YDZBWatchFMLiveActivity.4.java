package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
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
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener , ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {




    @BindView(R.id.view)
    View blockView;


    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.link_share)
    View mLinkShare;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_exit)
    View mLinkExit;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;

    @BindView(R.id.link_send_message)
    View mLinkSendMessage;

    @BindView(R.id.link_praise)
    View mLinkPraise;
    @BindView(R.id.send_message)
    TextView mSendMessage;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.hdzb_share)  //购物
    View mGetShop;
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    @BindView(R.id.exit_room)
    View mExitRoom;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.intimacy_container)  //任务
            View mIntimacyContainer;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.hdzb_reward)
    View mReward; //打赏
    @BindView(R.id.hdzb_praise)  //分享
    View mPraise;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.drwaImg)
    View mGetDraw; //抽奖

    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;

    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;

    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;

    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    private TopicItem curTopic;

    @BindView(R.id.topicLayout)
    View topicLayout;

    private boolean topicLoading;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.subTv)
    ImageView subImg;
    private Goods recommendGood;


    private int mFmId;
    private String fmName;
    String playUrl;

    private String notice = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    private boolean mIsVideo = true;
    private String mLiveId;
    private String mMsg = "";

    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private VertHostAdapter vertHostAdapter;
    private LiveMessageListAdapter mMessageListAdapter;
    private MLVBLiveRoom mLiveRoom;

    private long mHeartCount;
    private boolean mIsMicOn = true;

    EnterLiveInfo enterRoomInfo;
    private String mShareUrl;
    private boolean bInAvRoom;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    private Boolean finish = false;

    private boolean isPlay = true;
    private boolean isClear;
    private boolean isPlayMusic;
    DrwaInfo drwazInfo;
    private int nowStatus;
    DrawDialog drawDialog;
    private boolean isDrawRefresh;
    private TCFrequeControl mLikeFrequeControl;
    private RewardConfig rewardConfig;
    Dialog sendTxtdialog;
    private boolean shouldPlay;
    private boolean showDialog;
    int drawPage;
    private boolean mIsStop;

    /**
     * Wires every control of the watch screen. The bottom bar shown depends on mIsVideo, and the
     * reward button and reward config depend on mMsg, so both must be set before this runs.
     */
    private void initView() {
        if (mIsVideo) {
            mVideoLinkBottomView.setVisibility(View.VISIBLE);
            mVoiceLinkBottomView.setVisibility(View.GONE);
        } else {
            mVideoLinkBottomView.setVisibility(View.GONE);
            mVoiceLinkBottomView.setVisibility(View.VISIBLE);
        }
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
            }
        });
        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                final LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivity.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        dialog.dismiss();
                        // Choice 1 opens the program window, and choice 2 toggles clear-screen.
                        // isClear is flipped after showScreen but before clearScreen, so each of
                        // those calls sees the old value.
                        if (sex == 1) {
                            ShowPrograwWindow.newInstance(mFmId, fmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (sex == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();

                            }
                        } else if (sex == 3) {
                            //切换 语音和视频
                            if (nowStatus == 2) {
                                // Switching to audio: playUrl is set to the bs_stream before
                                // startPlayMusic runs, so playback begins from that stream rather
                                // than a stale URL. The live room's video player is then stopped.
                                if (!isPlayMusic) {
                                    playUrl = enterRoomInfo.bs_stream;
                                    mVoiceLiveCover.setVisibility(View.VISIBLE);
                                    startPlayMusic();

                                    mLiveRoom.stopPlay();
                                    mIsVideo = false;
                                    isPlayMusic = true;

                                } else {
                                    //切换视频
                                    isPlayMusic = false;
                                    mIsVideo = true;
                                    if (PlayManager.isPlaying()) {
                                        PlayManager.playPause();
                                    }
                                    mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                                }

                            }
                        }

                    }
                }, nowStatus);
                dialog.show();

            }
        });

        // Audio-only rooms show the voice cover with the default icon, over the empty video area.
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            mVoiceLiveCover.setImageResource(R.mipmap.icon_livevoice);
        }
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            // A non-empty mMsg equal to "network" gets a two-choice exit (cancel or leave). Any
            // other value, including empty, gets a third choice to minimise and keep listening.
            if ("network".equals(mMsg)) {
                final TipsDialog tipsDialog = new TipsDialog.Builder(YDZBWatchFMLiveActivity.this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消").setCancleText("退出").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        // Leaving for good: is_live_mini and isPlay are cleared before quitting,
                        // so nothing resumes afterwards. Audio is only toggled via playPause when
                        // shouldPlay is set.
                        Constants.is_live_mini = false;
                        isPlay = false;
                        // While still inside the AV room, quiteLiveByPurpose handles the exit.
                        // Otherwise the activity posts RefreshEvent and finishes itself.
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            if (shouldPlay) {
                                PlayManager.playPause();
                            }
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        // live_room_stop_type is recorded only on the leave paths, never on
                        // minimise.
                        Constants.live_room_stop_type = "主动停止";
                    }
                });
                tipsDialog.show();

            } else {
                final TipsDialog dialog = new TipsDialog.Builder(YDZBWatchFMLiveActivity.this).setContent("退出直播间将无法继续收听直播，你确定要退出吗？").setConfirmText("最小化").setCancleText("退出").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {  //最小化
                        // Minimise keeps isPlay true and sets is_live_mini, so the stream can
                        // carry on outside this screen. Outside the AV room, audio is started
                        // before finish.
                        Constants.is_live_mini = true;
                        isPlay = true;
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
                        Constants.is_live_mini = false;
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        Constants.live_room_stop_type = "主动停止";

                    }
                });


                dialog.show();
            }
        });
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // All three send buttons share one lazily created SendMessageDialog, so its state is
            // kept across opens. It is built with 50 and this activity as the send listener.
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mLinkSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mVoiceLinkSend.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mLinkSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveRoom.switchCamera();
        });
        mLinkSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Fast repeat taps are ignored, so the mic state and the icon cannot drift apart.
            // Muting sets the mixing volume to 0, and unmuting sets it back to 100.
            if (isFastClick()) return;
            if (mIsMicOn) {
                mLiveRoom.setMicVolumeOnMixing(0);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMicVolumeOnMixing(100);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        // The voice-mode mic button shares mIsMicOn with the video-mode one, but it only updates
        // its own icon.
        mVoiceSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (isFastClick()) return;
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
        // Leaving co-hosting stops link mic, resumes normal playback, and swaps back to the
        // regular bottom bar.
        mLinkExit.setOnClickListener(v -> {
            Tracker.onClick(v);
            stopLinkMic();
            startPlay();
            mBottomViewContainer.setVisibility(View.VISIBLE);
            mLinkBottomViewContainer.setVisibility(View.GONE);
        });

        mIntimacyContainer.setOnClickListener(v -> {
            Tracker.onClick(v);
            showLoading();
            reqIntimacyTask();
        });

        // An empty mMsg picks the live_broadcast reward config, and a non-empty one picks
        // network_live_broadcast. The reward button shows only when the chosen config has on == 1.
        // Otherwise rewardConfig is null, which makes the click handler do nothing.
        if (TextUtils.isEmpty(mMsg)) {
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.live_broadcast.on == 1) {
                mReward.setVisibility(View.VISIBLE);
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
            // Both the room info and the config must be present. mLiveId is parsed with
            // Integer.valueOf, so it has to be a numeric string.
            if (enterRoomInfo == null || rewardConfig == null)
                return;
            // The last argument encodes which currencies are allowed: 1 means coin and score, 2
            // means coin only, 3 means score only. When neither flag is 1, no dialog opens.
            if (rewardConfig.coin == 1 && rewardConfig.score == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (rewardConfig.coin == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (rewardConfig.score == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            }
        });
        mMessageListAdapter = new LiveMessageListAdapter();
        TCChatEntity nitice = new TCChatEntity();
        // An empty notice is replaced by the system message. The notice is always the first entry
        // in the chat list, added before the adapter is attached.
        if (TextUtils.isEmpty(notice))
            notice = LiveMessageListAdapter.SYSTEM_MSG;
        nitice.setContent(notice);
        mMessageList.add(nitice);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);
        // The like count is cast to int before formatting, so counts above Integer.MAX_VALUE wrap.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
        mLinkPraise.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!mIsStop && mHeartLayout != null)
                mHeartLayout.addFavorForced();
            // The like limiter is created lazily on the first tap, with init(4, 1). The heart
            // animation plays on every tap, but the count, the room message and the tracking event
            // only go out when canTrigger allows it.
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = new TCFrequeControl();
                mLikeFrequeControl.init(4, 1);
            }
            if (mLikeFrequeControl.canTrigger()) {
                mHeartCount++;
                // Likes are broadcast as a custom room message whose command is the string "4".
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

        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                final LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivity.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        dialog.dismiss();
                        if (sex == 1) {
                            ShowPrograwWindow.newInstance(mFmId, fmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (sex == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;

                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (sex == 3) { //切换语音和视频播放
                            // Same toggle as the other settings button, but it returns early when
                            // nowStatus is not 2. It also makes blockView visible when going back
                            // to video.
                            if (nowStatus != 2) {
                                return;
                            }

                            // In this branch the video is stopped and the flags are updated before
                            // startPlayMusic is called. The other settings button does it the
                            // other way round: it starts the audio first.
                            if (!isPlayMusic) {

                                playUrl = enterRoomInfo.bs_stream;

                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();

                            } else {
                                blockView.setVisibility(View.VISIBLE);
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying()) {
                                    PlayManager.playPause();
                                }
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }

                    }
                }, nowStatus);
                dialog.show();
            }
        });


        // The player's log overlay margins, passed to setLogMargin in the order left, right, top,
        // bottom.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mGetDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;
                // no draw info yet or already drawn: reload the draw info
                if (drwazInfo == null || drwazInfo.chou == 1) {
                    mGetDraw.setClickable(false);
                    showDialog = true;
                    getDrawInfo();
                    return;
                } else {
                    // The draw dialog is created once and reused. Its listener is set again on
                    // every open, and it is given the current info.
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(YDZBWatchFMLiveActivity.this);
                    }

                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                            getDraw();
                        }

                        @Override
                        public void drawMore() {
                            // "Load more" moves to the next page. Each fresh open resets drawPage
                            // to 1 and fetches the first page.
                            drawPage += 1;
                            getDrawist();
                        }
                    });
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();

                    // isDrawRefresh applies to a single opening only, and is cleared once the
                    // dialog has consumed it.
                    if (isDrawRefresh)
                        isDrawRefresh = false;
                    drawPage = 1;
                    getDrawist();

                }
            }
        });

        mGetShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                reqGoods();
            }
        });

        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The topic dialog opens only once the topic has loaded and exists. Taps that
                // arrive while it is loading are ignored.
                if (isFastClick() || topicLoading || curTopic == null) return;
                TopicDialog dialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "topic_fm");
            }
        });

        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                changeCollect();
            }
        });

        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                changeSub();
            }
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;
                //判断是否是 电商链接
                if (recommendGood == null) return;

                if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
                    gotoShop(recommendGood.link);
                } else {
                    reqShopUrl(recommendGood.link);
                }

            }
        });
    }


}
