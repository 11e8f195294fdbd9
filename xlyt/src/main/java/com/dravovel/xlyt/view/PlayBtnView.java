/*
 * Floating play button that mirrors the shared player state kept in Constants and MyPlayer.
 * onStateChange turns player states into an icon and a text tag on iv_play ("-1" nothing loaded,
 * "0" paused, "1" playing, "2" buffering). A tap reads that tag in Play_Song to load, resume or
 * pause, and startActivityByColumId then opens the screen matching Constants.curColumnId.
 * onSongChange refreshes the round cover image, and getColumInfo caches the album holding the
 * current song in Constants.curAlbum.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.listen.TVDemandActivity;
import com.dravovel.xlyt.module.listen.TVLiveActivity;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.shortAudio.ShortAudioActivity;

public class PlayBtnView extends RelativeLayout implements View.OnClickListener, AppActivity.PlayStateView {
	private Context context;
	private ImageView iv_logo;
	private ImageView iv_play;
	/**
	 * Rotation of the cover while playing; it is started in onStateChange and after a cover loads.
	 */
	private Animation animator;
	/**
	 * Spinner shown on the play icon while buffering.
	 */
	private Animation loadingAnimation;

	public PlayBtnView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.play_btn, this);
		iv_logo=(ImageView) findViewById(R.id.iv_logo);
		iv_play=(ImageView) findViewById(R.id.iv_play);
		// Starts in the nothing-loaded state, so the first tap loads the current item instead of
		// calling play.
		iv_play.setTag("-1");
        findViewById(R.id.ll_play).setOnClickListener(this);

		animator = AnimationUtils.loadAnimation(context, R.anim.tips);
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_faster);
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_play:
            	
            	// Tracks the tap only while MainActivitys is on top; the cast assumes this view's
            	// context is that activity.
            	if (ActivityStackManager.getInstance().getCurrentActivity() instanceof MainActivitys) {
					UploadUserAction.appTracker((MainActivitys) context,
							"播放", "导航","-","-","-", "点击");
				}
                Play_Song();
                break;
			default:
				break;
		}
    }

	public void Play_Song() {
  	    // Live items with entity type 3 or 4 skip the player and go straight to the live screen.
  	    // curColumnId must not be null here, since equals is called on it.
  	    if(Constants.curColumnId.equals("-1")&&Constants.curEntity!=null && Constants.curEntity.getType()!=null && (Constants.curEntity.getType().equals("3") || Constants.curEntity.getType().equals("4"))){
			startPlayActivity();
		}else{
  	    	// Branches on the tag set by onStateChange; with tag "2" (buffering) no branch matches
  	    	// and the tap is ignored.
  	    	if (iv_play.getTag().equals("-1")) {
				if(Constants.curColumnId.equals("-1")&&Constants.curEntity!=null){
					// Interactive type 1 plays the broadcast stream directly; other types play by
					// column id.
					if("1".equals(Constants.currentInteractiveType)){
						PlayerUtil.fastZhiboPlay(context, Constants.curEntity.getChannelId(),Constants.curEntity.getBroadcastName(), Constants.curEntity.getPlayUrl(), Constants.curEntity.getId(), Constants.curEntity.getName(), true);
					}else {
						PlayerUtil.fastPlayColumnLive(context, Constants.curEntity.getColumnId());
					}
				}else if(Constants.curSong!=null) {
					// 未点击则发起加载音乐文件请求
					if (!PlayerUtil.isNeedPaySong(Constants.curSong.getNeedPay(), Constants.curSong.getIsExpired(), Constants.curSong.getIsAudition(), Constants.curSong.getListenType())) {
						MyPlayer.getInstance(context).mPlay(context, Constants.curSong, false);
					}
					startActivityByColumId();
				}
			} else if (iv_play.getTag().equals("0")) {
				// 播放
				if(Constants.curColumnId.equals("-1")&&Constants.curEntity!=null){
					// A paused live item resumes from its stream URL.
					MyPlayer.getInstance(context).play(Constants.curEntity.getPlayUrl());
				}else if (null != Constants.curSong && PlayerUtil.isNeedPayAlbum(Constants.curSong.getNeedPay(), Constants.curSong.getIsExpired()) && Constants.curSong.getIsAudition() == 0) {
					// 已播放到120秒及以后时从头开始播放
					if (Constants.curSong.getListenType() == 1 && null != XlPlayerService.instance
							&& XlPlayerService.instance.getCurrentPosition() >= 120) {
						MyPlayer.getInstance(context).mSeekTo(0);
						MyPlayer.getInstance(context).play();
					} else {
						MyPlayer.getInstance(context).play();
					}
				}else{
					MyPlayer.getInstance(context).play();
				}
				// After resuming, the matching screen is opened as well; pausing opens nothing.
				startActivityByColumId();
			} else if (iv_play.getTag().equals("1")) {
				// 暂停
				MyPlayer.getInstance(context).mPause();
			}
		}
    }

	/**
	 * Routing rule: column -1 with an entity is live, -5 is TV live, -6 is TV on demand, -7 is
	 * short audio, and any other column with a song opens the song screen. With no song or entity,
	 * nothing opens.
	 */
	public void startActivityByColumId() {
		if(Constants.curColumnId.equals("-1")&&Constants.curEntity!=null){
			startPlayActivity();
		}else if(Constants.curColumnId.equals("-5") && Constants.curSong!=null){
			Intent intent = new Intent(context, TVLiveActivity.class);
			intent.putExtra("tittle",Constants.curSong.getArtist());
			intent.putExtra("logo",Constants.curSong.getLogoUrl());
			intent.putExtra("resourceId",Constants.curSong.getProviderName());
			intent.putExtra("resourceUrl",Constants.curSong.getPlayUrl());
			context.startActivity(intent);
		}else if(Constants.curColumnId.equals("-6") && Constants.curSong!=null){
			Intent intent = new Intent(context, TVDemandActivity.class);
			intent.putExtra("tittle",Constants.curSong.getArtist());
			intent.putExtra("resourceId",Constants.curSong.getProviderName());
			intent.putExtra("resourceUrl",Constants.curSong.getPlayUrl());
			context.startActivity(intent);
		}else if(Constants.curColumnId.equals("-7") && Constants.curSong!=null){
			Intent intent = new Intent(context, ShortAudioActivity.class);
			intent.putExtra("id", Constants.curSong.getId());
			intent.putExtra("position", Constants.shortAudioPosition);
			context.startActivity(intent);
		}else if(Constants.curSong!=null) {
			startPlaySongActivity();
		}
	}

	/**
	 * 直播播放界面
	 */
	public void startPlayActivity() {
		// Interactive type 1 uses PlayActivity with no extras; types 2 and 3 open chat rooms
		// filled from curEntity, and any other type opens nothing.
		if("1".equals(Constants.currentInteractiveType)){
			Intent biaoji = new Intent(context, PlayActivity.class);
			context.startActivity(biaoji);
		}else{
			Intent mIntent=null;
			if("2".equals(Constants.currentInteractiveType)) {
				mIntent = new Intent(context, LiveChatRoomActivity.class);
			}else if("3".equals(Constants.currentInteractiveType)) {
				mIntent = new Intent(context, NewChatRoomActivity.class);
			}
			if (mIntent != null) {
				mIntent.putExtra("roomId", Constants.curEntity.getColumnRoomId());
				mIntent.putExtra("columnId", Constants.curEntity.getColumnId());
				mIntent.putExtra("programId", Constants.curEntity.getId());
				// Maps entity type to status: 1 gives 2, 2 gives 3, and anything else (for example
				// 3) gives 1.
				mIntent.putExtra("status", "1".equals(Constants.curEntity.getType())?"2":"2".equals(Constants.curEntity.getType())?"3":"1");
				mIntent.putExtra("broadcastId", Constants.curEntity.getChannelId());
				mIntent.putExtra("broadcastName", Constants.curEntity.getBroadcastName());
				context.startActivity(mIntent);
			}
		}
	}

	/**
	 * 点播音频播放界面
	 */
	public void startPlaySongActivity() {
		Intent biaoji = new Intent(context, SongActivity.class);
		context.startActivity(biaoji);
	}

	/**
	 * Fetches album info for the current column and keeps it in Constants.curAlbum only if its
	 * list contains the current song's id; otherwise curAlbum is left as it was. curSong must be
	 * non-null when the result arrives.
	 */
	public void getColumInfo() {
		new AlbumApi().getAlbumInfo(context, -1, Constants.curColumnId, "13010",1,new CallBack<AlbumInfoBean>(context) {
			@Override
			public void onResultOk(AlbumInfoBean result) {
				super.onResultOk(result);
				for (int i = 0; i < result.getCon().size(); i++) {
					if(result.getCon().get(i).getId().equals(Constants.curSong.getId())){
						Constants.curAlbum = result;
						break;
					}
				}
			}
		});
	}

	/**
	 * Cover priority is a live entity's first logo; for a song whose column matches the cached
	 * album, the song logo and then the album logo; otherwise the song logo. Any case that yields
	 * no URL shows the default_no image.
	 */
	public void onSongChange() {
		String ImgUrl = "";
		if(Constants.curEntity!=null && Constants.curColumnId.equals("-1")){
			if(Constants.curEntity.getLogoList() != null
					&& Constants.curEntity.getLogoList().size()>0 ) {
				ImgUrl = Constants.curEntity.getLogoList().get(0).getUrl();
			}
		}else if(Constants.curAlbum !=null && !TextUtils.isEmpty(Constants.curColumnId) && !TextUtils.isEmpty(Constants.curAlbum.getColumnId())
				&& Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
			if(StringUtils.isNotEmpty(Constants.curSong.getLogoUrl())){
				//音频图片
				ImgUrl = Constants.curSong.getLogoUrl();
			}else if(StringUtils.isNotEmpty(Constants.curAlbum.getLogoUrl())){
				//专辑图片
				ImgUrl = Constants.curAlbum.getLogoUrl();
			}
		} else if(Constants.curSong!=null){
			if (Constants.curSong.getLogoUrl() != null) {
				ImgUrl = Constants.curSong.getLogoUrl();
			}
		}

		if(!ImgUrl.isEmpty()) {
			YPic.with(context)
					.into(iv_logo)
					.shape(YPic.Shape.CIRCLE)
					.listener(new YPic.listener() {
						@Override
						public void onSuccess(Bitmap bitmap) {
							// Waits 500 ms after the image loads and starts the spin only if the
							// player service exists and reports state 1, so a paused player's
							// cover stays still.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (XlPlayerService.instance != null) {
										if (XlPlayerService.instance.getState() == 1) {
											iv_logo.startAnimation(animator);
										}
									}
								}
							}, 500);
						}

						@Override
						public void onError() {
						}
					}).load(ImgUrl);
		}else{
			YPic.with(context).into(iv_logo)
					.shape(YPic.Shape.CIRCLE)
					.loadRes(R.drawable.default_no);
		}
	}


	/**
	 * State 1 means playing, 3 buffering and 2 paused. Any other value resets the button to
	 * nothing loaded, so the next tap reloads instead of resuming.
	 */
	public void onStateChange(int state) {
		if (state == 1) {
			//播放状态
			iv_logo.startAnimation(animator);//播放动画
			iv_play.setImageResource(R.drawable.pause);
			iv_play.clearAnimation();
			iv_play.setTag("1");
		}else if(state == 3){
			//缓冲
			iv_logo.clearAnimation();
			iv_play.setImageResource(R.drawable.play_loading);
			// Starts the spinner only when entering buffering, so repeated state 3 calls don't
			// restart it.
			if (!iv_play.getTag().equals("2")) {
				iv_play.startAnimation(loadingAnimation);
			}
			iv_play.setTag("2");
		}else{
			//其它状态都是暂停
			iv_logo.clearAnimation();
			iv_play.setImageResource(R.drawable.play);
			iv_play.clearAnimation();
			if (state == 2) {
				iv_play.setTag("0");
			} else {
				iv_play.setTag("-1");
			}
		}
	}
}
