/*
 * Lets the user pick a time range from a video file, trims it, and hands the result to
 * TCVideoEditerActivity. initData reads the path from the intent, wires a new TXVideoEditer into
 * the TCVideoEditerWrapper singleton and reads the file's info on a background thread. That info
 * comes back through VideoMainHandler, and loadVideoSuccess then fills the trim strip with
 * thumbnails and starts a looping preview. Dragging the strip updates mCutterStartTime and
 * mCutterEndTime, and the next button runs processVideo on that range. The progress and completion
 * callbacks drive the progress fragment, and a successful result opens the editor screen.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.event.EditVideoCompleteEvent;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCConstants;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCVideoEditerWrapper;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.util.Edit;
import com.calratra.radiopeanut.mvp.ui.tcvideo.widget.TCVideoEditView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class TCVideoCutterActivity extends SimpleActivity implements View.OnClickListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoProcessListener {

    private static final String TAG = "TCVideoCutterActivity";
    private static final int LOAD_VIDEO_ERROR = -1;
    private static final int LOAD_VIDEO_SUCCESS = 0;
    private TXVideoEditer mTXVideoEditer;
    private TXVideoInfoReader mTXVideoInfoReader;
    TCVideoEditerWrapper mWrapper;
    private String mInVideoPath;

    private TopicTag topicTag;

    /**
     * Starts this screen with only the video path, so topicTag is null here.
     */
    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, TCVideoCutterActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        context.startActivity(intent);
    }

    public static void launch(Context context, String videoPath, TopicTag stringInfo) {
        Intent intent = new Intent(context, TCVideoCutterActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        if (stringInfo != null)
            intent.putExtra("extra_stringinfo", stringInfo);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused, so the new extras
     * arrive through onNewIntent instead of a fresh onCreate.
     */
    public static void launchClearTop(Context context, String videoPath, TopicTag stringInfo) {
        Intent intent = new Intent(context, TCVideoCutterActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (stringInfo != null)
            intent.putExtra("extra_stringinfo", stringInfo);
        context.startActivity(intent);
    }

    /**
     * -1 before anything plays, 1 while the preview plays, and 4 after it was stopped for a pause
     * or for processing. onResume, onPause and the cut callbacks branch on these values.
     */
    private int mCurrentState = -1;
    private View mBtnBack;
    private TextView mBtnNext;
    private TextView mTvChoose;
    private View mBtnRotate;
    private FrameLayout mPlayer;
    private TCVideoEditView mTCVideoEditView;
    /**
     * Grows by 90 on each rotate tap without bound; only its value modulo 360 is passed to the
     * editer.
     */
    private int mRotation;
    private long mCutterStartTime;
    private long mCutterEndTime;
    private TXPhoneStateListener mPhoneListener;
    private VideoWorkProgressFragment mWorkProgressFragment;
    private ProgressDialog mLoadingProgressDialog;
    private Thread mLoadBackgroundThread;
    private VideoMainHandler mVideoMainHandler;
    /**
     * These three extras default to -1, 0 and 4 when absent; here they are only read in initData
     * and forwarded in startEditActivity.
     */
    private int mVideoResolution = -1;
    private int mCustomBitrate;
    private int mVideoFrom;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reset so a reused instance can process and launch the editor again; otherwise
        // startEditActivity would return early after a first success.
        mIsStarted = false;
        mGenerateSuccess = false;//标记是否已经生成视频
        dismissProgressFragment();
        dismissloading();
        setIntent(intent);
        // Builds a fresh editer, handler and load thread for the new path, replacing those from
        // the previous intent.
        initData();
    }

    @Override
    protected void initData() {
        // Clears the shared wrapper first, so info and cut times from an earlier video do not
        // carry over to this one.
        TCVideoEditerWrapper.getInstance().clear();
        mInVideoPath = getIntent().getStringExtra("key_video_editer_path");
        topicTag = (TopicTag) getIntent().getParcelableExtra("extra_stringinfo");
        Log.d(TAG, "video_path=" + mInVideoPath);

        // An empty or missing path ends the screen before any editer or thread is created.
        if (TextUtils.isEmpty(mInVideoPath)) {
            Toast.makeText(this, getResources().getString(R.string.tc_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mVideoResolution = getIntent().getIntExtra("resolution", -1);
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        mVideoFrom = getIntent().getIntExtra("type", 4);
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mInVideoPath);
        printKPath("setVideoPath", false);
        mTXVideoInfoReader = TXVideoInfoReader.getInstance();
        mWrapper = TCVideoEditerWrapper.getInstance();
        mWrapper.setEditer(mTXVideoEditer);
        printKPath("setEditer", false);
        initViews();
        initPhoneListener();
        // Built on the main thread, so its messages and the timeout run there, which the view
        // updates in handleMessage need.
        mVideoMainHandler = new VideoMainHandler(TCVideoCutterActivity.this);
        mLoadBackgroundThread = new Thread(new LoadVideoRunnable(this));
        mLoadBackgroundThread.start();
        // If no success message arrives within 30 seconds, mCancelRunnable shows a toast and
        // closes the screen. Only LOAD_VIDEO_SUCCESS removes it, so after a load error it still
        // fires later.
        mVideoMainHandler.postDelayed(mCancelRunnable, 30 * 1000);//超过30秒，则判为失败
        showLoading();
    }

    /**
     * Loads a class by name, calls its static no-argument method a, reads field a from the
     * returned object and logs it with the caller's label. When isSet is true and the field reads
     * null, mInVideoPath is written into it. Every reflection failure is caught and printed, so a
     * missing class or member only leaves a stack trace.
     */
    private void printKPath(String from, boolean isSet) {
        try {
            Class className = Class.forName("com.tencent.liteav.c.k");
            Method method = className.getDeclaredMethod("a");
            Object k = method.invoke(className);
            Field field = className.getDeclaredField("a");
            Object pathStr = field.get(k);
            Log.d("k.path", from + " --> k.path=" + pathStr);
            if (pathStr == null && isSet) {
                field.set(k, mInVideoPath);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the cache directory exists, then returns a path inside it made of TXUGC_, the
     * current time in yyyyMMdd_HHmmssSSS form, and .mp4. Calls made in different milliseconds
     * therefore get different names.
     */
    private String getCustomVideoOutputPath() {
        long currentTime = System.currentTimeMillis();
        String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(currentTime));
        String outputDir = TCConstants.SD_VIDEO_CACHE;
        File outputFolder = new File(outputDir);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        return TCConstants.SD_VIDEO_CACHE + File.separator + "TXUGC_" + timeStr + ".mp4";
    }


    private Runnable mCancelRunnable = () -> {
        Toast.makeText(TCVideoCutterActivity.this, "读取视频信息失败", Toast.LENGTH_SHORT).show();
        TCVideoCutterActivity.this.finish();
    };

    /**
     * 视频信息读取结果处理类
     */

    private static class VideoMainHandler extends Handler {

        /**
         * Held weakly so a message still queued after the screen is gone neither keeps it alive
         * nor touches it; the null check below drops such messages.
         */
        private WeakReference<TCVideoCutterActivity> mWefActivity;

        VideoMainHandler(TCVideoCutterActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TCVideoCutterActivity activity = mWefActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // On success the timeout is removed before the views are filled, so a slow but
                // successful load is not closed.
                case LOAD_VIDEO_SUCCESS:
                    activity.dismissloading();
                    removeCallbacks(activity.mCancelRunnable);
                    activity.loadVideoSuccess((TXVideoEditConstants.TXVideoInfo) msg.obj);
                    break;
                // An error only hides the loading dialog; the pending timeout then closes the
                // screen.
                case LOAD_VIDEO_ERROR:
                    activity.dismissloading();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on mLoadBackgroundThread and does the blocking info read off the main thread, then
     * reports to mVideoMainHandler. The weak reference lets the activity be collected if it goes
     * away before the thread runs.
     */
    private static class LoadVideoRunnable implements Runnable {
        private WeakReference<TCVideoCutterActivity> mWekActivity;

        LoadVideoRunnable(TCVideoCutterActivity activity) {
            mWekActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mWekActivity == null || mWekActivity.get() == null) return;
            TCVideoCutterActivity activity = mWekActivity.get();
            if (activity == null) {
                return;
            }

            activity.printKPath("LoadVideoRunnable_start", false);
            TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(activity.mInVideoPath);
            if (videoInfo == null) {
                activity.mVideoMainHandler.sendEmptyMessage(LOAD_VIDEO_ERROR);
            } else {
                //save video info
                TCVideoEditerWrapper.getInstance().setTXVideoInfo(videoInfo);
                // The info has already been stored in the wrapper at this point. That way
                // startProcess's getTXVideoInfo check passes once this message is handled.
                Message msg = Message.obtain();
                msg.what = LOAD_VIDEO_SUCCESS;
                msg.obj = videoInfo;
                activity.mVideoMainHandler.sendMessage(msg);
            }
            activity.printKPath("LoadVideoRunnable_end", false);
        }
    }

    /**
     * Used while processVideo runs: each thumbnail is stored in the shared wrapper, keyed by its
     * time in milliseconds, instead of being shown here.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
        }
    };

    /**
     * Feeds the trim strip. addBitmap is wrapped in runOnUiThread so the view is always touched on
     * the main thread, whichever thread delivers the callback.
     */
    private TXVideoEditer.TXThumbnailListener mThumbnailListener2 = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            TCVideoCutterActivity.this.runOnUiThread(() -> mTCVideoEditView.addBitmap(index, bitmap));
        }
    };

    private void initViews() {
        mBtnBack = findViewById(R.id.btn_back);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnRotate = findViewById(R.id.btn_rotate);
        mPlayer = findViewById(R.id.layout_palyer);
        mTvChoose = findViewById(R.id.tv_choose_duration);
        mTCVideoEditView = findViewById(R.id.video_edit_view);
        mTCVideoEditView.setMaxDuration(TCConstants.MAX_DURATION);
        mTCVideoEditView.setMinDuration(TCConstants.MIN_DURATION);
        mTCVideoEditView.setCutChangeListener(mCutChangeListener);
        // The strip stays hidden until loadVideoSuccess knows the tile count and width.
        mTCVideoEditView.setVisibility(View.INVISIBLE);
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnRotate.setOnClickListener(this);
    }

    /**
     * Creates the progress fragment once and reuses it; every call resets its progress and adds it
     * again. Its stop button cancels processing and, when the preview was stopped for it, replays
     * the cut range.
     */
    private void initWorkLoadingProgress() {//只有点击下一步时才进行视频的裁剪,这时才会出处理进度
        if (mWorkProgressFragment == null) {
            mWorkProgressFragment = VideoWorkProgressFragment.newInstance("视频生成中");
            mWorkProgressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick( v);
                    cancelProcessVideo();
                    if (mCurrentState == 4 && mTXVideoEditer != null) {
                        mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
                        mCurrentState = 1;
                    }
                }
            });
        }
        mWorkProgressFragment.setProgress(0);
        mWorkProgressFragment.setDismissed(false);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mWorkProgressFragment).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_cutter;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for preview callbacks only while visible, matching the removal in onPause, so
        // onPreviewFinishedWrapper loops playback only while on screen.
        TCVideoEditerWrapper.getInstance().addTXVideoPreviewListenerWrapper(this);
        // A preview stopped in onPause (state 4) restarts over the current cut range.
        if (mCurrentState == 4 && mTXVideoEditer != null) {
            mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
            mCurrentState = 1;
        }
        checkLoadingProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
        // Stops only a playing preview and marks it 4 so onResume knows to restart it; any
        // unfinished processing is then cancelled through cancelProcessVideo.
        if (mCurrentState == 1 && mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
            mCurrentState = 4;
        }
        cancelProcessVideo();
    }

    /**
     * @param videoInfo 读取视频的参数，包括宽高，FPS，码率等
     */
    private void loadVideoSuccess(TXVideoEditConstants.TXVideoInfo videoInfo) {

        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
        // duration is a long in milliseconds, so this division truncates: 45500 ms gives 45. One
        // tile is planned per MAX_DURATION/6 span, plus one: count = time / span + 1.
        float time = videoInfo.duration / 1000;
        int count = (int) (time / (TCConstants.MAX_DURATION / 1000f / 6) + 1);
        int unitWidth;
        // Short videos get six tiles that exactly fill W, the screen width minus 44 dp. Longer
        // ones keep W/6 pixels per span, and the strip grows beyond W. If a span were 10 s, a 95 s
        // clip gives count 10 and tiles of W/6 * 0.95, so the strip is 9.5 sixths of W wide.
        if (count <= 6) {
            unitWidth = (PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(44)) / 6;
            count = 6;
        } else unitWidth = (int) ((PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(44)) / 6
                * time / count / (TCConstants.MAX_DURATION / 1000f / 6));
        Log.d(TAG, "unitWidth=" + unitWidth);
        Log.d(TAG, "video.duration=" + videoInfo.duration);
        printKPath("getThumbnail", true);
        // Thumbnails arrive through mThumbnailListener2 into the strip, count of them at 100 by
        // 100.
        mTXVideoEditer.getThumbnail(count, 100, 100, true, mThumbnailListener2);

        mTCVideoEditView.setMediaFileInfo(videoInfo);
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        param.videoView = mPlayer;
        // The preview renders into mPlayer, and the cut range starts as the whole video.
        mTXVideoEditer.initWithPreview(param);
        mCutterStartTime = 0;
        mCutterEndTime = videoInfo.duration;

        // A video shorter than MAX_DURATION caps the strip's selectable length at its own
        // duration.
        if (videoInfo.duration < TCConstants.MAX_DURATION) {
            mTCVideoEditView.setMaxDuration(videoInfo.duration);
        }

        mRotation = 0;
        mTXVideoEditer.setRenderRotation(mRotation);
        mTXVideoEditer.startPlayFromTime(0, videoInfo.duration);
        mCurrentState = 1;

        int max = (TCConstants.MAX_DURATION / 1000);
        // The label shows the smaller of the duration and MAX_DURATION, in seconds to one decimal;
        // 45500 ms shows 45.5s.
        if (videoInfo.duration > TCConstants.MAX_DURATION) {
            mTvChoose.setText(getResources().getString(R.string.tc_video_cutter_activity_load_video_success_already_picked) + String.format("%.1f", TCConstants.MAX_DURATION / 1000f) + "s");
        } else {
            mTvChoose.setText(getResources().getString(R.string.tc_video_cutter_activity_load_video_success_already_picked) + String.format("%.1f", videoInfo.duration / 1000f) + "s");
        }
        mTCVideoEditView.setCount(count, unitWidth);
        mTCVideoEditView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                // Playback is stopped by this activity's onBackPressed before finish.
                onBackPressed();
                finish();
                break;
            case R.id.btn_next:
                startProcess();
                break;
            case R.id.btn_rotate:
                // The preview turns through 90, 180, 270 and back to 0, since only the value
                // modulo 360 is applied.
                mRotation = mRotation + 90;
                mTXVideoEditer.setRenderRotation(mRotation % 360);
                break;
        }
    }

    /**
     * 执行该函数之前，需要保证mTCVideoEditView已经配置的有正确的裁剪位置
     */
    private void startProcess() {
        // mIsStartProcess blocks a second tap while a job runs; cancelProcessVideo or a failed
        // result clears it.
        if (mIsStartProcess) return;
        if (mWrapper == null || mWrapper.getTXVideoInfo() == null) return;
        // The range is read again from the strip so processing uses its current handle positions.
        mCutterStartTime = mTCVideoEditView.getSegmentFrom();
        mCutterEndTime = mTCVideoEditView.getSegmentTo();
        mIsStartProcess = true;
        mTXVideoEditer.stopPlay();
        mCurrentState = 4;
        initWorkLoadingProgress();
        mWorkProgressFragment.setProgress(0);
        mTXVideoEditer.setVideoProcessListener(this);
        // Plans one thumbnail per two seconds of the cut, clamped to 2..20. A 15000 ms cut gives
        // 7, 3000 ms gives 1 raised to 2, and 50000 ms gives 25 lowered to 20.
        int count = (int) (mCutterEndTime - mCutterStartTime) / 1000 / 2;
        if (count < 2) {
            count = 2;
        }
        if (count > 20) {
            count = 20;
        }
        TXVideoEditConstants.TXThumbnail txThumbnail = new TXVideoEditConstants.TXThumbnail();
        // The wrapper holds the info only after the background load succeeded. Taps before that
        // return at the top of this method.
        int widht = mWrapper.getTXVideoInfo().width;
        int height = mWrapper.getTXVideoInfo().height;
        // Halves both sides while both exceed 600, keeping the aspect ratio. 1920x1080 becomes
        // 960x540, and 720x1280 becomes 360x640; if either side is 600 or less, nothing changes.
        while (widht > 600 && height > 600) {
            widht /= 2;
            height /= 2;
        }
        txThumbnail.count = count; //设置需要获取的缩略图数量
        txThumbnail.width = widht;//获取缩略图的分辨率
        txThumbnail.height = height;
        mTXVideoEditer.setThumbnail(txThumbnail);
        mTXVideoEditer.setThumbnailListener(mThumbnailListener);
        mTXVideoEditer.setCutFromTime(mTCVideoEditView.getSegmentFrom(), mTCVideoEditView.getSegmentTo());
        Log.d(TAG, "start_time=" + mTCVideoEditView.getSegmentFrom() + ",end_time=" + mTCVideoEditView.getSegmentTo());
        // Results come back through onProcessProgress and onProcessComplete on this activity,
        // registered as the process listener above.
        mTXVideoEditer.processVideo();
    }

    @Override
    public void onProcessProgress(final float progress) {
        // A progress report after completion drops the pending delayed completion runnable, so
        // that result is acted on only if onProcessComplete posts it again.
        mHandler.removeCallbacks(onProcessCompleteRunnable);
        Log.e(TAG, "onProcessProgress: progress = " + progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs through runOnUiThread so the fragment is updated on the main thread;
                // progress in 0..1 becomes a percentage, so 0.42 shows 42.
                mWorkProgressFragment.setProgress((int) (progress * 100));
            }
        });
    }

    //生成完成后延时1秒再处理
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper one second after onProcessComplete and reads the result saved in
     * processResult.
     */
    private Runnable onProcessCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWorkProgressFragment != null && mWorkProgressFragment.isAdded()) {
                mWorkProgressFragment.dismiss();
            }
            // A non-zero retCode closes the progress view, restarts the preview and lets the user
            // try again on this screen.
            if (processResult.retCode == 0) {
                // On success, the shared info's duration becomes the cut length, so a 5000 to
                // 20000 ms cut gives 15000. mGenerateSuccess is then set, so the onPause that
                // follows the launch leaves the finished job alone.
                mWrapper.getTXVideoInfo().duration = mCutterEndTime - mCutterStartTime;
                startEditActivity();
                mGenerateSuccess = true;
            } else {
                mIsStartProcess = false;
                if (mCurrentState == 4 && mTXVideoEditer != null) {
                    mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
                    mCurrentState = 1;
                }
            }
        }
    };
    /**
     * Written by onProcessComplete and read by the delayed runnable; null until the first
     * completion.
     */
    private TXVideoEditConstants.TXGenerateResult processResult = null;

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        processResult = result;
        // Completion is handled on the main looper after a one second delay, not inside this
        // callback.
        mHandler.postDelayed(onProcessCompleteRunnable, 1000);
    }

    /**
     * Guards against opening the editor screen twice. It is volatile so the flag is seen across
     * threads, and only onNewIntent resets it.
     */
    private volatile boolean mIsStarted = false;

    private void startEditActivity() {
        if (mIsStarted) {
            return;
        }
        mIsStarted = true;
        // Passes the input path together with the extras this screen received, plus
        // is_choose_video set to true.
        Intent intent = new Intent(this, TCVideoEditerActivity.class);
        intent.putExtra("resolution", mVideoResolution);
        intent.putExtra("type", mVideoFrom);
        intent.putExtra("key_video_editer_path", mInVideoPath);
        intent.putExtra("record_config_bite_rate", mCustomBitrate);
        intent.putExtra("is_choose_video", true);
        intent.putExtra("extra_stringinfo", topicTag);
        startActivity(intent);
    }

    /**
     * Once true, cancelProcessVideo leaves the job and its fragment untouched; reset in
     * onNewIntent.
     */
    private boolean mGenerateSuccess;
    private boolean mIsStartProcess = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE unregisters the call-state listener that initPhoneListener added.
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // Interrupts a load thread that is still running and drops the reference.
        if (mLoadBackgroundThread != null && !mLoadBackgroundThread.isInterrupted() && mLoadBackgroundThread.isAlive()) {
            mLoadBackgroundThread.interrupt();
            mLoadBackgroundThread = null;
        }
    }

    /**
     * Clears the busy flag so the next button works again. Before a successful result it also
     * removes the progress fragment and cancels the editer's job. commitAllowingStateLoss is used
     * because this also runs from onPause and phone callbacks.
     */
    private void cancelProcessVideo() {
        mIsStartProcess = false;
        if (!mGenerateSuccess) {//视频合成中的处理，不是最终的
            if (mWorkProgressFragment != null) {
                mWorkProgressFragment.setDismissed(true);
                getSupportFragmentManager().beginTransaction().remove(mWorkProgressFragment).commitAllowingStateLoss();
            }

            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
        }
    }

    private void dismissProgressFragment() {
        if (mWorkProgressFragment != null) {
            mWorkProgressFragment.setDismissed(true);
            getSupportFragmentManager().beginTransaction().remove(mWorkProgressFragment).commitAllowingStateLoss();
        }
    }

    //当页面从锁屏等状态切换的时候
    private void checkLoadingProgress() {
        // Runs from onResume: a fragment flagged dismissed while the screen was away, but still
        // attached, is removed now.
        if (mWorkProgressFragment == null) return;
        if (mWorkProgressFragment.isAdded() && mWorkProgressFragment.isDismissed()) {
            mWorkProgressFragment.setDismissed(true);
            getSupportFragmentManager().beginTransaction().remove(mWorkProgressFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPreviewProgressWrapper(int milliSecond) {
    }

    /**
     * Each time the preview reaches its end it restarts over the cut range, so the selection plays
     * in a loop.
     */
    @Override
    public void onPreviewFinishedWrapper() {
        TXCLog.i(TAG, "onPreviewFinishedWrapper startPlayFromTime mCutterStartTime:" + mCutterStartTime + ",mCutterEndTime:" + mCutterEndTime);
        mTXVideoEditer.startPlayFromTime(mCutterStartTime, mCutterEndTime);
    }

    private Edit.OnCutChangeListener mCutChangeListener = new Edit.OnCutChangeListener() {
        @Override
        public void onCutClick() {
        }

        @Override
        public void onCutChangeKeyDown() {//开始拖动的时候，要关掉播放
            TXCLog.i(TAG, "mCutChangeListener, onCutChangeKeyDown, stopPlay()");
            mTXVideoEditer.stopPlay();
        }

        @Override
        public void onCutChangeKeyUp(long start, long end, int speedIndex) {
            TXCLog.i(TAG, "onCutChangeKeyUp, startTime=" + start + "endTime=" + end);
            mCutterStartTime = start;
            mCutterEndTime = end;
            mTXVideoEditer.startPlayFromTime(start, end);

            // The label value is clamped to MIN_DURATION..MAX_DURATION and shown in seconds to one
            // decimal; a 12340 ms range within those limits shows 12.3s.
            float duration = end - start;
            if (duration >= TCConstants.MAX_DURATION) {
                duration = TCConstants.MAX_DURATION;
            } else if (duration < TCConstants.MIN_DURATION) {
                duration = TCConstants.MIN_DURATION;
            }
            mTvChoose.setText(getResources().getString(R.string.tc_video_cutter_activity_load_video_success_already_picked) + String.format("%.1f", duration / 1000) + "s");
            mCurrentState = 1;
            // The chosen range is also stored in the shared wrapper.
            TCVideoEditerWrapper.getInstance().setCutterStartTime(mCutterStartTime, mCutterEndTime);
        }
    };

    /**
     * Cancels any running processing when a call rings or is answered; the idle state does
     * nothing.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TCVideoCutterActivity> mWefActivity;

        public TXPhoneStateListener(TCVideoCutterActivity activity) {
            mWefActivity = new WeakReference<TCVideoCutterActivity>(activity);
        }

        @Override
        public void onCallStateChanged(int callState, String incomingNumber) {
            super.onCallStateChanged(callState, incomingNumber);
            TCVideoCutterActivity activity = mWefActivity.get();
            if (activity == null) return;
            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    activity.cancelProcessVideo();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                default:
                    break;
            }
        }
    }

    private void initPhoneListener() {
        // Registers at most once per instance, even though initData runs again from onNewIntent.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(this);
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private TXVideoInfoReader.OnSampleProgrocess mOnSampleProcessListener = new TXVideoInfoReader.OnSampleProgrocess() {
        @Override
        public void sampleProcess(int i, Bitmap bitmap) {
            mTCVideoEditView.addBitmap(i, bitmap);
        }
    };

    /**
     * Closes this screen when an EditVideoCompleteEvent is posted on the event bus.
     */
    @Subscriber
    public void onEvent(EditVideoCompleteEvent message) {
        finish();
    }
}
