/*
 * Takes the editor, video info, thumbnails and cut range from the shared TCVideoEditerWrapper,
 * which must be filled before this screen opens. While visible, it loops the preview over the cut
 * range. The tool bar, cutter and cover picker take turns in one panel container. On next step the
 * editor cuts to the range and writes a 720p file to the cache folder, and a progress fragment can
 * cancel it. Success opens the publish screen, posts EditVideoCompleteEvent and finishes; an error
 * restarts the preview.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.event.EditVideoCompleteEvent;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCConstants;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCVideoEditerWrapper;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseCoverFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCCutterFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.art.integration.EventBusManager;

/**
 * Edits the clip the cutting screen prepared (held by TCVideoEditerWrapper): it previews the cut
 * range in a loop, hosts the tool bar (TCChooseFragment), the fine cutter (TCCutterFragment) and
 * the cover picker (TCChooseCoverFragment), and on "next" generates the video and opens the
 * publish screen with the clip and its cover.
 */
public class TCVideoEditerActivity extends SimpleActivity implements TCChooseFragment.OnItemClickListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoProcessListener {
    /**
     * Bound to fragment_container, where the generation progress fragment is shown.
     */
    View mLoadingContainer;

    private TCVideoEditerWrapper mWrapper;
    private TXVideoEditer mEditer;
    private String mVideoPath;
    private String mCoverPath;
    private TopicTag mTopicTag;
    private int mVideoFrom;
    private VideoWorkProgressFragment mWorkProgressFragment;
    private TCChooseFragment mChooseFragment;
    private TCCutterFragment mCutterFragment;
    private TCChooseCoverFragment mCoverFragment;
    /**
     * Set while a video is being generated, so a second next-step tap does nothing. It is cleared
     * on cancel and on completion.
     */
    private boolean mProcessing;
    /**
     * A fresh timestamped .mp4 path for each generation, which is later handed to the publish
     * screen.
     */
    private String mOutputPath;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_editer;
    }

    @Override
    protected void initData() {
        mLoadingContainer = findViewById(R.id.fragment_container);
        mWrapper = TCVideoEditerWrapper.getInstance();
        mEditer = mWrapper.getEditer();
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        // The source type defaults to 4 and is passed unchanged to the publish screen.
        mVideoFrom = getIntent().getIntExtra("type", 4);
        mTopicTag = getIntent().getParcelableExtra("extra_stringinfo");
        // The cutting screen must have loaded the clip into the wrapper first.
        if (mEditer == null || mWrapper.getTXVideoInfo() == null) {
            Toast.makeText(this, "读取视频信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.back_container).setOnClickListener(v -> finish());
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        param.videoView = (FrameLayout) findViewById(R.id.editer_fl_video);
        // The preview view must be set on the editor before the playback calls in onResume.
        mEditer.initWithPreview(param);
        showChoose();
    }

    private long cutStart() {
        return mWrapper.getCutterStartTime();
    }

    private long cutEnd() {
        long end = mWrapper.getCutterEndTime();
        // An end of 0 means no range was set, so the whole clip is used. For example, start 0, end
        // 0 and a duration of 15000 give 0..15000.
        return end > 0 ? end : mWrapper.getTXVideoInfo().duration;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEditer != null) {
            // The listener is registered only while visible, so onPreviewFinishedWrapper restarts
            // the loop only in the foreground.
            mWrapper.addTXVideoPreviewListenerWrapper(this);
            mEditer.startPlayFromTime(cutStart(), cutEnd());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEditer != null) {
            mWrapper.removeTXVideoPreviewListenerWrapper(this);
            mEditer.stopPlay();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace keeps exactly one panel in the container. commitAllowingStateLoss tolerates
        // calls made after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.editer_fl_container, fragment).commitAllowingStateLoss();
    }

    /** Back to the tool bar. */
    public void showChoose() {
        // Panels are cached, so returning to one reuses the same fragment instance.
        if (mChooseFragment == null) {
            mChooseFragment = TCChooseFragment.newInstance(TCChooseFragment.TYPE_VIDEO);
        }
        showFragment(mChooseFragment);
    }

    /** Plays the clip from timeMs to the end of the cut range. */
    public void previewAtTime(long timeMs) {
        if (mEditer != null) {
            mEditer.startPlayFromTime(timeMs, cutEnd());
        }
    }

    @Override
    public void onClickCutter() {
        if (mCutterFragment == null) {
            mCutterFragment = new TCCutterFragment();
        }
        showFragment(mCutterFragment);
    }

    @Override
    public void onClickCover() {
        if (mCoverFragment == null) {
            mCoverFragment = new TCChooseCoverFragment();
            mCoverFragment.setListener(this::saveCover);
        }
        // The thumbnails are re-read on every open, because more may have been added since the
        // last time.
        mCoverFragment.setBitmaps(mWrapper.getAllThumbnails());
        showFragment(mCoverFragment);
    }

    /** The cut button of the tool bar opens the cutter. */
    @Override
    public void onClickMusic() {
        onClickCutter();
    }

    @Override
    public void onClickStaticFilter() {
        Toast.makeText(this, "暂不支持滤镜", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickSwitchImage() {
    }

    /**
     * A null bitmap skips saving but still returns to the tool bar. A failed write leaves
     * mCoverPath unchanged, possibly null.
     */
    private void saveCover(Bitmap bitmap) {
        if (bitmap != null) {
            File dir = new File(TCConstants.SD_VIDEO_CACHE);
            dir.mkdirs();
            // The millisecond timestamp gives each save a new file, so earlier covers are never
            // overwritten.
            File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                mCoverPath = file.getAbsolutePath();
            } catch (IOException e) {
                Toast.makeText(this, "封面保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        showChoose();
    }

    @Override
    public void onClickNextStep() {
        if (mProcessing) {
            return;
        }
        mProcessing = true;
        // The preview is stopped before the same editor starts generating.
        mEditer.stopPlay();
        if (mWorkProgressFragment == null) {
            mWorkProgressFragment = VideoWorkProgressFragment.newInstance("视频生成中");
            mWorkProgressFragment.setOnClickStopListener(v -> cancelProcess());
        }
        mWorkProgressFragment.setProgress(0);
        mWorkProgressFragment.setDismissed(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mWorkProgressFragment).commitAllowingStateLoss();
        // The cut range applies to the output, so the file covers only cutStart..cutEnd.
        mEditer.setCutFromTime(cutStart(), cutEnd());
        mEditer.setVideoProcessListener(this);
        File dir = new File(TCConstants.SD_VIDEO_CACHE);
        dir.mkdirs();
        mOutputPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Generation progress and completion are routed to the process-listener methods, so both
        // paths share the same UI handling.
        mEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                onProcessProgress(progress);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                onProcessComplete(result);
            }
        });
        mEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mOutputPath);
    }

    /**
     * Clears the guard first so next step works again, then restarts the looping preview.
     */
    private void cancelProcess() {
        mProcessing = false;
        mEditer.cancel();
        dismissProgress();
        mEditer.startPlayFromTime(cutStart(), cutEnd());
    }

    private void dismissProgress() {
        // isAdded skips dismiss when the fragment was never attached or has already been removed.
        if (mWorkProgressFragment != null && mWorkProgressFragment.isAdded()) {
            mWorkProgressFragment.dismiss();
        }
    }

    @Override
    public void onProcessProgress(float progress) {
        runOnUiThread(() -> {
            if (mWorkProgressFragment != null) {
                mWorkProgressFragment.setProgress((int) (progress * 100));
            }
        });
    }

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        // Completion may arrive on the editor's thread, so all UI work is posted to the main
        // thread.
        runOnUiThread(() -> {
            mProcessing = false;
            dismissProgress();
            if (result.retCode != 0) {
                Toast.makeText(this, "视频生成失败：" + result.descMsg, Toast.LENGTH_SHORT).show();
                mEditer.startPlayFromTime(cutStart(), cutEnd());
                return;
            }
            // The length passed is the cut span, so a range of 2000..12000 gives 10000. The cover
            // path is null if no cover was saved.
            TCPublishVideoActivity.launch(this, mOutputPath, mCoverPath, 0, cutEnd() - cutStart(), mVideoFrom, mTopicTag);
            EventBusManager.getInstance().post(new EditVideoCompleteEvent());
            finish();
        });
    }

    /**
     * Progress is not used here; only the end of the preview matters.
     */
    @Override
    public void onPreviewProgressWrapper(int milliSecond) {
    }

    @Override
    public void onPreviewFinishedWrapper() {
        // Loops the preview inside the cut range.
        mEditer.startPlayFromTime(cutStart(), cutEnd());
    }
}
