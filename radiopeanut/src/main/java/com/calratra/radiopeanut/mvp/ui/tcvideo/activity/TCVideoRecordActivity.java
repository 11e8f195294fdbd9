/*
 * Records a short video through TXUGCRecord with a live camera preview, optionally as a follow
 * shot whose length limit comes from the followed video. initData reads the intent, works out the
 * minimum and maximum lengths in ms, sets up the progress view and wires every button. onResume
 * starts the preview with those limits, and onPause pauses any running recording and stops the
 * preview. The record button starts, pauses, resumes or stops depending on mRecording and
 * mRecordedMs, which onRecordProgress keeps current and uses to stop at the maximum.
 * onRecordComplete hands the file to TCVideoCutterActivity and finishes, and onDestroy detaches
 * the listener and deletes the recorded parts.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCConstants;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.BeautyPanel;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.RecordProgressView;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.SoundEffectsSettingPannel;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.TCBGMPannel2;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;

/**
 * Records a short video with the camera (or a follow shot beside a video being played): preview,
 * beauty / sound / music panels, speed, aspect ratio, camera and torch, a progress bar with the
 * minimum length, and a record button. A finished recording goes to the cutting screen.
 */
public class TCVideoRecordActivity extends SimpleActivity implements TXRecordCommon.ITXVideoRecordListener {
    /**
     * The same key carries the topic onward to the cutter screen in onRecordComplete, so the
     * cutter must read it under this name.
     */
    private static final String KEY_TOPIC = "extra_stringinfo";
    private static final String KEY_FOLLOW_PATH = "follow_shot_path";
    private static final String KEY_FOLLOW_DURATION = "follow_shot_duration";
    private static final String KEY_SAMPLE_RATE = "follow_shot_sample_rate";
    private static final String KEY_FPS = "follow_shot_fps";
    /** Record speeds in the order of the speed buttons: very slow .. very quick. */
    private static final int[] SPEEDS = {0, 1, 2, 3, 4};
    /**
     * Aspect ratio values passed straight to setAspectRatio; the mScreen button steps through them
     * in order and wraps from the last back to the first.
     */
    private static final int[] RATIOS = {0, 1, 2};

    /**
     * None of these views is assigned in this class, yet initData uses them at once, so they must
     * already be bound when initData runs.
     */
    View mBottomControlPanel;
    View mClose;
    View mFilter;
    ImageView mFilterIcon;
    TextView mFilterText;
    View mBeauty;
    ImageView mBeautyIcon;
    TextView mBeautyText;
    BeautyPanel mBeautyPanel;
    View mMix;
    ImageView mMixIcon;
    TextView mMixText;
    SoundEffectsSettingPannel mSoundEffectsSettingPannel;
    View mMusic;
    ImageView mMusicIcon;
    TextView mMusicText;
    TCBGMPannel2 mTCBGMPannel;
    View mScreen;
    ImageView mScreenIcon;
    TextView mScreenText;
    View mScreen2;
    ImageView mScreenIcon2;
    TextView mScreenText2;
    View mScreen3;
    ImageView mScreenIcon3;
    TextView mScreenText3;
    View mVideoSpeedContainer;
    View mVideoSpeedVerySlow;
    TextView mVideoSpeedVerySlowText;
    View mVideoSpeedSlow;
    TextView mVideoSpeedSlowText;
    View mVideoSpeedNormal;
    TextView mVideoSpeedNormalText;
    View mVideoSpeedQuick;
    TextView mVideoSpeedQuickText;
    View mVideoSpeedVeryQuick;
    TextView mVideoSpeedVeryQuickText;
    RecordProgressView mRecordProgressView;
    View mFollowShotLayout;
    TXCloudVideoView mVideoViewFollowShotRecord;
    FrameLayout mVideoViewPlay;
    TextView mMinDurationText;
    View mFragmentContainer;
    TextView mMaxTime;

    /**
     * One recorder from getInstance, shared by the preview, the buttons and the record callbacks.
     */
    private TXUGCRecord mTXCameraRecord;
    private TopicTag mTopicTag;
    private String mFollowShotPath;
    /**
     * Both limits are in ms and are fixed in initData; the progress view, the preview config,
     * toggleRecord and onRecordProgress all read them.
     */
    private int mMinDuration;
    private int mMaxDuration;
    /**
     * True only between a successful start or resume and the next pause or stop; onPause,
     * onRecordProgress and onRecordComplete also clear it.
     */
    private boolean mRecording;
    /**
     * Fed into the preview config on every onResume, so the chosen camera side survives a pause.
     */
    private boolean mFront = true;
    /**
     * Flips only when toggleTorch reports success, so it follows the real torch state.
     */
    private boolean mTorch;
    private int mRatioIndex;
    /**
     * Last progress reported by the recorder; above 0 means there are recorded parts, so the next
     * press resumes instead of starting a new file.
     */
    private long mRecordedMs;
    /**
     * Chosen when a new recording starts; used as the fallback when the result carries no path.
     */
    private String mVideoPath;

