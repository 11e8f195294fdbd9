/*
 * Shows a bottom player bar: it inflates its layout, handles clicks, and mirrors the player's
 * current item, play state and progress. Every decision reads shared Constants fields. When
 * curColumnId is "-1" (marked radio in the code) it works from curEntity; otherwise it works from
 * curSong and curAlbum. The play button's tag holds the playback state that onStateChange writes
 * and Play_Song reads: "-1" not started, "1" playing, "0" paused, "2" loading. onSongChange
 * refreshes the texts and head image, and onPosChange moves the seek bar.
 */
package com.dravovel.xlyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlaySongActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongListActivity;
import com.dravovel.xlyt.module.play.programorder.MPlayMainActivitys;
import com.umeng.analytics.MobclickAgent;

/***
 * 底部播放器
 */

public class PlayButtomView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Used both to start activities and, cast to Activity, for transitions, so the view must be
	 * inflated with an Activity context or the clicks throw ClassCastException.
	 */
	private Context context;

	// 底部进度条
	private SeekBar songSeekBar;

	/**
	 * Runs on the head image only while the state is playing (1) and is cleared in every other
	 * state.
	 */
	private Animation animator;

	private RelativeLayout intent_plage;
	// 头像
	private ImageView head_image;
	private TextView play_bottom_text1;
	// 主讲人
	private TextView play_bottom_text2;


	private ImageView bottom_play;

	/**
	 * Spins the play button while its tag is "2" (loading).
	 */
	private Animation loadingAnimation;



	public PlayButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.bottom_play, this);

		songSeekBar = (SeekBar) findViewById(R.id.songSeekBar);

		intent_plage = (RelativeLayout) findViewById(R.id.intent_plage);
		intent_plage.setOnClickListener(this);
		play_bottom_text1 = (TextView) findViewById(R.id.play_bottom_text1);
		play_bottom_text2 = (TextView) findViewById(R.id.play_bottom_text2);

		head_image = (ImageView) findViewById(R.id.head_image);

		findViewById(R.id.play_lie).setOnClickListener(this);

		bottom_play = (ImageView) findViewById(R.id.bottom_plays);
		// Starts at "-1" so the first play click starts playback instead of resuming a pause.
		bottom_play.setTag("-1");
		bottom_play.setOnClickListener(this);

		animator = AnimationUtils.loadAnimation(context, R.anim.tips);
		loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_faster);
	}

	// 用户播放回调事件
	private boolean isClickPlay;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.intent_plage:
			MobclickAgent.onEvent(context, "user_action_buttomPlayer");
			// curColumnId must be non-null here and in every other method, since equals is called
			// on it directly.
			if (Constants.curColumnId.equals("-1")) {
				intent = new Intent(context, PlayActivity.class);
				context.startActivity(intent);
			} else {
				intent = new Intent(context, PlaySongActivity.class);
				context.startActivity(intent);
			}
			((Activity) context).overridePendingTransition(
					R.anim.new_push_right_in, R.anim.new_push_left_out);
			break;

		case R.id.play_lie:
			if (Constants.curColumnId.equals("-1")) {// 电台
				intent = new Intent(context, MPlayMainActivitys.class);
				context.startActivity(intent);
			} else {
				intent = new Intent(context, SongListActivity.class);
				context.startActivity(intent);
			}
			((Activity) context).overridePendingTransition(
					R.anim.in_from_bottom, 0);
			break;

		case R.id.bottom_plays:
			// Marks that the user pressed play, so the next onSongChange in column "-2" skips
			// saving album_name once.
			isClickPlay = true;
			Play_Song();
			break;
		}
	}


	/**
	 * 播放歌曲
	 */
	public void Play_Song() {
		// A "-1" column with a type "3" or "4" entity matches no branch, so the click does
		// nothing.
		if (Constants.curColumnId.equals("-1")
				&& Constants.curEntity != null
				&& (Constants.curEntity.getType().equals("3") || Constants.curEntity
				.getType().equals("4"))) {
		} else {
			// The tag chooses the action: "-1" starts the current item, "1" pauses, and "0"
			// resumes. A tag of "2" (loading) matches none of these, so a click during loading is
			// ignored.
			if (bottom_play.getTag().equals("-1")) {
				if (Constants.curColumnId.equals("-1")) {
					// Without an entity nothing starts. Type "1" entities go through
					// PlayerUtil.fastZhiboPlay; other radio types go through MyPlayer.mPlayZhibo.
					if (Constants.curEntity == null) {
					} else if (Constants.curEntity.getType().equals("1")) {
						PlayerUtil.fastZhiboPlay(context,
								Constants.curEntity.getChannelId(),
								Constants.curEntity.getBroadcastName(),
								Constants.curEntity.getPlayUrl(),
								Constants.curEntity.getId(),
								Constants.curEntity.getName(), false);
					} else {
						MyPlayer.getInstance(context).mPlayZhibo(context,
								false, Constants.curEntity);
					}
				} else {
					// In song mode, starting means playing Constants.curSong from the beginning of
					// MyPlayer's handling.
					MyPlayer.getInstance(context).playSong(Constants.curSong);
				}
			} else if (bottom_play.getTag().equals("1")) {
				MyPlayer.getInstance(context).mPause();

			} else if (bottom_play.getTag().equals("0")) {
				MyPlayer.getInstance(context).play();
			}
		}
	}

	// 获取专辑信息
	public void getColumInfo() {
		// Fetches the current column's album and stores it as curAlbum only if its content list
		// holds an item whose id equals curSong's. If no item matches, curAlbum is left as it was.
		// curSong must be non-null when the result arrives.
		AlbumApi api = new AlbumApi();
		api.getAlbumInfo(context, -1, Constants.curColumnId, "13010", 1,
				new CallBack<AlbumInfoBean>(context) {

					@Override
					public void onResultOk(AlbumInfoBean albumInfo) {
						super.onResultOk(albumInfo);
						for (int i = 0; i < albumInfo.getCon().size(); i++) {
							if (albumInfo.getCon().get(i).getId()
									.equals(Constants.curSong.getId())) {
								Constants.curAlbum = albumInfo;
								break;
							}
						}
					}
				});
	}

	/**
	 * 歌曲改变
	 **/
	public void onSongChange() {
		// The display cases are tried in order: a radio entity, then an album matching the current
		// column, then a bare song. If none applies, the bar is left unchanged.
		if (Constants.curEntity != null && Constants.curColumnId.equals("-1")) {
			play_bottom_text1.setText(Constants.curEntity.getBroadcastName());
			play_bottom_text2.setText(Constants.curEntity.getName());
			if (Constants.curEntity.getLogoList() != null
					&& Constants.curEntity.getLogoList().size() > 0) {
				YPic.with(context).into(head_image)
						.shape(YPic.Shape.CIRCLE).scaleType(YPic.Scale.CENTER_CROP)
						.load(Constants.curEntity.getLogoList().get(0).getUrl());
			}
		} else if (Constants.curAlbum != null
				&& Constants.curAlbum.getColumnId().equals(
						Constants.curColumnId)) {
			// This branch needs curAlbum's column id to equal curColumnId. It also saves the album
			// name under "album_name", and it prefers the song's logo, falling back to the
			// album's.
			play_bottom_text1.setText(Constants.curSong.getName());
			play_bottom_text2.setText(Constants.curAlbum.getColumnName());
			SPUtils.getInstance(context).putString("album_name",
					Constants.curAlbum.getColumnName());
			if (StringUtils.isNotEmpty(Constants.curSong.getLogoUrl()))
				YPic.with(context).into(head_image)
						.shape(YPic.Shape.CIRCLE).load(Constants.curSong.getLogoUrl());
			else if (StringUtils.isNotEmpty(Constants.curAlbum.getLogoUrl()))
				YPic.with(context).into(head_image)
						.shape(YPic.Shape.CIRCLE)
						.load(Constants.curAlbum.getLogoUrl());
		} else if (Constants.curSong != null) {
			play_bottom_text1.setText(Constants.curSong.getName());

			// A bare song in column "-3" always saves its artist as album_name.
			if ("-3".equals(Constants.curColumnId)) {
				SPUtils.getInstance(context).putString(
						"album_name",
						Constants.curSong.getArtist());
			} else if ("-2".equals(Constants.curColumnId)) {
				// After a play click, one song change skips the save and clears the flag, so later
				// changes save again. Trace: click, flag true, change, no save, flag false, next
				// change saves.
				if (!isClickPlay) {
					SPUtils.getInstance(context).putString(
							"album_name",
							Constants.curSong.getArtist());
				} else {
					isClickPlay = false;
				}
			}

			play_bottom_text2.setText(Constants.curSong.getAnchorperson());
			if (Constants.curSong.getLogoUrl() != null)
				YPic.with(context).into(head_image)
						.shape(YPic.Shape.CIRCLE).load(Constants.curSong.getLogoUrl());
		}
	}

	/**
	 * 播放状态改变
	 * 1: 播放中, 3: 加载中, 2: 暂停
	 **/
	public void onStateChange(int state) {
		// States: 1 is playing and shows the pause icon. 3 is loading. Every other value shows the
		// play icon.
		if (state == 1) {
			head_image.startAnimation(animator);
			bottom_play.setImageResource(R.drawable.pause_2);
			bottom_play.clearAnimation();
			bottom_play.setTag("1");
		} else if (state == 3
				&& !bottom_play.getTag().equals("2")) {
			head_image.clearAnimation();
			bottom_play.setImageResource(R.drawable.play_loading);
			bottom_play.startAnimation(loadingAnimation);
			bottom_play.setTag("2");
		} else {
			head_image.clearAnimation();
			bottom_play.setImageResource(R.drawable.play_2);
			bottom_play.clearAnimation();
			// Only state 2 (pause) keeps tag "0" so the next click resumes. Any other state resets
			// the tag to "-1" so the next click starts afresh.
			if (state == 2) {
				bottom_play.setTag("0");
			} else {
				bottom_play.setTag("-1");
			}
		}
	}

	/**
	 * 进度改变
	 *
	 **/
	public void onPosChange(int current, int total) {
		// The max changes only for a positive total that differs from it. For example, total
		// 180000 with max 100 sets the max to 180000 before the progress. A total of 0 keeps the
		// old max, but the progress is still set.
		if (total > 0 && songSeekBar.getMax() != total) {
			songSeekBar.setMax(total);
		}
		songSeekBar.setProgress(current);
	}
}
