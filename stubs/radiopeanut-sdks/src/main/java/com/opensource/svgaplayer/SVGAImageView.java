// Stand-in for SVGA's player view: an ImageView that plays a parsed animation's frames on the
// main looper, telling the callback each step, each repeat and the end after the set number of
// loops (0 loops plays until the view is detached). No frame is drawn.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Frames advance by one on each handler post, every 1000/FPS ms by integer division (30 FPS gives
 * 33 ms per frame), whereas the SVGA library drives playback with a ValueAnimator over the frame
 * range.
 */
public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int loopsDone;
    private int frame;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity item = videoItem;
            if (!running || item == null) {
                return;
            }
            int frames = item.getFrames();
            frame++;
            if (frame >= frames) {
                loopsDone++;
                if (loops > 0 && loopsDone >= loops) {
                    running = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                frame = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            } else if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            handler.postDelayed(this, 1000L / item.getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stop();
        this.videoItem = videoItem;
        frame = 0;
    }

    /** Shows the given frame and, with andPlay, plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        SVGAVideoEntity item = videoItem;
        if (item == null || frame < 0 || frame >= item.getFrames()) {
            return;
        }
        stop();
        this.frame = frame;
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) item.getFrames());
        }
        if (andPlay) {
            loopsDone = 0;
            running = true;
            handler.postDelayed(tick, 1000L / item.getFPS());
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
