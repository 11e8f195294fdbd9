/*
 * Draws a horizontal seek bar from 0 to 100 and reports changes to one listener. Playback pushes
 * positions through setProgress, and touch events move the thumb directly. The dragging flag is
 * shared between the two, so incoming playback updates are ignored while a finger is down. The
 * reached field records the furthest percent seen, and touch input is capped at it whenever
 * dragAll is false.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Playback seek bar running 0 to 100. While dragging is limited (setDragProgress(false, p)) the
 * thumb cannot be dragged past the furthest point played so far (at least p); once a track is
 * complete (setDragProgress(true, ..)) the whole bar can be dragged.
 */
public class SignSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * This is the upper limit for touches while dragAll is false; playback only ever raises it,
     * but setDragProgress can set it to any clamped value.
     */
    private float reached;
    private boolean dragAll = true;
    private int duration;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /** Moves the bar to percent (0-100) as playback reaches progressMs; ignored while the user drags. */
    public void setProgress(float percent, int progressMs) {
        if (dragging) {
            return;
        }
        progress = clamp(percent);
        // Keeps the furthest point played so that a later drag can go back to it.
        reached = Math.max(reached, progress);
        invalidate();
        if (listener != null) {
            // The listener gets the truncated int and the exact float; 42.7 is passed as 42 and
            // 42.7, with fromUser false.
            listener.onProgressChanged(this, (int) progress, progress, false);
        }
    }

    public void setDragProgress(boolean dragAll, float reachedPercent) {
        this.dragAll = dragAll;
        // This replaces the furthest point instead of taking the maximum, so it can move the limit
        // backwards.
        this.reached = clamp(reachedPercent);
    }

    private static float clamp(float p) {
        return Math.max(0, Math.min(100, p));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is disabled, or has no width left inside its padding, does not take the
        // touch, and this also prevents a division by zero below.
        if (!isEnabled() || getWidth() <= getPaddingLeft() + getPaddingRight()) {
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Converts the touch x inside the padding to a percent: with width 200 and left padding
        // 10, a touch at x = 110 gives 50.
        float p = clamp((event.getX() - getPaddingLeft()) * 100f / width);
        if (!dragAll) {
            // With reached = 30, that touch at 50 is held at 30.
            p = Math.min(p, reached);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Keeps a scrolling parent from taking the gesture away while the thumb is being
                // moved.
                getParent().requestDisallowInterceptTouchEvent(true);
                progress = p;
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, (int) progress, progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag here lets playback's setProgress calls move the bar again.
                dragging = false;
                progress = p;
                invalidate();
                if (listener != null) {
                    // On release, the final position goes to both callbacks, with
                    // getProgressOnActionUp called first.
                    listener.getProgressOnActionUp(this, (int) progress, progress);
                    listener.getProgressOnFinally(this, (int) progress, progress, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float cy = getHeight() / 2f;
        float h = getResources().getDisplayMetrics().density * 2;
        paint.setColor(Color.parseColor("#33999999"));
        canvas.drawRect(left, cy - h / 2, left + width, cy + h / 2, paint);
        // The thumb's x comes from the same padding and width used for touches, so a drawn
        // position and a touched position agree.
        float x = left + width * progress / 100f;
        paint.setColor(Color.parseColor("#F79200"));
        canvas.drawRect(left, cy - h / 2, x, cy + h / 2, paint);
        // The thumb radius is three times the track height, which is 2dp.
        canvas.drawCircle(x, cy, h * 3, paint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        /**
         * This has an empty default body, so listeners only need to implement the other two
         * methods.
         */
        default void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
