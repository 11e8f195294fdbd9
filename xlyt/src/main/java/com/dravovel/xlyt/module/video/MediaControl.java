/*
 * Provides an on-screen playback controller for a PLDroid player: a play/pause button, a
 * fullscreen button, a seek bar with current and total time, and a live-state label.
 * setMediaPlayer must be called before the control is shown or gets key or click input, because
 * those paths call the player directly. show makes the view visible, starts a per-second
 * SHOW_PROGRESS loop on mHandler that refreshes the bar and times, and schedules a FADE_OUT
 * message that hides it. A seek-bar drag pauses that loop, maps the bar's 0–1000 range onto the
 * duration, and seeks either while dragging or on release.
 */
package com.dravovel.xlyt.module.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

@SuppressWarnings({ "unused", "deprecation" })
public class MediaControl extends FrameLayout implements IMediaController, View.OnClickListener {
    private static final String TAG = "MediaControl";

    // Selects which widgets setType reveals. LIVE changes nothing, and REPLAY makes the times and
    // the seek bar visible.
    public enum PlayType {
        LIVE,
        REPLAY,
    }

    private static final int SECOND_MILLIS = 1000;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;

    private static final int SHOW_PROGRESS = 2;
    
    private static final int CURRENT_TIME_ID = R.id.current_time_txt;
    private static final int END_TIME_ID = R.id.end_time_txt;
    private static final int PAUSE_BUTTON_ID = R.id.play_btn;

    private static final int MEDIACONTROLLER_PROGRESS_ID = R.id.progressBar;
    private static final int FULL_SCREEN_ID = R.id.fullscreen_img;
    private static final int MAX_PROGRESS = 1000;
    // Delay in milliseconds before the controller hides itself after show().
    private static int sDefaultTimeout = 3000;

    private Context mContext;

    private AudioManager mAM;
    private IMediaController.MediaPlayerControl mPlayer;
    private PlayListener mListener;
    private ScreenListener mScreenListener;

    private boolean mShowing;
    private boolean mDragging;
    // When true, the player seeks during a drag and music audio is muted until release. When
    // false, it seeks once on release.
    private boolean mInstantSeeking = true;
    private boolean mDisableProgress = false;
    private boolean mShowHideAble = true;

    private ImageButton mPauseButton;
    private ImageButton mFullButton;

    private SeekBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private long mDuration;
    
    private static final int FADE_OUT = 1;
    // Last seek posted during a drag, kept so the next progress change can cancel it.
    private Runnable mLastSeekBarRunnable;
    private View mRoot;

    private static final int IC_MEDIA_PLAY_ID = R.drawable.play_image_play;
    private static final int IC_MEDIA_PAUSE_ID = R.drawable.play_image_pause;

