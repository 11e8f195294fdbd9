/*
 * Plays the picked pictures as a looping slide show. A main-thread Handler drives it, the play
 * button toggles it, and onResume and onPause start and stop it. The tool bar fragment calls the
 * OnItemClickListener methods, and the switch button changes the pace. On next step the show
 * stops, a progress fragment covers the screen, and a TXVideoEditer reports back through the
 * process listener. Success opens the publish screen and finishes; failure restarts the show.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;

/**
 * Joins the chosen pictures into a short video: previews them as a slide show (play/pause),
 * hosts the tool bar (TCChooseFragment for pictures) and on "next" has the editor generate the
 * video, then opens the publish screen.
 */
public class TCPictureJoinActivity extends SimpleActivity implements TCChooseFragment.OnItemClickListener, TXVideoEditer.TXVideoProcessListener {
    private static final String KEY_IMAGES = "key_images";
    private static final String KEY_TOPIC = "extra_stringinfo";
    /**
     * Delay per slide in milliseconds, indexed by mSpeed: 0 is 1500 and 1 is 800.
     */
    private static final long[] SLIDE_MS = {1500, 800};

    View mBtnBack;
    FrameLayout mPlayer;
    ImageView mIbPlay;
    ViewGroup mFragmentContainer;
    View mLoadingContainer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<String> mImages;
    private TopicTag mTopicTag;
    private ImageView mSlide;
    /**
     * Always in 0..size-1, because showSlide wraps it.
     */
    private int mIndex;
    private int mSpeed;
    private boolean mPlaying;
    private TXVideoEditer mEditer;
    private VideoWorkProgressFragment mWorkProgressFragment;

    /**
     * Re-posts itself after each slide, so one post keeps the show running until removeCallbacks
     * stops it.
     */
    private final Runnable mNextSlide = new Runnable() {
        @Override
        public void run() {
            showSlide(mIndex + 1);
            mHandler.postDelayed(this, SLIDE_MS[mSpeed]);
        }
    };

    public static void launch(Context context, ArrayList<String> images, TopicTag tag) {
        Intent intent = new Intent(context, TCPictureJoinActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        // The tag is optional; when it is left out, the later read yields null.
        if (tag != null) {
            intent.putExtra(KEY_TOPIC, tag);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picture_join;
    }

    @Override
    protected void initData() {
        mBtnBack = findViewById(R.id.back_container);
        mPlayer = findViewById(R.id.editer_fl_video);
        mIbPlay = findViewById(R.id.editer_ib_play);
        mFragmentContainer = findViewById(R.id.editer_fl_container);
        mLoadingContainer = findViewById(R.id.loading_container);
        mImages = getIntent().getStringArrayListExtra(KEY_IMAGES);
        mTopicTag = getIntent().getParcelableExtra(KEY_TOPIC);
        // Without pictures the screen closes, because showSlide and the publish step both index
        // into the list.
        if (mImages == null || mImages.isEmpty()) {
            finish();
            return;
        }
        mSlide = new ImageView(this);
        mSlide.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Index 0 places the slide beneath the player's other children, such as the play button.
        mPlayer.addView(mSlide, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBtnBack.setOnClickListener(v -> finish());
        mIbPlay.setOnClickListener(v -> setPlaying(!mPlaying));
        showSlide(0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.editer_fl_container, TCChooseFragment.newInstance(TCChooseFragment.TYPE_IMAGE)).commit();
    }

    private void showSlide(int index) {
        // The modulo wraps past the last picture. With three pictures, showing index 2 and asking
        // for 3 gives 0.
        mIndex = index % mImages.size();
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
        // slide empty.
        mSlide.setImageBitmap(BitmapFactory.decodeFile(mImages.get(mIndex)));
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        // Removing the pending callback first keeps at most one slide queued, so repeated calls
        // never speed the show up.
        mHandler.removeCallbacks(mNextSlide);
        if (playing) {
            mHandler.postDelayed(mNextSlide, SLIDE_MS[mSpeed]);
        }
        // The button is dimmed while playing and fully opaque while paused.
        mIbPlay.setAlpha(playing ? 0.3f : 1f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPlaying(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setPlaying(false);
    }

    @Override
    public void onClickCutter() {
    }

    @Override
    public void onClickCover() {
        Toast.makeText(this, "图片视频以第一张图片为封面", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickMusic() {
    }

    @Override
    public void onClickStaticFilter() {
        Toast.makeText(this, "暂不支持滤镜", Toast.LENGTH_SHORT).show();
    }

    /** Switches the slide show between the slow and the quick pace. */
    @Override
    public void onClickSwitchImage() {
        // Cycles 0, 1, 0. Calling setPlaying with the current state restarts the delay at the new
        // pace, but only if the show is playing.
        mSpeed = (mSpeed + 1) % SLIDE_MS.length;
        setPlaying(mPlaying);
    }

    @Override
    public void onClickNextStep() {
        setPlaying(false);
        // The progress fragment is created once and reused. Its stop button cancels the current
        // editor and dismisses the fragment.
        if (mWorkProgressFragment == null) {
            mWorkProgressFragment = VideoWorkProgressFragment.newInstance("视频生成中");
            mWorkProgressFragment.setOnClickStopListener(v -> {
                mEditer.cancel();
                mWorkProgressFragment.dismiss();
            });
        }
        mWorkProgressFragment.setProgress(0);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.loading_container, mWorkProgressFragment).commitAllowingStateLoss();
        mEditer = new TXVideoEditer(this);
        mEditer.setVideoProcessListener(this);
        mEditer.processVideo();
    }

    @Override
    public void onProcessProgress(float progress) {
        // The editor may call back off the main thread, so the update is posted to the UI thread.
        // The 0..1 fraction becomes a percentage, so 0.42 shows as 42.
        runOnUiThread(() -> mWorkProgressFragment.setProgress((int) (progress * 100)));
    }

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        runOnUiThread(() -> {
            mWorkProgressFragment.dismiss();
            if (result.retCode != 0) {
                Toast.makeText(this, "视频生成失败：" + result.descMsg, Toast.LENGTH_SHORT).show();
                setPlaying(true);
                return;
            }
            // The first picture serves as the cover. The length is the picture count times the
            // current slide delay, so four pictures at 1500 give 6000.
            TCPublishVideoActivity.launch(this, null, mImages.get(0), 1, mImages.size() * SLIDE_MS[mSpeed], 4, mTopicTag);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending slide keeps the Handler from touching the views after destroy.
        mHandler.removeCallbacks(mNextSlide);
    }
}
