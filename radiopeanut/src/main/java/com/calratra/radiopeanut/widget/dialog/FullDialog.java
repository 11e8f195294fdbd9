/*
 * Plays a video URL full screen inside a dialog, using an ExoPlayer built in the constructor and
 * starting at a given position. When the dialog closes through the close button, the
 * exit-fullscreen icon or back, the current position is posted on the event bus with tag "50" and
 * the player is released. Playback end and errors post "-1" instead. A currentPosition of -1
 * selects the close-button layout; any other value shows the exit icon.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;

import me.jessyan.art.integration.EventBusManager;

public class FullDialog extends Dialog implements Player.EventListener {

    private PlayerView fullplayer;
    SimpleExoPlayer mPlayer;
    MediaSource mediaSourceHls;
    /**
     * Initialised before the constructor body runs, so it is ready when the media source is built.
     * It uses the application context and a user agent string built from it.
     */
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(BaseApp.getInstance(),
            Util.getUserAgent(BaseApp.getInstance(), "com.calratra.radiopeanut"));

    public FullDialog(Context context, int theme,long currentPosition,String player) {
        super(context, theme);
        View v = getLayoutInflater().inflate(R.layout.dialog_full, null);
        ImageView s = v.findViewById(R.id.exo_fullscreen);
        View close = v.findViewById(R.id.close);
        s.setImageResource(R.mipmap.hdzb_exit_fullscreen);
        fullplayer = v.findViewById(R.id.fullplayer);
        setContentView(v);
        setDialogTheme();

        // -1 shows only the close button; any other value, including 0, shows only the
        // exit-fullscreen icon.
        if (currentPosition == -1) {
            close.setVisibility(View.VISIBLE);
            s.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            s.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (mPlayer != null) {
                    // Posts and releases only while playback has not reached the duration, or when
                    // the duration is unknown (C.TIME_UNSET).
                    if (mPlayer.getDuration() == C.TIME_UNSET || mPlayer.getCurrentPosition() < mPlayer.getDuration()) {
                        EventBusManager.getInstance().post(mPlayer.getCurrentPosition() + "", "50");
                        mPlayer.release();
                    }
                }
                dismiss();
            }
        });

        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (mPlayer != null) {
                    // This check has no C.TIME_UNSET case. C.TIME_UNSET is a large negative
                    // number, so with an unknown duration the comparison is false and the dialog
                    // is dismissed without posting or releasing.
                    if (mPlayer.getCurrentPosition() < mPlayer.getDuration()) {
                        EventBusManager.getInstance().post(mPlayer.getCurrentPosition() + "", "50");
                        mPlayer.release();
                    }
                }
                dismiss();
            }
        });
        // Built with the application context, not the dialog's. REPEAT_MODE_OFF lets playback end,
        // so STATE_ENDED reaches onPlaybackStateChanged.
        mPlayer = new SimpleExoPlayer.Builder(BaseApp.getInstance()).build();
        mPlayer.setRepeatMode(mPlayer.REPEAT_MODE_OFF);
        mPlayer.addListener(this);
        fullplayer.setPlayer(mPlayer);
        Uri command = Uri.parse(player);
        // A URL containing "m3u8" anywhere is played as HLS; anything else, such as an .mp4 file,
        // goes through the progressive source.
        if(player.contains("m3u8")){
            mediaSourceHls = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(command);
        }else{
            mediaSourceHls = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(command);
        }
        mPlayer.prepare(mediaSourceHls);
        mPlayer.setPlayWhenReady(true);
        // Only a positive position seeks, so 0 and -1 both start from the beginning.
        if(currentPosition > 0){
            mPlayer.seekTo(currentPosition);
        }
    }

    public static FullDialog create(Context context,long currentPosition,String player) {
        return new FullDialog(context, R.style.video_dialog,currentPosition,player);
    }

    /**
     * Called after setContentView. The empty ColorDrawable has color 0, so the window background
     * is transparent, and the window fills the screen from the top.
     */
    private void setDialogTheme() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * On end, the bus gets "-1" with tag "50" and "0" with tag "21"; then the player is released
     * and the dialog closed.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            EventBusManager.getInstance().post("-1", "50");
            EventBusManager.getInstance().post("0", "21");
            mPlayer.release();
            dismiss();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        EventBusManager.getInstance().post("-1", "50");
        mPlayer.release();
        dismiss();
    }

    /**
     * Calling super first lets the dialog close as a cancelable Dialog does. The position is then
     * posted under the same rule as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPlayer != null) {
            if(mPlayer.getDuration() == C.TIME_UNSET || mPlayer.getCurrentPosition()< mPlayer.getDuration()){
                EventBusManager.getInstance().post(mPlayer.getCurrentPosition() + "", "50");
                mPlayer.release();
            }
        }
    }
}
