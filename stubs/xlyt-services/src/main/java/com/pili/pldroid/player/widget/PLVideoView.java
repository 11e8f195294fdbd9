// Stand-in for PLDroidPlayer 1.x PLVideoView: a FrameLayout with a SurfaceView that plays a path through
// PLMediaPlayer. It shows the buffering indicator while preparing and the cover until playback starts, hands
// itself to the media controller, and keeps the screen on while playing if asked.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final SurfaceView surface;
    private SurfaceHolder holder;
    private PLMediaPlayer player;
    private AVOptions options;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean screenOnWhilePlaying;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private View bufferingIndicator;
    private View coverView;
    private IMediaController controller;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnSeekCompleteListener onSeekComplete;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) {
                    player.setDisplay(h);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setAVOptions(AVOptions avOptions) {
        options = avOptions;
    }

    /** Drops what was playing and prepares the new path; start() may come before prepared. */
    public void setVideoPath(String path) {
        release();
        player = new PLMediaPlayer(getContext(), options);
        player.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer p) {
                prepared = true;
                show(bufferingIndicator, false);
                if (controller != null) {
                    controller.setEnabled(true);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(p);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer p) {
                setKeepScreenOn(false);
                if (onCompletion != null) {
                    onCompletion.onCompletion(p);
                }
            }
        });
        player.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer p, int errorCode) {
                prepared = false;
                show(bufferingIndicator, false);
                setKeepScreenOn(false);
                return onError != null && onError.onError(p, errorCode);
            }
        });
        player.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PLMediaPlayer p) {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(p);
                }
            }
        });
        if (holder != null) {
            player.setDisplay(holder);
        }
        show(bufferingIndicator, true);
        show(coverView, true);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            show(bufferingIndicator, false);
            if (onError != null) {
                onError.onError(player, -1);
            }
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
        setKeepScreenOn(false);
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        show(coverView, false);
        setKeepScreenOn(screenOnWhilePlaying);
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null) {
            player.pause();
        }
        setKeepScreenOn(false);
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public int getBufferPercentage() {
        // A fixed 0 or 100 in this stub; PLDroidPlayer reports how much of the stream has actually
        // buffered.
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return getDuration() > 0;
    }

    @Override
    public boolean canSeekForward() {
        return getDuration() > 0;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setDisplayAspectRatio(int ratio) {
        // The ratio is only stored and read back, and the surface always fills the view, unlike
        // PLDroidPlayer, which scales the video to the chosen ratio.
        aspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public void setMediaController(IMediaController mediaController) {
        if (controller != null) {
            controller.hide();
        }
        controller = mediaController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }
}