    /**
     * A null tag adds no extra, so mTopicTag stays null and nothing is forwarded to the cutter.
     */
    public static void launch(Context context, TopicTag tag) {
        Intent intent = new Intent(context, TCVideoRecordActivity.class);
        if (tag != null) {
            intent.putExtra(KEY_TOPIC, tag);
        }
        context.startActivity(intent);
    }

    /** Records beside the video at path (played while recording), at most its duration (s) long. */
    public static void launchForFollowShot(Context context, String path, float duration, int audioSampleRate, int fps) {
        Intent intent = new Intent(context, TCVideoRecordActivity.class);
        intent.putExtra(KEY_FOLLOW_PATH, path);
        intent.putExtra(KEY_FOLLOW_DURATION, duration);
        intent.putExtra(KEY_SAMPLE_RATE, audioSampleRate);
        intent.putExtra(KEY_FPS, fps);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initData() {
        mTopicTag = getIntent().getParcelableExtra(KEY_TOPIC);
        mFollowShotPath = getIntent().getStringExtra(KEY_FOLLOW_PATH);
        // A constant that is 0 or negative falls back to its default.
        mMinDuration = TCConstants.MIN_DURATION > 0 ? TCConstants.MIN_DURATION : TCConstants.DEFAULT_MIN_DURATION;
        mMaxDuration = TCConstants.MAX_DURATION > 0 ? TCConstants.MAX_DURATION : TCConstants.DEFAULT_MAX_DURATION;
        // In follow-shot mode the maximum becomes the followed video's length; for example 8.5 s
        // gives 8500 ms. The minimum is then clamped so it never exceeds it: a minimum of 5000
        // with a 3.2 s video gives 3200 for both. A missing or zero duration keeps the defaults.
        if (mFollowShotPath != null) {
            float seconds = getIntent().getFloatExtra(KEY_FOLLOW_DURATION, 0);
            if (seconds > 0) {
                mMaxDuration = (int) (seconds * 1000);
                mMinDuration = Math.min(mMinDuration, mMaxDuration);
            }
        }
        mFollowShotLayout.setVisibility(mFollowShotPath != null ? View.VISIBLE : View.GONE);
        mRecordProgressView.setMaxDuration(mMaxDuration);
        mRecordProgressView.setMinDuration(mMinDuration);
        mRecordProgressView.setShowMin(mMinDuration > 0);
        // Integer division truncates, so 8500 ms shows as "8s".
        mMaxTime.setText(mMaxDuration / 1000 + "s");
        mMinDurationText.setText(mMinDuration / 1000 + "s");
        mMinDurationText.setVisibility(mMinDuration > 0 ? View.VISIBLE : View.GONE);

        // The listener must be registered here so the onRecord callbacks below reach this screen.
        mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this);

        mClose.setOnClickListener(v -> finish());
        mFilter.setOnClickListener(v -> Toast.makeText(this, "暂不支持滤镜", Toast.LENGTH_SHORT).show());
        mBeauty.setOnClickListener(v -> showPanel(mBeautyPanel));
        mMix.setOnClickListener(v -> showPanel(mSoundEffectsSettingPannel));
        mMusic.setOnClickListener(v -> showPanel(mTCBGMPannel));
        mScreen.setOnClickListener(v -> {
            // Wraps around, for example index 2 gives (2 + 1) % 3 = 0.
            mRatioIndex = (mRatioIndex + 1) % RATIOS.length;
            mTXCameraRecord.setAspectRatio(RATIOS[mRatioIndex]);
        });
        mScreen2.setOnClickListener(v -> {
            // Flipped before the call so the new side is passed to switchCamera.
            mFront = !mFront;
            mTXCameraRecord.switchCamera(mFront);
        });
        mScreen3.setOnClickListener(v -> {
            // A failed toggle leaves mTorch unchanged and only shows a message.
            if (mTXCameraRecord.toggleTorch(!mTorch)) {
                mTorch = !mTorch;
            } else {
                Toast.makeText(this, "闪光灯不可用", Toast.LENGTH_SHORT).show();
            }
        });
        // The order must match SPEEDS, because button i sends SPEEDS[i].
        View[] speeds = {mVideoSpeedVerySlow, mVideoSpeedSlow, mVideoSpeedNormal, mVideoSpeedQuick, mVideoSpeedVeryQuick};
        for (int i = 0; i < speeds.length; i++) {
            final int index = i;
            speeds[i].setOnClickListener(v -> selectSpeed(index));
        }
        // Starts on the middle button, which also sends SPEEDS[2] to the recorder before any
        // recording.
        selectSpeed(2);
        findViewById(R.id.record_btn).setOnClickListener(v -> toggleRecord());
        hidePanels();
    }

