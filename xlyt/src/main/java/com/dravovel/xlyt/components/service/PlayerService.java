/*
 * Plays short voice clips and bundled reminder sounds through one shared MediaPlayer inside a
 * started service that other code reaches through the static instance. Voice events posted on the
 * default EventBus arrive in the two subscribers, which record which kind of sound was asked for
 * and hand off to playVoice or playRemindVoice. playVoice keeps a small state number so that
 * repeated requests for the same url are ignored, toggled or restarted. stopVoice pauses whatever
 * is playing, or only a sound of a given kind.
 */
package com.dravovel.xlyt.components.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.module.qa.event.PayRemindVoiceEvent;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerService extends Service {

	private MediaPlayer voicePlayer;
	private String currentVoiceUrl;
	/**
	 * 0 when idle, finished or failed, 1 after prepareAsync, 2 once started, 3 after a pause;
	 * playRemindVoice never changes it.
	 */
	private int voiceMediaState = 0;
	/**
	 * Which subscriber last asked for playback: 0 for a voice event, 1 for a reminder;
	 * stopVoice(int) compares against it.
	 */
	private int type = 0;
	private static PlayerService instance;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is only started, and callers use getInstance instead.
		return null;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static PlayerService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(VoiceEvent event) {
		YLog.i("voiceUrl=" + event.getUrl());
		type = 0;
		playVoice(event.getUrl(), event.getType());
	}

	@Subscribe
	public void onEvent(PayRemindVoiceEvent event) {
		YLog.i("120秒试听结束...");
		type = 1;
		playRemindVoice(event.getType());
	}

	/**
	 * A parameter of 0 picks the pay reminder asset and any other value the end reminder; the
	 * parameter hides the field of the same name. The asset is read by offset and length because
	 * asset files sit inside the APK.
	 */
	public void playRemindVoice(int type) {
		AssetFileDescriptor fd = null;
		try {
			if (type == 0) {
				fd = getAssets().openFd("listen_pay_remind.mp3");
			} else {
				fd = getAssets().openFd("listen_end_remind.mp3");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (voicePlayer == null) {
			voicePlayer = new MediaPlayer();
		}
		try {
			voicePlayer.reset();
			voicePlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			voicePlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playVoice(String url, int type) {
		// An empty url is ignored, as is a second request for the url that is still preparing.
		if (TextUtils.isEmpty(url) || (voiceMediaState == 1 && currentVoiceUrl.equals(url)))
			return;
		if (voicePlayer == null) {
			voicePlayer = new MediaPlayer();
		}
		// The same url while playing pauses unless type is 1; the same url while paused (state 3)
		// falls to the else branch and reloads from the start.
		if (voiceMediaState == 2 && currentVoiceUrl.equals(url)) {
			if (type != 1) {
				voicePlayer.pause();
				voiceMediaState = 3;
			}
		} else {
			try {
				currentVoiceUrl = url;
				// reset returns the player to idle so a new source can be set after an earlier
				// clip or reminder.
				voicePlayer.reset();
				voicePlayer.setDataSource(url);
				voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				voicePlayer.prepareAsync();
				voiceMediaState = 1;
				voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
						voiceMediaState = 2;
						//通知声音播放时要暂停主播放器播放
						XlPlayerService.instance.mPause();
					}
				});
				voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The service also receives this event through its own VoiceEvent
						// subscriber, and playVoice returns at once when that event carries no
						// url.
						voiceMediaState = 0;
						VoiceEvent event = new VoiceEvent();
						event.setPlayCommented(true);
						EventBus.getDefault().post(event);
					}
				});
				voicePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						voiceMediaState = 0;
						// Returning false makes MediaPlayer call the completion listener too, so
						// the finished event is posted after an error as well.
						return false;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopVoice() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.pause();
			voiceMediaState = 3;
			YLog.i("中断语音播放...");
		}
	}

	public void stopVoice(int type) {
		// Pauses only when the playing sound came from the same event kind; for example,
		// stopVoice(1) leaves a clip started by a VoiceEvent playing.
		if (voicePlayer != null && voicePlayer.isPlaying() && this.type == type) {
			voicePlayer.pause();
			voiceMediaState = 3;
			YLog.i("中断语音类型播放...");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
