/*
 * Records a short video with the Tencent UGC recorder and returns the finished file's path to the
 * caller. initData reads the minimum and maximum duration from the intent, gets the recorder and
 * wires the views; each onResume starts the camera preview once the permissions are granted.
 * Record-button taps move through start, pause and resume, driven by the shared mRecording and
 * mPause flags. The recorder's progress callbacks unlock the confirm button, which ends the
 * recording. onRecordComplete then either shows the failure or sets a result with a "video" extra,
 * releases the recorder and finishes. Touches on the preview adjust brightness (vertical drag),
 * zoom (pinch) and focus (tap).
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.utils.TCConstants;
import com.calratra.radiopeanut.widget.RecordProgressView;
import com.calratra.radiopeanut.widget.TCVideoEditerWrapper;
import com.calratra.radiopeanut.widget.VideoRecordDrawable;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCBase;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

/**
 * The activity is its own gesture, scale and record listener, so touches on the preview and the
 * recorder's callbacks all arrive in methods of this class.
 */
public class PoliticsRecordVideoActivity extends BaseActivity
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, TXRecordCommon.ITXVideoRecordListener {
    /**
     * Intent extra keys for the duration limits in milliseconds: launchForwardResult writes them
     * and initData reads them.
     */
    private static final String KEY_MIN_DURATION = "MIN_DURATION";
    private static final String KEY_MAX_DURATION = "MAX_DURATION";

    private ImageView recordBtn;
    private boolean mRecording = false;//是否正在录制
    private boolean mStartPreview = false;//是否已经开始预览
    private boolean mFront = false;//镜头是否为前置
    private String customVideoPath;//视频路径
    private String customCoverPath;//封面路径
    private TXUGCRecord mTXCameraRecord;//sdk 录制接口
    private TXRecordCommon.TXRecordResult mTXRecordResult;//录制返回数据
    private AudioManager mAudioManager;//音频管理器
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;//监听焦点
    /**
     * Only meaningful while mRecording is true; stopRecord clears both flags together.
     */
    private boolean mPause = false;//是否录制暂停
    private boolean mIsTorchOpen = false;//闪光灯
    /**
     * Passed to setAspectRatio after each preview start, replacing the ratio set in initViews.
     */
    private int mCurrentScreenAspect = 0;//渲染视频的宽高比
    /**
     * Any value of zero or more makes startCameraPreview build a simple config with it; a negative
     * value would skip starting the preview entirely.
     */
    private int mRecommendQuality = 4;
    private int mHomeOrientation = 1;//横竖屏方向
    private int mRenderRotation = 0;//渲染角度
    private int mBiteRate = 6500;//比特率
    private int mFps = 30;//帧率
    private int mGop = 2;//关键帧（GOP）间隔
    private int mRecordSpeed = 2;//录制速度

    /**
     * True while a scroll gesture is driving brightness and cleared by a single tap; while true,
     * the seek bar listener ignores progress changes so the scroll's own setProgress call does not
     * set brightness a second time.
     */
    private boolean istouch;
    private int mMinDuration = 0; //可以分段拍摄时，所需要的最小拍摄时长
    /**
     * In milliseconds, 15000 by default; initData may replace it, and it sizes both the progress
     * bar and the label placement.
     */
    private int mMaxDuration = 15 * 1000;
    private long mLastClickTime;//上次按下录制的时间，双击判断
    /**
     * Reset to false on every start or resume and set by the first progress callback; until then a
     * pause tap within 3 seconds of the last accepted tap is refused.
     */
    private boolean mEnableStop = false;//是否允许停止录制
    private VideoRecordDrawable mRecordDrawable;


    @BindView(R.id.record_progress_view)
    RecordProgressView mRecordProgressView;//录制的进度UI
    @BindView(R.id.min_time)
    TextView mMinDurationText;
    @BindView(R.id.concat)
    ImageView mIvConfirm;
    @BindView(R.id.max_time)
    TextView mMaxTime;
    @BindView(R.id.close)
    View mClose;

    private SeekBar mAdjustBrightnessSeekBar;

    //缩放手势判断
    private float mLastScaleFactor;
    private float mScaleFactor;

    private ImageView mIvTorch;
    private TXCloudVideoView mVideoView;

    //拖动手势判断
    private GestureDetector mGestureDetector;
    private boolean mStartScroll;
    /**
     * Copied into the preview config and checked before each tap sets a focus point.
     */
    private boolean mTouchFocus = true;     //触摸聚焦
    //手势缩放
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Window brightness as a fraction from 0 to 1, shared by the seek bar listener and the scroll
     * handler.
     */
    private float mBrightness;//亮度
    /**
     * While true, onScroll consumes the gesture without changing brightness.
     */
    private boolean mIsDoingAnimator;


    /**
     * Activity 跳转
     * @param activity
     * @param requestCode
     */
    public static void launchForResult(Activity activity, int requestCode) {
        // No duration extras are set, so the defaults of 0 and 15000 ms apply; the "video" path
        // comes back through the caller's onActivityResult.
        Intent intent = new Intent(activity, PoliticsRecordVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With FLAG_ACTIVITY_FORWARD_RESULT, the result set in onRecordComplete goes to the activity
     * that started the calling activity for a result, not to the context itself.
     */
    public static void launchForwardResult(Context context, int minDuration, int maxDuration) {
        Intent intent = new Intent(context, PoliticsRecordVideoActivity.class);
        intent.putExtra(KEY_MIN_DURATION, minDuration);
        intent.putExtra(KEY_MAX_DURATION, maxDuration);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Keeps the screen on while recording; onPause clears this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_politics_record_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each extra falls back to the field's current value, so a missing extra keeps the
        // default.
        mMaxDuration = getIntent().getIntExtra(KEY_MAX_DURATION, mMaxDuration);
        mMinDuration = getIntent().getIntExtra(KEY_MIN_DURATION, mMinDuration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // The recorder must exist before initViews, which sets its speed and aspect ratio.
        mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());  //获取录制对象
        initViews();
        // The minimum-duration marker is shown on the progress bar only when a positive minimum
        // was given.
        if (mMinDuration > 0) {
            mRecordProgressView.setShowMin(true);
        } else {
            mRecordProgressView.setShowMin(false);
        }
        mRecordProgressView.setMaxDuration(mMaxDuration);
        mRecordProgressView.setMinDuration(mMinDuration);
        // Runs after both limits are final, because the label position is a fraction of min over
        // max.
        computMinDurationTextPosition();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hands the recorder to the shared wrapper on every resume; onPause sets it back to null.
        TCVideoEditerWrapper.getInstance().setTXCameraRecord(mTXCameraRecord);
        // When a permission is missing, hasPermission fires the request and returns false, so no
        // preview is started on this pass.
        if (hasPermission()){
            startCameraPreview();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 操作处于预览如果台切换前后台需要停止预览
        TXCLog.i(TAG, "onPause");
        TCVideoEditerWrapper.getInstance().setTXCameraRecord(null);
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            // Stopping the preview and clearing mStartPreview lets the next onResume pass the
            // guard in startCameraPreview and start it again.
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
            // The torch goes off with the preview, so the flag and icon are reset; the front
            // camera keeps the button disabled and dimmed.
            if (mIsTorchOpen) {
                mIsTorchOpen = false;
                if (mFront) {
                    mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
                    mIvTorch.setEnabled(false);
                    mIvTorch.setAlpha(0.5f);
                }else{
                    mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
                    mIvTorch.setEnabled(true);
                    mIvTorch.setAlpha(1.0f);
                }
            }
        }
        // An active recording is paused rather than stopped, so its segment is kept and the record
        // button can resume it later.
        if (mRecording) {
            if (!mPause) {//如果是录制中，就暂停
                pauseRecord();
                mRecordDrawable.setStartAnim(false);
            }
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
    }

    @Override
    protected void onDestroy() {
        // Both the progress view and the recorder are released before super.onDestroy.
        if (mRecordProgressView != null) {
            mRecordProgressView.release();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.release();
        }
        super.onDestroy();
        TXCLog.i(TAG, "onDestroy");
    }

    private void initViews() {
        mClose.setOnClickListener(view -> {
            Log.d(TAG, "click close");
            back();
        });
        //亮度调节
        mAdjustBrightnessSeekBar = findViewById(R.id.adjust_brightness);
        // The seek bar starts at the system brightness as a percentage, which also seeds
        // mBrightness.
        mAdjustBrightnessSeekBar.setProgress(getSystemBrightness());
        refreshSeekBar();

        //录制
        mIvConfirm.setOnClickListener(view -> stopRecord());
        // Confirm stays disabled until progress reaches the minimum duration or the user pauses.
        mIvConfirm.setEnabled(false);
        mVideoView = findViewById(R.id.video_view);
        mGestureDetector = new GestureDetector(this, this);
        mScaleGestureDetector = new ScaleGestureDetector(this, this);
        // The scale detector sees every event, while the gesture detector gets only single-pointer
        // events, so a pinch never also counts as a brightness scroll; returning true consumes all
        // touches.
        mVideoView.setOnTouchListener((v, event) -> {
            mScaleGestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 1) {
                mGestureDetector.onTouchEvent(event);
            }
            return true;
        });

        mIvTorch = findViewById(R.id.switch_flash);
        if (mFront){
            mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
            mIvTorch.setEnabled(false);
            mIvTorch.setAlpha(0.5f);
        }else{
            mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
            mIvTorch.setEnabled(true);
            mIvTorch.setAlpha(1.0f);
        }
        recordBtn = findViewById(R.id.record);
        mRecordDrawable = new VideoRecordDrawable();
        recordBtn.setImageDrawable(mRecordDrawable);

        mTXCameraRecord.setRecordSpeed(mRecordSpeed);
        mTXCameraRecord.setAspectRatio(0);//设置视频的显示比例

        // Integer division drops fractions of a second: 15000 shows as 15 and 15500 also as 15.
        mMaxTime.setText((mMaxDuration / 1000) + "秒");

        recordBtn.setOnClickListener(view -> {
            switchRecord();
        });
    }

    //计算时间点的位置，以免外面传入的特殊的情况下，显示不在进度条的位置上

    private void computMinDurationTextPosition() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMinDurationText.getLayoutParams();
        // Places the label at the fraction min/max of the width between 20dp insets; e.g. at
        // density 3 on a 1080px screen with min 3000 and max 15000, margin = 60 + (1080 − 120) ×
        // 0.2 = 252px.
        lp.leftMargin = (int) (PixelUtil.dp2px(20) + (PixelUtil.getScreenWidth(this) - PixelUtil.dp2px(20) * 2) * 1.0f * mMinDuration / mMaxDuration);
        mMinDurationText.setLayoutParams(lp);
        // The label is always made visible, even when the minimum is 0.
        mMinDurationText.setText((mMinDuration / 1000) + "秒");
        mMinDurationText.setVisibility(View.VISIBLE);
    }



    /**
     * Handles the camera-switch and flash views; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_camera:
                mFront = !mFront;
                // Switching cameras turns off the torch flag without calling toggleTorch, and the
                // front camera gets a disabled flash button.
                mIsTorchOpen = false;
                if (mFront){
                    mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
                    mIvTorch.setEnabled(false);
                    mIvTorch.setAlpha(0.5f);
                }else{
                    mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
                    mIvTorch.setEnabled(true);
                    mIvTorch.setAlpha(1.0f);
                }
                if (mTXCameraRecord != null) {
                    TXCLog.i(TAG, "switchCamera = " + mFront);
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            case R.id.switch_flash:
                toggleTorch();
                break;

        }
    }

    /**
     * Flips the torch from the current flag and shows the icon for the new state; the flag is
     * inverted only after the recorder call.
     */
    private void toggleTorch() {
        if (mIsTorchOpen){
            mTXCameraRecord.toggleTorch(false);
            mIvTorch.setImageResource(R.mipmap.btn_flash_disabled);
        }else{
            mTXCameraRecord.toggleTorch(true);
            mIvTorch.setImageResource(R.mipmap.btn_flash_selector);
        }
        mIsTorchOpen = !mIsTorchOpen;
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private boolean hasPermission(){
        // Below Android M, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All missing permissions are requested in one dialog with request code 100; returning
            // false tells onResume not to start the preview.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }


    private void startCameraPreview() {
        // mStartPreview is set before the recorder calls, so repeated onResume calls start only
        // one preview until onPause or releaseRecord clears it.
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        // The record listener is registered on each preview start and removed in releaseRecord.
        mTXCameraRecord.setVideoRecordListener(this);
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        if (mRecommendQuality >= 0) {
            TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
            simpleConfig.videoQuality = mRecommendQuality;
            simpleConfig.minDuration = mMinDuration;
            simpleConfig.maxDuration = mMaxDuration;
            simpleConfig.isFront = mFront;
            simpleConfig.touchFocus = mTouchFocus;
            simpleConfig.needEdit = false;
            //设置录制速度
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraSimplePreview(simpleConfig, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentScreenAspect);
        }
    }

    /**
     * Record-button state machine: not recording starts a recording; recording and paused starts
     * or resumes; recording and active pauses, unless no progress has arrived yet within 3
     * seconds.
     */
    private void switchRecord() {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps less than 200 ms after the last accepted tap are dropped; early returns skip the
        // timestamp update below, so only accepted taps reset the window.
        if (currentTimeMillis - mLastClickTime < 200) {//双击
            return;
        }
        if (!mRecording) {//如果当前没有录制，需要开始
            recordBtn.setActivated(true);
            startRecord();
            mRecordDrawable.setStartAnim(true);
        } else {//如果当前正在录制
            if (mPause) {//是否已经暂停
                if (mTXCameraRecord == null) {
                    return;
                }
                recordBtn.setActivated(true);
                // With no saved segments, a fresh startRecord creates a new output path; otherwise
                // the existing segments are extended.
                if (mTXCameraRecord.getPartsManager().getPartsPathList().size() == 0) {
                    startRecord();
                } else {
                    resumeRecord();
                }
                mRecordDrawable.setStartAnim(true);
            } else {
                // E.g. start at t=0 and tap at t=1500 before any progress callback: the toast is
                // shown and the state is unchanged; once onRecordProgress sets mEnableStop, or
                // after 3000 ms, the pause goes through.
                if (!mEnableStop && currentTimeMillis - mLastClickTime < 3000) {
                    Toast.makeText(getApplicationContext(), "别着急，还没有录制数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 录制暂停
                recordBtn.setActivated(false);
                // Pausing enables confirm even below the minimum duration, so a paused recording
                // can always be finished.
                mIvConfirm.setImageResource(R.mipmap.icon_next_step);
                mIvConfirm.setAlpha(1.0f);
                mIvConfirm.setEnabled(true);
                pauseRecord();
                mRecordDrawable.setStartAnim(false);
            }
        }
        mLastClickTime = currentTimeMillis;//更新最后一次单击的时间戳，用于防抖动
    }

    private void startRecord() {
        if (mTXCameraRecord == null) {
            // Gets a new instance when releaseRecord has set the field to null.
            mTXCameraRecord = TXUGCRecord.getInstance(BaseApplication.getInstance());
        }
        customVideoPath = getCustomVideoOutputPath();
        // The cover path is the video path with its extension swapped, e.g. TXUGC_x.mp4 becomes
        // TXUGC_x.jpg.
        customCoverPath = customVideoPath.replace(".mp4", ".jpg");

        String partsFolder = getCustomVideoPartFolder();

        // Segments go into the same cache folder as the final file, and the null third argument
        // passes no cover path.
        int result = mTXCameraRecord.startRecord(customVideoPath, partsFolder, null);

        // A non-zero result leaves mRecording and mPause unchanged; codes without a toast here
        // fail silently.
        if (result != 0) {
            if (result == -4) {
                Toast.makeText(getApplicationContext(), "别着急，画面还没出来", Toast.LENGTH_SHORT).show();
            } else if (result == -1) {
                Toast.makeText(getApplicationContext(), "还有录制的任务没有结束", Toast.LENGTH_SHORT).show();
            } else if (result == -2) {
                Toast.makeText(getApplicationContext(), "传入的视频路径为空", Toast.LENGTH_SHORT).show();
            } else if (result == -3) {
                Toast.makeText(getApplicationContext(), "版本太低", Toast.LENGTH_SHORT).show();
            } else if (result == -5) {
                Toast.makeText(getApplicationContext(), "licence校验失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mRecording = true;
        mPause = false;
        requestAudioFocus();
        // Cleared so that the first pause after this start must wait for a progress callback or 3
        // seconds.
        mEnableStop = false;
    }

    /**
     * Continues into the existing segments without a new output path; on failure mPause stays
     * true, so the next tap retries.
     */
    private void resumeRecord() {
        if (mTXCameraRecord == null) {
            return;
        }
        int startResult = mTXCameraRecord.resumeRecord();//从暂停状态继续录制
        if (startResult != 0) {
            TXCLog.i(TAG, "resumeRecord, startResult = " + startResult);
            if (startResult == -4) {
                Toast.makeText(getApplicationContext(), "别着急，画面还没出来", Toast.LENGTH_SHORT).show();
            } else if (startResult == -1) {
                Toast.makeText(getApplicationContext(), "还有录制的任务没有结束", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mPause = false;
        requestAudioFocus();
        mEnableStop = false;
    }

    /**
     * Full teardown: stops music and preview, removes the listener, deletes segment files and
     * nulls the recorder, so any later recording must get a new instance.
     */
    private void releaseRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
        abandonAudioFocus();
    }

    private void pauseRecord() {
        // mPause is set even when the recorder is null; audio-focus loss also calls this, and only
        // the flag and recorder change, not the button or drawable.
        mPause = true;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseRecord();
        }
    }

    /**
     * 获取系统的亮度
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            // If the setting is missing, brightness stays 0.
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Converts the 0–255 setting to a fraction and a percentage, e.g. 128 gives 0.502 and
        // progress 50.
        mBrightness = 1.0f * systemBrightness / 255;
        return (int) (mBrightness * 100);
    }

    /**
     * 用来设置window 的 attributes: BackLight
     */
    public void setScreenBrightness(float paramInt) {
        // Changes only this window's brightness, in the 0–1 range of WindowManager.LayoutParams,
        // not the system setting.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.screenBrightness = paramInt;
        super.getWindow().setAttributes(localLayoutParams);
    }

    /**
     * 生产视频路径
     */
    private String getCustomVideoOutputPath() {
        long time = System.currentTimeMillis();
        // The millisecond timestamp makes each name unique per start, giving
        // TXUGC_yyyyMMdd_HHmmssSSS.mp4 in the cache folder.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String fileName = format.format(new Date(time));
        File f = new File(TCConstants.SD_VIDEO_CACHE);
        // Creates the cache folder on first use so the recorder can write into it.
        if (!f.exists()) {
            f.mkdirs();
        }
        return TCConstants.SD_VIDEO_CACHE + File.separator + "TXUGC_" + fileName + ".mp4";
    }

    //分段文件夹的路径
    private String getCustomVideoPartFolder() {
        return TCConstants.SD_VIDEO_CACHE;
    }

    private void refreshSeekBar() {
        // Maps progress 0–100 to brightness by dividing by 100, e.g. 40 gives 0.4, and keeps
        // mBrightness in step for later scrolls.
        mAdjustBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (istouch) {
                    return;
                }
                float brightness = progress * 1f / 100;
                setScreenBrightness(brightness);
                mBrightness = brightness;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Does nothing when focus was never requested, because the manager and listener are created
     * lazily.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the audio manager and listener once and reuses them; each successful start or resume
     * requests focus again.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change except a gain pauses the recording; regaining focus
                        // does not resume it, so the user must tap record.
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            default:
                                pauseRecord();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

        }

        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses first so the last segment is closed, then stops; the recorder reports the result
     * through onRecordComplete, while the flags are reset at once.
     */
    private void stopRecord() {
        //先暂停在结束
        if (mRecording) {
            if (!mPause) {
                pauseRecord();
            }
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();   //结束录制
        }
        mRecording = false;
        mPause = false;
        abandonAudioFocus();
    }

    /**
     * Leaves the screen from three states: not recording, paused, or active. Each ends in
     * releaseRecord and finish, which discards any segments; an active recording is stopped first.
     */
    private void back() {
        if (!mRecording) {
            releaseRecord();
            finish();
            return;
        }
        if (mPause) {
            // 录制暂停
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            releaseRecord();
            finish();
        } else {
            // 录制中，先停止录制
            stopRecord();
            releaseRecord();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Clears the scroll marker at the start of each gesture.
        mStartScroll = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap ends brightness-scroll mode, so seek bar changes apply again.
        istouch = false;
        if (mTXCameraRecord != null && mTouchFocus) {
            // The tap's coordinates are in view pixels of the preview.
            mTXCameraRecord.setFocusPosition(motionEvent.getX(), motionEvent.getY());   //设置焦点
        }
        return false;
    }

    /**
     * 上下滑动调节亮度
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (mIsDoingAnimator) {
            return true;
        }
        istouch = true;
        float moveX = motionEvent.getY();
        float newTouchY = motionEvent1.getRawY();
        if (Math.abs(v1) > Math.abs(v)) {
            if (v1 >= PixelUtil.dp2px(1)) {
                if (mBrightness < 1)
                    mBrightness += 0.02;
            } else if (v1 <= -PixelUtil.dp2px(1)) {
                if (mBrightness > 0)
                    mBrightness -= 0.02;
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = mBrightness;

            // The value sent to the window is clamped to [0.01, 1], while mBrightness itself keeps
            // the stepped value.
            if (params.screenBrightness > 1) {
                params.screenBrightness = 1;
            } else if (params.screenBrightness < 0.01f) {
                params.screenBrightness = 0.01f;
            }
            getWindow().setAttributes(params);
            // setProgress fires onProgressChanged, which returns early because istouch is true.
            int progress = (int) (mBrightness * 100);
            mAdjustBrightnessSeekBar.setProgress(progress);
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        // A max zoom of 0 means the camera cannot zoom, so the pinch is ignored.
        int maxZoom = mTXCameraRecord.getMaxZoom();
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }
        // Because this method returns false, the detector keeps the factor relative to the gesture
        // start, so the difference from the previous event is the step. E.g. max zoom 10, begin
        // factor 1.0, next factor 1.3: mScaleFactor goes from 0 to 0.3 and zoom becomes 3.
        float deltaScale = scaleDetector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += deltaScale;
        mLastScaleFactor = scaleDetector.getScaleFactor();
        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }
        int ratio = Math.round(mScaleFactor * maxZoom);
        mTXCameraRecord.setZoom(ratio);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        mLastScaleFactor = scaleDetector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {

    }

    // 回调相关接口
    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        // Event 1 marks a finished segment on the progress bar; events 3 and 4 show the camera and
        // microphone failure toasts; any other event is only logged.
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        if (event == 1) {
            mRecordProgressView.clipComplete();
        } else if (event == 3) {
            Toast.makeText(this, "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        } else if (event == 4) {
            Toast.makeText(this, "麦克风打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mRecordProgressView == null) {
            return;
        }
        mRecordProgressView.setProgress((int) milliSecond);
        // The button is made visible once the minimum is reached and is never hidden again here.
        if (milliSecond >= mMinDuration) {
            mIvConfirm.setVisibility(View.VISIBLE);
        }
        float duration = milliSecond / 1000.0f;
        float minDuration = mMinDuration / 1000.0f;
        if (duration < minDuration) {
            mIvConfirm.setAlpha(0.5f);
            mIvConfirm.setEnabled(false);
        } else {
            mIvConfirm.setAlpha(1.0f);
            mIvConfirm.setEnabled(true);
        }
        // The first callback after a start or resume allows pausing regardless of the 3-second
        // wait.
        mEnableStop = true;
    }


    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mTXRecordResult = result;
        String descMsg = "";
        Log.d(TAG, "licence=" + TXUGCBase.getInstance().getLicenceInfo(this));
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            int recordDuration = 0;
            if (mTXCameraRecord != null) {
                recordDuration = (int) mTXCameraRecord.getPartsManager().getDuration() / 1000;
            }
            descMsg = "录制失败，原因：" + mTXRecordResult.descMsg;
            Toast.makeText(getApplicationContext(), descMsg, Toast.LENGTH_SHORT).show();
        } else {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts(); //删除临时生成的碎片文件
            }

            Intent intent = new Intent();
            intent.putExtra("video", customVideoPath);
            setResult(RESULT_OK,intent);
            releaseRecord();
            finish();
        }

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is used, so the MVP base gets null; the two message hooks above are empty.
        return null;
    }
}
