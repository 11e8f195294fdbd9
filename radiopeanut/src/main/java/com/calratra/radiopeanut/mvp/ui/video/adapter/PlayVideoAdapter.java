/*
 * Binds short-video rows and plays each row's video through one TXVodPlayer that the adapter owns.
 * Every bind points that player at the row's video view and starts the row's URL, so the most
 * recently bound row with a non-empty URL is the one playing. The adapter also listens to the
 * player's events: some codes stop playback, and others pause it when no activity is started. A
 * nested listener, registered in the constructor, pauses on ringing or active calls and resumes
 * once the call goes idle, but only while an activity is started. It counts started activities
 * through application lifecycle callbacks. mVideoPlay and mVideoPause are the shared flags that
 * update, startPlayRtmp and stopPlayRtmp keep in step.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.jessyan.art.base.BaseApplication;

import timber.log.Timber;

public class PlayVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> implements ITXVodPlayListener {
    /**
     * A single player serves all rows; binding a new row moves playback onto that row's view.
     */
    private TXVodPlayer mLivePlayer = null;
    private boolean mVideoPlay;                   //是否开始播放视频
    private boolean mVideoPause;                  //视频是否暂停
    private TXPhoneStateListener mPhoneListener = null;
    private ImageManager imageManager;
    private TXVodPlayConfig mPlayConfig ;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;

    public PlayVideoAdapter(Context context) {
        super(R.layout.recycle_item_videoplayer);
        mLivePlayer = new TXVodPlayer(context);
        imageManager = new ImageManager(context);
        // Render mode and rotation are stored here and applied to the player on every
        // startPlayRtmp call.
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;
        mPlayConfig = new TXVodPlayConfig();
        // The listener holds only a weak reference to the player, and startListen registers it for
        // call-state changes and activity lifecycle callbacks right away.
        mPhoneListener = new TXPhoneStateListener(context, mLivePlayer);
        mPhoneListener.startListen();
    }

    /**
     * 暂停、继续 播放视频
     */
    public void update() {
        // Nothing happens until a start has succeeded. The branch is chosen from the player's real
        // playing state, not from mVideoPause, and mVideoPause is then flipped to follow it.
        if (mVideoPlay) {
            if (!mLivePlayer.isPlaying()) {
                mLivePlayer.resume();
            } else {
                mLivePlayer.pause();
            }
            mVideoPause = !mVideoPause;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        TXCloudVideoView txCloudVideoView = helper.getView(R.id.video_view);
        ImageView addFollowImg = helper.getView(R.id.addFollowImg);
        ImageView headImg = helper.getView(R.id.headImg);

        // item.author and item.video are dereferenced without checks, so both must be non-null for
        // every row.
        imageManager.showCircleImage(item.author.image, headImg);

        // Each bind restarts the shared player on this row's view. If the URL is empty, nothing
        // changes and the previous video keeps playing where it was.
        startPlayRtmp(item.video.video, txCloudVideoView);

        helper.setText(R.id.praiseNumTv, item.video.like + "");

        helper.setText(R.id.commentNumTv, item.video.comment + "");

        // The follow button is hidden for authors already followed and shown for all others.
        if (item.author.follow) {
            addFollowImg.setVisibility(View.GONE);
        } else {
            addFollowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // 2005: 播放进度，不打印日志
        if (event != 2005) {
            String msg = "receive event: " + event + ", " + param.getString("EVT_MSG");
            Timber.e(TAG, msg);
        }
        // Codes 2004 and 2003 both pause the player when no activity is started, so playback that
        // starts while the app is in the background does not keep running.
        if (event == 2004) {
            if (mPhoneListener.isInBackground()) {
                mLivePlayer.pause();
            }
        } else if (event == 2005) {
            // Returns before the other branches, so the frequent progress event costs nothing more
            // than this check.
            return;
        } else if (event == -2301 ||
                event == 2006 ||
                event == -2303) {
            // These three codes tear playback down completely and leave both flags false, so
            // update then does nothing until the next successful start.
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;
        } else if (event == 2003) {
            if (mPhoneListener.isInBackground()) {
                mLivePlayer.pause();
            }
        } else if (event == -2305) {
            // This code stops the player through stopPlayRtmp, which also clears both flags.
            stopPlayRtmp();
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * The event listener is detached before stopping, so no further events reach onPlayEvent for
     * the stopped playback.
     */
    private void stopPlayRtmp() {
        if (mLivePlayer != null) {
            mLivePlayer.setVodListener(null);
            mLivePlayer.stopPlay(true);
        }
        mVideoPause = false;
        mVideoPlay = false;
    }

    private boolean startPlayRtmp(String url, TXCloudVideoView txCloudVideoView) {
        // An empty or null URL leaves the player and the flags as they were and reports false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String playUrl = url;

        // View, listener, decoding and render settings are applied again on each start, because
        // the same player moves between row views.
        mLivePlayer.setPlayerView(txCloudVideoView);
        mLivePlayer.setVodListener(this);
        // Playback uses software decoding.
        mLivePlayer.enableHardwareDecode(false);

        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        HashMap<String, String> headers = new HashMap<>();
        // The shared config is changed on each start: it gets a progress interval of 200 and an
        // empty header map before it is handed to the player.
        mPlayConfig.setProgressInterval(200);
        mPlayConfig.setHeaders(headers);
        mLivePlayer.setConfig(mPlayConfig);
        // Auto-play makes startPlay begin playback without a separate resume call.
        mLivePlayer.setAutoPlay(true);
        int ret = mLivePlayer.startPlay(playUrl); // 返回0表示成功
        // A non-zero return leaves mVideoPlay unchanged, so update still follows the result of the
        // last successful start.
        if (ret != 0) {
            return false;
        }
        mVideoPlay = true;
        return true;
    }

    /**
     * Pauses the shared player for phone calls and tracks whether any activity is started, which
     * onPlayEvent checks through isInBackground.
     */
    static class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {

        /**
         * A weak reference keeps the listener from holding the player alive, so get() may return
         * null and every use checks for it.
         */
        WeakReference<TXVodPlayer> mPlayer;
        Context mContext;
        /**
         * Counts starts minus stops across all activities. It starts at 0 and drops back to 0 or
         * below once every started activity has stopped, which is what isInBackground tests.
         */
        int activityCount;

        public TXPhoneStateListener(Context context, TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
            // Keeps the application context rather than the caller's, so the listener does not pin
            // an activity.
            mContext = context.getApplicationContext();
        }

        /**
         * Registers both the call-state listener and the lifecycle callbacks; the activity count
         * only changes after this call.
         */
        public void startListen() {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(this);
        }

        /**
         * Stops call-state updates only; the lifecycle callbacks stay registered.
         */
        public void stopListen() {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(this, PhoneStateListener.LISTEN_NONE);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The player may already have been collected, in which case every case below skips it.
            TXVodPlayer player = mPlayer.get();

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Timber.e("CALL_STATE_IDLE");
                    if (player != null) {
                        // Resumes only while the count is above 0, so a call ending while
                        // backgrounded leaves playback paused.
                        if (activityCount > 0) {
                            player.resume();
                        }
                    }
                    break;
                // An answered or active call pauses playback, just as a ringing one does.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Timber.e("CALL_STATE_OFFHOOK");
                    if (player != null) {
                        player.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Timber.e("CALL_STATE_RINGING");
                    if (player != null) {
                        player.pause();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // For example, A starts (1), B starts (2), A stops (1) and the app still counts as
            // foreground; then B stops (0) and isInBackground becomes true.
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Timber.e("onActivityResumed" + activityCount);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            Timber.e("onActivityStopped" + activityCount);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        /**
         * True at 0 or below, which includes the state before any activity has started.
         */
        boolean isInBackground() {
            return activityCount <= 0;
        }
    }

}