    private TextView liveStateTxt;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            long pos;
            switch (msg.what) {
            // Auto-hide scheduled by show. It also notifies the hide listener.
            case FADE_OUT:
                hide();
                if (hideListener!=null){
                    hideListener.onhide();
                }
                break;
            case SHOW_PROGRESS:
                pos = setProgress();
                if (!mDragging && mShowing) {
                    msg = obtainMessage(SHOW_PROGRESS);
                    // Reschedules so the next tick lands on the next whole second of playback: at
                    // position 12300 ms the delay is 1000 - 300 = 700 ms. The loop stops while a
                    // drag is in progress or once the controller is hidden.
                    sendMessageDelayed(msg, SECOND_MILLIS - (pos % SECOND_MILLIS));
                    updatePausePlay();
                }
                break;
            }
        }
    };

    
    private OnShownHideListener mShownListener;

    private MediaControl(Context context) {
        super(context);
    }
    private MediaControl(Context context, boolean disableProgressBar) {
        this(context);
        mDisableProgress = disableProgressBar;
    }

    public MediaControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRoot = this;
        initController(context);
        initControllerView();
    }

    private boolean initController(Context context) {
        mContext = context.getApplicationContext();

        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    public void initControllerView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_media_controller, this);
        mPauseButton = (ImageButton) v.findViewById(PAUSE_BUTTON_ID);
        mPauseButton.setOnClickListener(this);

        mFullButton = (ImageButton) v.findViewById(FULL_SCREEN_ID);
        mFullButton.setOnClickListener(this);

        mProgress = (SeekBar) v.findViewById(MEDIACONTROLLER_PROGRESS_ID);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        mProgress.setThumbOffset(1);
        mProgress.setMax(MAX_PROGRESS);
        mProgress.setEnabled(!mDisableProgress);

        mEndTime = (TextView) v.findViewById(END_TIME_ID);
        mCurrentTime = (TextView) v.findViewById(CURRENT_TIME_ID);

        liveStateTxt = (TextView) v.findViewById(R.id.live_state_txt);
    }
    //设置标示直播的文字
    public void setLiveStateLable(String str) {
        liveStateTxt.setVisibility(VISIBLE);
        liveStateTxt.setText(str);
    }

    public void setType(PlayType playType) {
        switch (playType) {
            case LIVE:
                break;
            case REPLAY:
                mEndTime.setVisibility(View.VISIBLE);
                mCurrentTime.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setShowHideAble(boolean showHideAble) {
        this.mShowHideAble = showHideAble;
    }

    // Only the true case changes visibility, using INVISIBLE so the layout keeps the bar's space.
    // setEnabled leaves the bar alone while this flag is set.
    public void setDisableProgress(boolean disableProgress) {
        mDisableProgress = disableProgress;
        if (mDisableProgress) {
            mProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(PlayListener listener)
    {
        mListener = listener;
    }

    public void setScreenListener(ScreenListener listener) {
        mScreenListener = listener;
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        mInstantSeeking = seekWhenDragging;
    }

    // Disables the pause button when the player reports it cannot pause. An
    // IncompatibleClassChangeError from that call is swallowed and the button is left as it is.
    private void disableUnsupportedButtons() {
        try {
            if (mPauseButton != null && !mPlayer.canPause()) {
                mPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    public void setOnShownHideListener(OnShownHideListener l) {
        mShownListener = l;
    }

    // Returns the player position in ms. It returns 0 when there is no player or a drag is in
    // progress, so the thumb is not moved under the user's finger.
    public long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }

        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        long progressDuration = duration;
        long progressPosition = position;
        // within the last second the bar is drawn as full
        if (duration - position <= 1000) {
            // Example: duration 60000 and position 59500 give 59000/59000, which is progress 1000.
            // At position 30000 the progress is 1000*30000/60000 = 500. If the duration is 1000 or
            // less, progressDuration is not positive and the bar goes to MAX_PROGRESS.
            progressDuration = duration - 1000;
            progressPosition = progressDuration;
        }

        if (mProgress != null) {
            if (duration > 0) {
                long pos = progressDuration > 0 ? 1000L * progressPosition / progressDuration : MAX_PROGRESS;
                mProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // A buffer percentage of 0–100 times 10 fits the same 0–1000 scale.
            mProgress.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;

        if (mEndTime != null)
            mEndTime.setText(generateTime(duration));
        if (mCurrentTime != null) {
            // Within the last second the current time shows the duration, matching the full bar.
            if (position + 1000 > duration) {
                mCurrentTime.setText(generateTime(duration));
            } else {
                mCurrentTime.setText(generateTime(position));
            }
        }

        return position;
    }

    // Formats milliseconds as MM:SS, or as HH:MM:SS once an hour is reached. For example, 3725000
    // gives 01:02:05 and 65000 gives 01:05. Anything under one second gives 00:00.
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours <= 0 && minutes <= 0 && seconds <= 0 ? "00:00" : hours > 0 ? String
                .format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(
                Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // When show/hide is turned off, touches are still consumed but do not show the controller.
        if (!mShowHideAble) return true;
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) 
    {
        boolean hadled = false;
        int keyCode = event.getKeyCode();

        // Only the first press of headset hook, play/pause or space toggles playback. Repeats from
        // a held key skip this branch and reach the final else.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE))
        {
            doPauseResume();
            show(sDefaultTimeout);
            if (mPauseButton != null)
            {
                mPauseButton.requestFocus();
            }
            
            hadled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, and only when the player is playing. The key counts as handled
            // either way, and mListener is not notified.
            if (mPlayer.isPlaying()) {
				mPlayer.pause();
                updatePausePlay();
            }
            hadled = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Menu and back hide the controller and are consumed here.
            hide();
            if (hideListener!=null){
                hideListener.onhide();
            }
            hadled = true;
        }
        else
        {
            show(sDefaultTimeout);
            hadled = super.dispatchKeyEvent(event);
        }

        return hadled;
    }

    private void updatePausePlay() {
        if (mRoot == null || mPauseButton == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(IC_MEDIA_PAUSE_ID);
        }
        else {
            mPauseButton.setImageResource(IC_MEDIA_PLAY_ID);
        }
    }

    // Toggles playback and reports the new state to mListener before refreshing the icon.
    private void doPauseResume()
    {
        if (mPlayer.isPlaying())
        {
            mPlayer.pause();
            if (mListener != null) {
                mListener.onPause();
            }
        }
        else
        {
            mPlayer.start();
            if (mListener != null) {
                mListener.onResume();
            }
        }
        updatePausePlay();
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    // Does nothing; the controller stays wherever its layout places it.
    @Override
    public void setAnchorView(View view) {
    }

    // Moves only the bar to 1000. The time labels and the player position are not touched, and the
    // next SHOW_PROGRESS tick recomputes the bar.
    public void dragProgressToEnd() {

        mProgress.setProgress(MAX_PROGRESS);
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    @Override
    public void show(int timeout) {
        setVisibility(View.VISIBLE);

        disableUnsupportedButtons();
        // Focus and onShown happen only when the controller goes from hidden to shown. Repeated
        // calls just refresh the display and restart the timer.
        if (!mShowing) {
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        mShowing = true;
        
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // A timeout of 0 keeps the controller up. Otherwise any earlier FADE_OUT is cancelled, so
        // the hide happens timeout ms after the latest show.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        // onHidden fires only if the controller was showing, but the view is made GONE and the
        // flag is cleared every time.
        if (mShowing) {
            try {
                mHandler.removeMessages(SHOW_PROGRESS);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "MediaController already removed");
            }

            if (mShownListener != null) {
                mShownListener.onHidden();
            }
        }
        setVisibility(View.GONE);
        mShowing = false;
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // A one-hour timeout keeps the controller visible during the drag. The progress loop is
        // stopped so it cannot overwrite the thumb.
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            show(3600000);
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mInstantSeeking){
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            // Converts bar thousandths to ms: a duration of 60000 and progress 250 give 15000.
            final long newposition = (mDuration * progress) / 1000L;
            String time = generateTime(newposition);
            if (mInstantSeeking) {
                // Debounces seeks: each change cancels the pending seek, so only a position held
                // for 200 ms, or the last one, reaches the player.
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newposition);
                    }

                };
                mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
            }

            if (mCurrentTime != null)
                mCurrentTime.setText(time);
        }

        // Seeks here only in non-instant mode. Audio is unmuted in both modes, and the progress
        // loop resumes one second later.
        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking){
                mPlayer.seekTo((mDuration * bar.getProgress()) / 1000L);
            }
            
            show(sDefaultTimeout);
            mHandler.removeMessages(SHOW_PROGRESS);
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }

        if (mProgress != null && !mDisableProgress) {
            mProgress.setEnabled(enabled);
        }

        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v == mPauseButton)
        {
            doPauseResume();
            show(sDefaultTimeout);
        }
        else if (v == mFullButton)
        {
            if (mScreenListener != null) {
                mScreenListener.onFullScreenChanged();
            }
        }
    }

    // Notified when the fullscreen button is clicked; the controller itself changes no layout.
    public interface ScreenListener {
        void onFullScreenChanged();
    }

    public interface OnShownHideListener {
        void onShown();

        void onHidden();
    }

    // Notified after the controller pauses or starts the player through the button or a toggle
    // key. The stop key does not call it.
    public interface  PlayListener {
        void onPause();
        void onResume();
    }
    // Notified on hides caused by FADE_OUT or by the menu and back keys, but not on direct hide()
    // calls.
    HideListener hideListener;
    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }
    public interface HideListener {
        void onhide();
    }
}