    /**
     * Marks only the label at index as selected and colours it, resets the other four, then sets
     * the recorder speed for that index.
     */
    private void selectSpeed(int index) {
        TextView[] texts = {mVideoSpeedVerySlowText, mVideoSpeedSlowText, mVideoSpeedNormalText, mVideoSpeedQuickText, mVideoSpeedVeryQuickText};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setSelected(i == index);
            texts[i].setTextColor(i == index ? 0xFFF79200 : 0xFFFFFFFF);
        }
        mTXCameraRecord.setRecordSpeed(SPEEDS[index]);
    }

    /**
     * Reads the visibility before hidePanels closes everything, so tapping an open panel closes it
     * and tapping a closed one opens it alone. The bottom bar is hidden only while a panel is
     * open.
     */
    private void showPanel(View panel) {
        boolean show = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomControlPanel.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Closes all three panels and brings the bottom bar back; used on start and whenever recording
     * begins.
     */
    private void hidePanels() {
        mBeautyPanel.setVisibility(View.GONE);
        mSoundEffectsSettingPannel.setVisibility(View.GONE);
        mTCBGMPannel.setVisibility(View.GONE);
        mBottomControlPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is rebuilt on each resume because onPause stops it, and it carries the
        // current limits and camera side.
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.minDuration = mMinDuration;
        config.maxDuration = mMaxDuration;
        config.isFront = mFront;
        config.touchFocus = true;
        config.needEdit = true;
        mTXCameraRecord.startCameraSimplePreview(config, (TXCloudVideoView) findViewById(R.id.video_view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses instead of stopping, so the parts are kept and mRecordedMs stays above 0; the
        // next press then resumes the same recording.
        if (mRecording) {
            mTXCameraRecord.pauseRecord();
            mRecording = false;
        }
        mTXCameraRecord.stopCameraPreview();
    }

    private void toggleRecord() {
        if (mRecording) {
            // Stops once the minimum is reached; before that it only pauses.
            if (mRecordedMs >= mMinDuration) {
                mTXCameraRecord.stopRecord();
            } else {
                mTXCameraRecord.pauseRecord();
            }
            mRecording = false;
            return;
        }
        int result;
        // Above 0 means earlier parts exist, so the same recording continues.
        if (mRecordedMs > 0) {
            result = mTXCameraRecord.resumeRecord();
        } else {
            File dir = new File(TCConstants.SD_VIDEO_CACHE);
            dir.mkdirs();
            // One timestamp names the mp4, the parts folder and the jpg so all three belong
            // together.
            long now = System.currentTimeMillis();
            mVideoPath = new File(dir, "TXUGC_" + now + ".mp4").getAbsolutePath();
            result = mTXCameraRecord.startRecord(mVideoPath, new File(dir, "parts_" + now).getAbsolutePath(),
                    new File(dir, "TXUGC_" + now + ".jpg").getAbsolutePath());
        }
        // -5 gets its own message, and any other non-zero result shows its code. Only 0 marks
        // recording as running and closes the panels.
        if (result == -5) {
            Toast.makeText(this, "licence校验失败，无法录制", Toast.LENGTH_SHORT).show();
        } else if (result != 0) {
            Toast.makeText(this, "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
        } else {
            mRecording = true;
            hidePanels();
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Event 1 makes the progress bar close the current segment.
        if (event == 1) {
            mRecordProgressView.clipComplete();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Stored so toggleRecord can choose between stop and pause, and between resume and a new
        // start.
        mRecordedMs = milliSecond;
        mRecordProgressView.setProgress((int) milliSecond);
        // Stops automatically at the maximum; the mRecording check means later progress reports
        // after the stop do not stop again.
        if (milliSecond >= mMaxDuration && mRecording) {
            mTXCameraRecord.stopRecord();
            mRecording = false;
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mRecording = false;
        // A negative code leaves the user on this screen with a message.
        if (result.retCode < 0) {
            Toast.makeText(this, "录制失败：" + result.descMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, TCVideoCutterActivity.class);
        // Prefers the path the recorder reports, else the path chosen in toggleRecord.
        intent.putExtra("key_video_editer_path", result.videoPath != null ? result.videoPath : mVideoPath);
        // Tells the cutter whether this was a follow shot or an ordinary recording.
        intent.putExtra(TCConstants.VIDEO_RECORD_TYPE, mFollowShotPath != null ? TCConstants.VIDEO_RECORD_TYPE_FOLLOW_SHOT : TCConstants.VIDEO_RECORD_TYPE_UGC_RECORD);
        if (mTopicTag != null) {
            intent.putExtra(KEY_TOPIC, mTopicTag);
        }
        startActivity(intent);
        // Finishing means going back from the cutter skips this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so no callback reaches the destroyed screen, and deletes all
        // recorded parts so an unfinished recording cannot be resumed later.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
        }
    }
}
