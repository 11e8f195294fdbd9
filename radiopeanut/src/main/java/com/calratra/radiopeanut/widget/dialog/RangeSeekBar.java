/*
 * Draws a track with a single thumb whose value from 0 to 100 lives in the nested SeekBar holder.
 * setProgress clamps the value, redraws and reports it as not coming from the user. Touches
 * convert x inside the padding to a value, and report the start of tracking, each change, and the
 * end of tracking. The change callback passes the same value as both of its range ends because
 * only one thumb exists.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar running 0 to 100 with one thumb (the left one), telling its listener when the value
 * changes and when a touch starts and ends.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSeekBar = new SeekBar();
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        // Clamps to 0..100 before storing, and the listener receives the clamped value.
        leftSeekBar.progress = Math.max(0, Math.min(100, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, leftSeekBar.progress, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A view with no width inside its padding does not take the touch, which also avoids
        // dividing by zero.
        if (width <= 0) {
            return false;
        }
        // With width 300 and left padding 20, a touch at x = 170 gives 50; touches outside the
        // track clamp to 0 or 100.
        float value = Math.max(0, Math.min(100, (event.getX() - getPaddingLeft()) * 100 / width));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                leftSeekBar.progress = value;
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, value, value, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release also moves the thumb to the lift point, but only onStopTrackingTouch
                // is called, not onRangeChanged.
                leftSeekBar.progress = value;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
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
        float d = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#DDDDDD"));
        // The track is 2dp thick and centred vertically; the thumb radius is 8dp.
        canvas.drawRect(left, cy - d, left + width, cy + d, paint);
        paint.setColor(Color.parseColor("#F79200"));
        canvas.drawCircle(left + width * leftSeekBar.progress / 100f, cy, 8 * d, paint);
    }

    /** One thumb of the bar. */
    public static class SeekBar {
        /**
         * Only this class and RangeSeekBar, which encloses it, can write the value; other code can
         * only read it through getProgress.
         */
        private float progress;

        public float getProgress() {
            return progress;
        }
    }
}
