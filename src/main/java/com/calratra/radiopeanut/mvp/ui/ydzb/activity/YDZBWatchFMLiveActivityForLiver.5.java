package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

// Live-room screen used by the host: view visibility toggling, subscribe/collect/shop actions,
// intent parsing, and the start and stop of room playback together with the background music handoff.
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

	@BindView(R.id.anchor_video_view)
	TXCloudVideoView mTXCloudVideoView;

	@BindView(R.id.list_view)
	ListView mListViewMsgItems;

	@BindView(R.id.unlink_bottom_view_container)
	View mBottomViewContainer;

	@BindView(R.id.link_bottom_view_container)
	View mLinkBottomViewContainer;

	@BindView(R.id.send_message)
	TextView mSendMessage;

	@BindView(R.id.get_envelope_icon)
	ImageView mGetEnvelope;

	@BindView(R.id.hdzb_share)
	View mGetShop;

	@BindView(R.id.get_draw_icon)
	ImageView mGetDraw;

	@BindView(R.id.member_count_container)
	View mMemberCountContainer;

	@BindView(R.id.newest_message_container)
	View mNewestMessageContainer;

	@BindView(R.id.intimacy_container)
	View mIntimacyContainer;

	@BindView(R.id.hdzb_praise1)
	View parise1;

	@BindView(R.id.give_envelope_btn)
	View mGiveEnvelopeBtn;

	@BindView(R.id.exit_fullscreen)
	View mExitFullscreen;

	@BindView(R.id.bottom_area)
	View mBottomArea;

	@BindView(R.id.drwaImg)
	View drwaImg;

	@BindView(R.id.topicLayout)
	View topicLayout;

	@BindView(R.id.host_info_container)
	AutoScrollVerticalViewPager verticalViewPager;

	@BindView(R.id.collectTv)
	ImageView collectImg;

	@BindView(R.id.subTv)
	ImageView subImg;

	@BindView(R.id.tip)
	View tip;

	@BindView(R.id.view)
	View blockView;

	@BindView(R.id.advLayout)
	View advLayout;

	@BindView(R.id.shoplayout)
	View shoplayout;

	Dialog dialog;
	private MLVBLiveRoom mLiveRoom;
	String playUrl;
	private boolean shouldPlay;
	private boolean mIsLoginByOtherDevice = false;

	private boolean isPlay = true;

	private boolean mPlaying = false;
	private String mGroupId = "";
	private String mUserId = "";
	private String mNickname = "";
	private String mAvatarUrl = "";
	private String mFileId = "";
	private String mTimeStamp = "";
	private String mCoverUrl = "";
	private String mTitle = "";
	private boolean mIsVideo = true;
	private boolean mIsFollow = false;
	private String mGenderStr = "";
	private  int mFmId;
	private  long mHeartCount;
	private  String mPusherNickname;
	private  String mFmName;
	private  String mMsg;
	private  String anchorInfo;
	EnterLiveInfo enterRoomInfo;
	private  int isFollow;
	private  int isSub;
	private  int open;
	private boolean isShowShop;
	private boolean showAdv;
	private boolean bInAvRoom;
	private String mLiveId;

	@Override
	public YDZBPresenter obtainPresenter() {
		return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	/**
	 * Restores the normal room overlay after clearScreen. The advert layout comes back only when
	 * showAdv is set, and the praise view stays hidden either way.
	 */
	private void showScreen(){
		topicLayout.setVisibility(View.VISIBLE);
		mListViewMsgItems.setVisibility(View.VISIBLE);
		verticalViewPager.setVisibility(View.VISIBLE);
		collectImg.setVisibility(View.VISIBLE);
		subImg.setVisibility(View.VISIBLE);
		tip.setVisibility(View.VISIBLE);
		mBottomArea.setVisibility(View.VISIBLE);
		parise1.setVisibility(View.GONE);
		drwaImg.setVisibility(View.VISIBLE);
		mGiveEnvelopeBtn.setVisibility( View.VISIBLE);
		if (showAdv)advLayout.setVisibility( View.VISIBLE);
		mSendMessage.setVisibility(View.VISIBLE);
		shoplayout.setVisibility(View.VISIBLE);
		mExitFullscreen.setVisibility(View.GONE);
		if(isLink){
			mLinkBottomViewContainer.setVisibility( View.VISIBLE);
		}
	}

	/**
	 * Hides the overlay so only the video shows. The message list and send button become INVISIBLE
	 * rather than GONE, so they keep their layout space. While linked, the exit-fullscreen control
	 * shows and the link bottom bar hides.
	 */
	private void clearScreen(){
		topicLayout.setVisibility(View.GONE);
		mListViewMsgItems.setVisibility(View.INVISIBLE);
		verticalViewPager.setVisibility(View.GONE);
		collectImg.setVisibility(View.GONE);
		subImg.setVisibility(View.GONE);
		tip.setVisibility(View.GONE);
		mBottomArea.setVisibility(View.GONE);
		drwaImg.setVisibility(View.GONE);
		mGiveEnvelopeBtn.setVisibility(View.GONE);
		advLayout.setVisibility(View.GONE);
		mSendMessage.setVisibility( View.INVISIBLE);
		mGetDraw.setVisibility(View.GONE);
		mGetEnvelope.setVisibility(View.GONE);
		advLayout.setVisibility(View.GONE);
		shoplayout.setVisibility(View.GONE);
		if(isLink){
			mExitFullscreen.setVisibility(View.VISIBLE);
			mLinkBottomViewContainer.setVisibility( View.GONE);
		}
	}

	boolean isLink = false;

	/**
	 * Toggles the subscription to the room's column. It sends users who are not logged in to
	 * login, and does nothing until room info has arrived.
	 */
	private void changeSub(){
		if (!LoginManager.getInstance().isLoginValid()){
			LoginActivity.launch(this);
			return;
		}
		if (enterRoomInfo==null)return;
		CommonParam param = new CommonParam();
		param.put("rid",enterRoomInfo.column_id);
		param.put("type", 1);
		if (isSub==1){
			// The confirm button is labelled "取消" (cancel) and the cancel button "确定" (OK). The
			// removal therefore runs in onCancle, not onSure.
			TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
			dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onCancle() {
					// Result code 324 is shared by add and remove, so one handler deals with both
					// subscription replies.
					mPresenter.removeSub(Message.obtain(YDZBWatchFMLiveActivityForLiver.this,324),param);
                    // Tracking failures are swallowed so analytics can never block the
                    // subscription request.
                    try {
                        BytedanceTracker.trackContentSubs("取消订阅", enterRoomInfo.title,enterRoomInfo.live_id,  Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time,
                                TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    }catch (Exception ex){

                    }

				}

				@Override
				public void onSure() {

				}
			});
			dialog.show();
			
		}else {
			mPresenter.addSub(Message.obtain(this,324),param);
            try {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title,enterRoomInfo.live_id,  Constants.TRACK_CONTENT_TYPE,
                        BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time,
                        TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            }catch (Exception ex){

            }
		}
	}

	/**
	 * Same flow as changeSub, but for the collection. It keys on bsid with type 53 and uses result
	 * code 323.
	 */
	private void changeCollect(){
		if (!LoginManager.getInstance().isLoginValid()){
			LoginActivity.launch(this);
			return;
		}
		if (enterRoomInfo==null)return;
		CommonParam param = new CommonParam();
		param.put("cid",enterRoomInfo.bsid);
		param.put("type", 53);
		if (isFollow==1){
			TipsDialog dialog = new TipsDialog.Builder(this).setContent("是否取消收藏?").setConfirmText("取消").setCancleText("确定").build();
			dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onCancle() {
					mPresenter.delCollect(Message.obtain(YDZBWatchFMLiveActivityForLiver.this,323),param);
					InteractiveTracker.trackCollectionClick(mPageParams.getSource(),enterRoomInfo);
				}

				@Override
				public void onSure() {

				}
			});
			dialog.show();

		}else {
			mPresenter.addCollect(Message.obtain(this,323),param);
			InteractiveTracker.trackCollectionClick(mPageParams.getSource(),enterRoomInfo);
		}
	}

	private void showShopDialg(){
		String title;
		String cnnfirm;
		// open is the value that will be sent. When open is 1 the dialog asks to enable the
		// showcase; otherwise it asks to disable it.
		if (open == 1){
			title = "确认是否开启橱窗？开启后用户将看到商品列表";
			cnnfirm = "开启";
		}else {
			title = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
			cnnfirm = "关闭";
		}
		TipsDialog dialog = new TipsDialog.Builder(this).setContent(title).setConfirmText("取消").setCancleText(cnnfirm).build();
		dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
			@Override
			public void onCancle() {
				// The action button is the cancel slot, which carries the action label, so
				// onCancle performs the switch.
				openShop();
			}

			@Override
			public void onSure() {

			}
		});
		dialog.show();
	}

	/**
	 * Sends the current open value for this live id. The reply is routed by arg1 294.
	 */
	private void openShop(){
		Message message = Message.obtain(this);
		message.arg1 = 294;
		CommonParam param = new CommonParam();
		param.put("live_id",mLiveId);
		param.put("open",open);
		mPresenter.goodsSwitch(message,param);
	}

	/**
	 * Reads room details from the launching intent. The user's nickname falls back to the user id
	 * when empty.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		mFmId = intent.getIntExtra("pusher_id",0);
		mGroupId = intent.getStringExtra("group_id");
		mPusherNickname = intent.getStringExtra("pusher_name");
		mFmName = intent.getStringExtra("pusher_avatar");
		// Long.decode also accepts hex and octal forms, for example "0x10" gives 16. A missing or
		// non-numeric extra throws here and stops setup.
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

		if (TextUtils.isEmpty(mNickname))
			mNickname = mUserId;

	}

	private RelativeLayout.LayoutParams layoutParams2;
	private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
	private Boolean finish = false;
	boolean isFullscreen = false;
	/**
	 * Fullscreen hides every overlay except the exit control. Leaving fullscreen restores the
	 * normal bottom bar only when not linked, and the shop entry only when isShowShop is set.
	 */
	private void switchFullscreen(boolean b) {
		isFullscreen = b;
		if (b) {
			mGetEnvelope.setVisibility(View.GONE);
			mGetShop.setVisibility(View.GONE);
			mExitFullscreen.setVisibility(View.VISIBLE);
			mBottomViewContainer.setVisibility(View.GONE);
			mIntimacyContainer.setVisibility(View.GONE);
			mNewestMessageContainer.setVisibility(View.INVISIBLE);
			mMemberCountContainer.setVisibility(View.INVISIBLE);
			mListViewMsgItems.setVisibility(View.INVISIBLE);
		} else {
			mMemberCountContainer.setVisibility(View.VISIBLE);
			mListViewMsgItems.setVisibility(View.VISIBLE);
			mIntimacyContainer.setVisibility(View.GONE);
			mNewestMessageContainer.setVisibility(View.VISIBLE);
			mExitFullscreen.setVisibility(View.INVISIBLE);
			if (isLink) {
				mBottomViewContainer.setVisibility(View.GONE);
			} else {
				mBottomViewContainer.setVisibility(View.VISIBLE);
				mLinkBottomViewContainer.setVisibility(View.GONE);
			}
			if (isShowShop) {
				mGetShop.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * mPlaying is set right after enterRoom is issued, not in its callback. A second call before
	 * the result arrives is therefore ignored.
	 */
	private void startPlay() {
		if (mPlaying)
			return;
		mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);
		mLiveRoom.setListener(this);

		mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				// Every failure leaves the screen. Code 10010 also posts a RefreshEvent first so
				// listeners reload.
				Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
				if (errCode == 10010) {
					EventBusManager.getInstance().post(new RefreshEvent());
					onBackPressed();
				} else {
					onBackPressed();
				}
				// If the room is rejoined while linked, a failed entry also tears down the link
				// and resets the controls.
				if (isLink) {//如果开播的 时候处于连麦状态，这是重新加入房间失败，要停止连麦
					stopLinkMic();
					changeCtrlView(false);
				}
			}

			@Override
			public void onSuccess() {
				Log.d(TAG, "加入房间成功");
				// Only after a successful entry does this announce custom message "2" to the room
				// and report the entry to the server.
				bInAvRoom = true;
				mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
				reportEnterRoom();
			}
		});
		mPlaying = true;
	}

	/**
	 * Only acts while playing and with a room instance. Custom message "3" is sent before exitRoom
	 * so the room is notified while still joined.
	 */
	private void stopPlay() {
		if (mPlaying) {
			if (mLiveRoom != null) {
				mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
				mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
					// Both exit outcomes run the same cleanup: report exit, return to main if
					// logged in on another device, hand audio back to the player, refresh
					// listeners and finish.
					@Override
					public void onError(int errCode, String errInfo) {
						hideLoading();
						reportExitRoom();
						if (mIsLoginByOtherDevice){
							MainActivity.launch(YDZBWatchFMLiveActivityForLiver.this,true);
						}
						startPlayMusic();
						EventBusManager.getInstance().post(new RefreshEvent());
						finish();

					}

					@Override
					public void onSuccess() {
						hideLoading();
						reportExitRoom();
						if (mIsLoginByOtherDevice){
							MainActivity.launch(YDZBWatchFMLiveActivityForLiver.this,true);
						}
						startPlayMusic();
						EventBusManager.getInstance().post(new RefreshEvent());
						finish();


					}
				});
				// State and listener are cleared straight away, without waiting for exitRoom. No
				// further room events reach this screen during the exit.
				mPlaying = false;
				mLiveRoom.setListener(null);
			}

		}

	}

	/**
	 * Hands audio back to the background player after leaving the room. This is skipped when
	 * isPlay is off or mMsg is "network".
	 */
	private void startPlayMusic(){
		if (isPlay&&!"network".equals(mMsg)){
			if (blockView!=null){
				blockView.setVisibility(View.GONE);
				topicLayout.setLayoutParams(layoutParams2);
			}
			Music playing = PlayManager.getPlayingMusic();
			// If this live stream is already loaded (same id as text, type 3, same url), it is
			// only resumed if paused, not restarted.
			if (playing!=null&&(""+playing.id).equals(mLiveId)&&playing.type==3&&playing.url.equals(playUrl)){

				if (PlayManager.isPause()){
					PlayManager.playPause();
				}
			}else {
				Music music = new Music();
				music.image = mCoverUrl;
				music.type = 3;
				// mLiveId must be numeric text. Null or non-digit values throw
				// NumberFormatException here.
				music.id = Long.valueOf(mLiveId);
				music.url = playUrl;
				music.title = mGenderStr;
				music.url_other = mTimeStamp;
				music.contentid = mFmId;
				music.comments=anchorInfo;
				music.audioType=2;
				// An empty title or the literal text "null" becomes an empty album name.
				music.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
				music.start_play_time = System.currentTimeMillis();
				// Any other track is paused before the live stream is handed over, so two sources
				// never play at once.
				if (PlayManager.isPlaying()){
					PlayManager.playPause();
				}
				BytedanceTrackerUtil.saveMusicDetail(null, null);
				// The stream details are also kept as JSON in Constants for other screens to read.
				Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
				PlayManager.playOnline(music);
			}

		}else {
			// When music may not play here, whatever is playing is paused. shouldPlay records that
			// it was paused by this screen.
			if (PlayManager.isPlaying()){
				PlayManager.playPause();
				shouldPlay =true;
			}
		}
	}

	/**
	 * Tells the server this live id was entered; the reply is routed by arg1 272. is_login 1 is
	 * added only when the login is not valid.
	 */
	private void reportEnterRoom() {
		Message msg = Message.obtain(this);
		msg.arg1 = 272;
		CommonParam param = new CommonParam();
		param.put("live_id",mLiveId);
		if (!LoginManager.getInstance().isLoginValid()){
			param.put("is_login",1);
		}
		mPresenter.enterLiveRoomNew(msg,param);
	}

}
