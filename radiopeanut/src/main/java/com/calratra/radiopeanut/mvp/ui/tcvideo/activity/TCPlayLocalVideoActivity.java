/*
 * Plays one local video file inside a SurfaceView that is resized to fit the video. launch passes
 * the path as an extra, and getIntentData reads it back. initData registers a SurfaceHolder
 * callback and creates a single MediaPlayer whose output follows the surface's create, change and
 * destroy events. The first surface creation starts asynchronous preparation, and each size the
 * player reports resizes and centers the view. onPause and onResume pause and restart the same
 * player, and onDestroy releases it.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calratra.radiopeanut.R;

import java.io.IOException;

public class TCPlayLocalVideoActivity extends SimpleActivity {


    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.relative_layout)
    RelativeLayout mParent;
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts playback just in
     * that case.
     */
    private boolean mIsPause = false;
    /**
     * Limits startPlay to the first surfaceCreated; later recreations only reattach the surface,
     * since setDataSource is legal only on an idle player.
     */
    private boolean mHasInit =false;

    /**
     * The extra key must match the one getIntentData reads.
     */
    public static void launch(Context context, String videoPath){
        Intent intent = new Intent(context,TCPlayLocalVideoActivity.class);
        intent.putExtra("video_path",videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        getIntentData();
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mMediaPlayer.setSurface(holder.getSurface());
                if(!mHasInit) {
                    startPlay();
                    mHasInit = true;
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mMediaPlayer.setSurface(holder.getSurface());
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the player from the surface that is going away; the next surfaceCreated
                // attaches the new one.
                mMediaPlayer.setSurface(null);
            }
        });
        mMediaPlayer = new MediaPlayer();
    }//初始化数据

    private void startPlay(){
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            // prepareAsync returns at once, so playback starts from this listener, which is
            // registered before preparation begins.
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> mMediaPlayer.start());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) ->
                    changeVideoSize());
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsPause){
            mMediaPlayer.start();
            mIsPause = false;
        }
    }

    @Override
    protected void onPause() {
        if(mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIsPause = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMediaPlayer.release();
        super.onDestroy();
    }

    public void changeVideoSize() {
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();

        int surfaceWidth = mSurfaceView.getWidth();
        int surfaceHeight = mSurfaceView.getHeight();

        //竖屏、横屏模式下都取宽、高缩放比中的较大值
        float max = Math.max((float) videoWidth / (float) surfaceWidth,(float) videoHeight / (float) surfaceHeight);

        //视频宽高分别/最大倍数值 计算出放大后的视频尺寸
        videoWidth = (int) Math.ceil((float) videoWidth / max);
        videoHeight = (int) Math.ceil((float) videoHeight / max);

        //无法直接设置视频尺寸，将计算出的视频尺寸设置到surfaceView 让视频自动填充。
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        // Centers the resized view in the parent layout, leaving empty space on the shorter side.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, mParent.getId());
        mSurfaceView.setLayoutParams(layoutParams);
    }

    private void getIntentData() {
        mVideoPath= getIntent().getStringExtra("video_path");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tcplay_local_video;
    }
}
