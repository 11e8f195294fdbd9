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
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

/**
 * 观看网络直播
 */
public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
		CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

	private String mLiveId;
	private String mTitle = "";

	@BindView(R.id.anchor_video_view)
	TXCloudVideoView mTXCloudVideoView;

	@BindView(R.id.voice_live_cover)
	ImageView mVoiceLiveCover;

	@BindView(R.id.voice_link_share)
	ImageView mVoiceLinkShare;

	@BindView(R.id.voice_link_send_message)
	TextView mVoiceLinkSend;

	@BindView(R.id.exit_room)
	View mExitRoom;

	@BindView(R.id.send_message)
	TextView mSendMessage;

	@BindView(R.id.list_view)
	ListView mListViewMsgItems;

	@BindView(R.id.heart_layout)
	HeartLayout mHeartLayout;

	@BindView(R.id.hdzb_share)
	View mGetShop;

	private LiveMessageListAdapter mMessageListAdapter;

	private List<TCChatEntity> mMessageList = new ArrayList<>();
	private boolean bInAvRoom;

	@BindView(R.id.intimacy_container)
	View mIntimacyContainer;

	@BindView(R.id.hdzb_reward)
	View mReward;

	@BindView(R.id.video_link_bottom_view_container)
	View mVideoLinkBottomView;

	@BindView(R.id.voice_link_bottom_view_container)
	View mVoiceLinkBottomView;

	@BindView(R.id.unlink_bottom_view_container)
	View mBottomViewContainer;

	@BindView(R.id.link_bottom_view_container)
	View mLinkBottomViewContainer;

	private boolean mIsVideo = true;
	private boolean mIsMicOn = true;

	@BindView(R.id.link_switch_camera)
	View mLinkSwitchCamera;

	@BindView(R.id.voice_link_switch_mic)
	ImageView mVoiceSwitchMic;

	@BindView(R.id.link_switch_mic)
	ImageView mLinkSwitchMic;

	@BindView(R.id.link_beauty)
	View mLinkBeauty;

	@BindView(R.id.link_send_message)
	View mLinkSendMessage;

	@BindView(R.id.link_exit)
	View mLinkExit;

	@BindView(R.id.link_praise)
	View mLinkPraise;

	@BindView(R.id.link_share)
	View mLinkShare;

	@BindView(R.id.hdzb_praise)
	View mPraise;

	@BindView(R.id.hdzb_praise1)
	View parise1;

	@BindView(R.id.live_praise_count)
	TextView mPraiseCount;

	@BindView(R.id.link_fullscreen)
	View mLinkFullscreen;

	@BindView(R.id.exit_fullscreen)
	View mExitFullscreen;

	@BindView(R.id.hdzb_link_mic)
	View lookRecrod;

	@BindView(R.id.drwaImg)
	View mGetDraw;

	Dialog dialog;

	@BindView(R.id.topicLayout)
	View topicLayout;
	@BindView(R.id.collectTv)
	ImageView collectImg;
	@BindView(R.id.subTv)
	ImageView subImg;
	@BindView(R.id.recommednShoplayout)
	View recommednShoplayout;
	private VertHostAdapter vertHostAdapter;

	private Boolean finish = false;


	private MLVBLiveRoom mLiveRoom;
	private String mCoverUrl = "";
	private String mShareUrl;

	private long mHeartCount;
	private TCFrequeControl mLikeFrequeControl;

	private String notice = "";
	private TopicItem curTopic;
	private Goods recommendGood;
	private boolean isClear;
	private boolean isDrawRefresh;
	private boolean shouldPlay;
	private boolean isPlay = true;
	private int drawPage = 1;
	private boolean mIsStop;
	private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

	/**
	 * Builds the chat list and binds all room controls. It relies on mIsVideo, notice and
	 * mHeartCount already being set, because they are read here only once.
	 */
	private void initView() {
		// Only one bottom bar is visible at a time, chosen by mIsVideo. Voice-only rooms also show
		// the static cover image.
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
				LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchNetLiveActivity.this);
				dialog.setType(1);
				dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
					@Override
					public void onClick(int sex) {
						dialog.dismiss();
						// In this menu, choice 1 shares and choice 2 toggles the clear screen. Any
						// other value only closes the dialog.
						if (sex == 1) {
							showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
						} else if (sex == 2) {
							// Choice 2 toggles between a cleared screen and the normal screen.
							// isClear always records the state being switched to.
							if (isClear) {
								showScreen();
								isClear = false;
							} else {
								isClear = true;
								clearScreen();
							}
						}
					}
				}, -1);
				dialog.show();
			}
		});
		if (!mIsVideo) {
			mVoiceLiveCover.setVisibility(View.VISIBLE);
		}

		mExitRoom.setOnClickListener(v -> {
			Tracker.onClick(v);
			// The labels are deliberately swapped: the confirm button reads "取消" and the cancel
			// button reads "退出", so onSure only closes the dialog and onCancle is the path that
			// leaves the room.
			TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消")
					.setCancleText("退出").build();
			tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onSure() {
					tipsDialog.dismiss();
				}

				@Override
				public void onCancle() {
					// isPlay is cleared before either exit path runs, so later playback checks see
					// that the user chose to leave.
					isPlay = false;
					// Inside the AV room, leaving goes through quiteLiveByPurpose. Otherwise the
					// activity finishes directly, after resuming the paused audio if shouldPlay is
					// set and posting a RefreshEvent so listeners can reload.
					if (bInAvRoom) {
						quiteLiveByPurpose();
					} else {
						//播声音
						if (shouldPlay) {
							PlayManager.playPause();
						}

						EventBusManager.getInstance().post(new RefreshEvent());

						finish();
					}

					// The stop reason is written to a global after either exit branch. It records
					// that the user left on purpose.
					Constants.live_room_stop_type = "主动停止";
				}
			});
			tipsDialog.show();
		});

		mSendMessage.setOnClickListener(v -> {
			Tracker.onClick(v);
			// One SendMessageDialog is created lazily and shared by all three send buttons. The 50
			// is passed through to the dialog unchanged.
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mLinkSendMessage.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mVoiceLinkSend.setOnClickListener(v -> {
			Tracker.onClick(v);
			if (sendTxtdialog == null) {
				sendTxtdialog = new SendMessageDialog(this, this, 50);
			}
			sendTxtdialog.show();
		});

		mLinkSwitchCamera.setOnClickListener(v -> {
			Tracker.onClick(v);
			mLiveRoom.switchCamera();
		});

		mLinkSwitchMic.setOnClickListener(v -> {
			Tracker.onClick(v);
			// mIsMicOn is shared by the video-link and voice-link mic buttons, so toggling one
			// also flips the state the other reads. Only the icon of the button that was pressed
			// is updated.
			if (mIsMicOn) {
				// Muting works by setting the mixing mic volume to 0, and restoring it sets 100.
				// The mic stream itself is never stopped.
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

		mLinkExit.setOnClickListener(v -> {
			Tracker.onClick(v);
			// Leaving co-hosting stops link-mic first and then restarts normal playback, before
			// switching back to the non-link bottom bar.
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

		// The reward button is shown only when the reward config exists and
		// celebrity_live_broadcast.on equals 1.
		if (GlobalVariable.REWARD_CONFIG_INFO != null&&GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.on==1){
			mReward.setVisibility(View.VISIBLE);
		}else {
			mReward.setVisibility(View.GONE);
		}

		mReward.setOnClickListener(v -> {
			Tracker.onClick(v);
			// The tap is ignored until the room info has loaded and the reward config is
			// available.
			if (enterRoomInfo == null || GlobalVariable.REWARD_CONFIG_INFO == null) return;

			// The last argument to the reward dialog picks the mode: 1 when both coin and score
			// are enabled, 2 for coin only, and 3 for score only. When neither is enabled, no
			// dialog opens.
			if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.coin == 1 && GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.score == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			} else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.coin == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			}else if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast.score == 1) {
				RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
				dialog.setData(vertHostAdapter.getList());
				dialog.setPageTrackParams(mPageParams);
				dialog.show(getSupportFragmentManager(), "ydzb_reward");
			}
		});

		mMessageListAdapter = new LiveMessageListAdapter();

		TCChatEntity entity = new TCChatEntity();
		// The first entry in the chat list is always the notice. When no notice is set, the
		// adapter's SYSTEM_MSG is used in its place.
		if (TextUtils.isEmpty(notice)) {
			notice = LiveMessageListAdapter.SYSTEM_MSG;
		}

		entity.setContent(notice);

		mMessageList.add(entity);

		mMessageListAdapter.setList(mMessageList);

		mListViewMsgItems.setAdapter(mMessageListAdapter);

		// The heart count is narrowed to int before formatting. Counts above Integer.MAX_VALUE
		// would wrap.
		mPraiseCount.setText(formatHeartCount((int) mHeartCount));

		mLinkPraise.setOnClickListener(v -> {
			Tracker.onClick(v);
			// The heart animation plays on every tap while the page is not stopped. The like
			// counter and room message below are sent only when the frequency control allows it.
			if (!mIsStop)
				if (mHeartLayout != null)
					mHeartLayout.addFavorForced();

			// The like rate limiter is created on the first tap with init(4, 1) and then reused
			// for the rest of the activity.
			if (mLikeFrequeControl == null) {
				mLikeFrequeControl = new TCFrequeControl();
				mLikeFrequeControl.init(4, 1);
			}
			if (mLikeFrequeControl.canTrigger()) {
				// mHeartCount grows locally on each allowed like. The praise label is set only
				// once in initView, so this increment does not update it here.
				mHeartCount += 1;
				// A like is broadcast to the room as a custom message whose command is "4".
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
			public void onClick(View v) {
				Tracker.onClick(v);
				isClear = false;
				showScreen();
			}
		});
		lookRecrod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchNetLiveActivity.this);
				// The settings dialog type follows the current screen state: 1 when the screen is
				// cleared, 0 otherwise.
				dialog.setType(isClear ? 1 : 0);
				dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
					@Override
					public void onClick(int sex) {
						dialog.dismiss();
						if (sex == 2) {
							if (isClear) {
								showScreen();
								isClear = false;
							} else {
								isClear = true;
								clearScreen();
							}
						}
					}
				}, -1);
				dialog.show();
			}
		});
		//设置log文字的margin值
		mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

		mGetDraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				// When there is no draw info yet, or chou equals 1, fresh info is fetched first.
				// The button is made unclickable and showDialog is set so that the fetch result
				// opens the dialog.
				if (drwazInfo == null || drwazInfo.chou == 1) {
					mGetDraw.setClickable(false);
					showDialog = true;
					getDrawInfo();
				} else {
					if (drawDialog == null) {
						drawDialog = DrawDialog.create(YDZBWatchNetLiveActivity.this);
					}
					drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
						@Override
						public void draw() {
							getDraw();
						}

						@Override
						public void drawMore() {
							drawPage += 1;
							getDrawist();
						}
					});
					// isDrawRefresh is passed to the dialog once and then cleared, so only the
					// first show after a refresh receives true.
					drawDialog.initData(drwazInfo, isDrawRefresh);
					drawDialog.show();
					if (isDrawRefresh) isDrawRefresh = false;
					// Each time the dialog opens, paging restarts at page 1 before the list is
					// requested. drawMore advances the page by one per call, for example 1 to 2 to
					// 3.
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
				if (isFastClick()) return;

				if (null != curTopic) {
					TopicDialog dialog = TopicDialog.newInstance(curTopic.id, mLiveId);
					dialog.setPageTrackParams(mPageParams);
					dialog.setPageTrackParams(mPageParams);
					dialog.show(getSupportFragmentManager(), "topic_fm");
				}

			}
		});
		collectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
			}
		});
		subImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);

			}
		});

		recommednShoplayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				if (isFastClick()) return;
				if (recommendGood == null) return;
				// Links containing taobao.com, jd.com or tmall.com open straight in the shop. Any
				// other link is first resolved through reqShopUrl.
				if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
					gotoShop(recommendGood.link);
				} else {
					reqShopUrl(recommendGood.link);
				}
			}
		});
	}

	DrwaInfo drwazInfo;
	DrawDialog drawDialog;
	EnterLiveInfo enterRoomInfo;
	private SendMessageDialog sendTxtdialog;
	private boolean showDialog;
	private NetTipsDialog tipsDialog;

}
