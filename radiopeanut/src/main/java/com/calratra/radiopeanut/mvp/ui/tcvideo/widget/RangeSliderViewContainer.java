/*
 * Maps clip times in ms linearly onto the view's width and lets the user drag one of two handles
 * to edit a start..end range. onDraw shades the part outside the range and paints a handle bar at
 * each end. ACTION_DOWN picks a handle, each ACTION_MOVE rewrites that handle's time within the
 * length bounds and redraws, and release or cancel passes the range to the listener. init sets the
 * clip length and the range. Until setLengthBounds is called, the minimum length is 0 and the
 * maximum has no limit.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calratra.radiopeanut.mvp.ui.tcvideo.VideoProgressController;

/**
 * Range over a thumbnail strip: the width stands for the whole clip (maxDuration ms), two handles
 * mark the chosen start and end. Dragging a handle moves it; on release the listener gets the
 * (new) range in ms. The range never gets shorter than the minimum or longer than the maximum length.
 */
public class RangeSliderViewContainer extends View {
    private static final int HANDLE_DP = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width in px, found as 12 dp times the screen density (36 px at density 3). It is both
     * the painted bar width and the unit of the grab distance in onTouchEvent.
     */
    private final float mHandleWidth;
    private VideoProgressController mController;
    private OnDurationChangeListener mListener;
    private long mMaxDuration;
    private long mStartTime;
    private long mEndTime;
    private long mMinLength;
    /**
     * Long.MAX_VALUE stands for no upper limit. setLengthBounds also maps any maximum of 0 or less
     * to this value.
     */
    private long mMaxLength = Long.MAX_VALUE;
    /**
     * Set on ACTION_DOWN and cleared on release or cancel. ACTION_MOVE only changes a time while
     * this is 1 or 2.
     */
    private int mDragging; // 0 none, 1 start handle, 2 end handle

    public interface OnDurationChangeListener {
        void onDurationChange(long startTime, long endTime);
    }

    public RangeSliderViewContainer(Context context) {
        this(context, null);
    }

    public RangeSliderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleWidth = HANDLE_DP * context.getResources().getDisplayMetrics().density;
    }

    /** Selects startTime..startTime+duration of a clip maxDuration ms long. */
    public void init(VideoProgressController controller, long startTime, long duration, long maxDuration) {
        mController = controller;
        // Kept at least 1 so that toX and toTime never divide by zero, even for an empty clip.
        mMaxDuration = Math.max(1, maxDuration);
        mStartTime = Math.max(0, Math.min(startTime, mMaxDuration));
        // The end is cut at the clip length: start 8000, duration 5000 and max 10000 give an end
        // of 10000, which is a 2000 ms range.
        mEndTime = Math.min(mStartTime + duration, mMaxDuration);
        invalidate();
    }

    /** Bounds of the range length in ms. */
    public void setLengthBounds(long minLength, long maxLength) {
        mMinLength = minLength;
        mMaxLength = maxLength > 0 ? maxLength : Long.MAX_VALUE;
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mListener = listener;
    }

    public VideoProgressController getController() {
        return mController;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    private float toX(long time) {
        // Example: a width of 600 px, a max of 10000 ms and a time of 2500 ms give x = 150 px.
        return getWidth() * time / (float) mMaxDuration;
    }

    private long toTime(float x) {
        // A width of at least 1 guards the division before layout. x is clamped into 0..w, so the
        // result always lies in 0..mMaxDuration even when the finger leaves the view.
        float w = Math.max(1, getWidth());
        return (long) (Math.max(0, Math.min(w, x)) / w * mMaxDuration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toStart = Math.abs(x - toX(mStartTime));
                float toEnd = Math.abs(x - toX(mEndTime));
                // No handle is taken when the touch is more than two handle widths from both
                // handles, and a tie goes to the start handle. Example: handle 36 px, start at x
                // 100, end at x 400, touch at x 160: toStart is 60, which is within 72, so the
                // start handle is taken.
                mDragging = Math.min(toStart, toEnd) > mHandleWidth * 2 ? 0 : toStart <= toEnd ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                long time = toTime(x);
                if (mDragging == 1) {
                    // Keeps the start at least mMinLength before the end.
                    time = Math.min(time, mEndTime - mMinLength);
                    // Then it clamps at 0 and at mMaxLength before the end. The maximum-length
                    // rule is applied last, so it wins. Example: end 9000, max 5000, finger at
                    // 2000 gives a start of 4000.
                    mStartTime = Math.max(Math.max(0, time), mEndTime - mMaxLength);
                } else if (mDragging == 2) {
                    // Keeps the end at least mMinLength after the start.
                    time = Math.max(time, mStartTime + mMinLength);
                    // Then the end is capped at the clip end and at min(mMaxLength, mMaxDuration)
                    // past the start. Example: start 1000, max length 5000, clip 10000, finger at
                    // 8000 gives an end of 6000.
                    mEndTime = Math.min(Math.min(mMaxDuration, time), mStartTime + Math.min(mMaxLength, mMaxDuration));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The range is reported on both up and cancel, even if no handle was dragged, so
                // the listener may receive an unchanged range.
                if (mListener != null) {
                    mListener.onDurationChange(mStartTime, mEndTime);
                }
                mDragging = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toX(mStartTime);
        float right = toX(mEndTime);
        int h = getHeight();
        // Half-transparent shading covers 0..left and right..width, the parts outside the range.
        mPaint.setColor(0x80000000);
        canvas.drawRect(0, 0, left, h, mPaint);
        canvas.drawRect(right, 0, getWidth(), h, mPaint);
        mPaint.setColor(Color.parseColor("#FFF79200"));
        // Both handle bars are drawn inside the range: the start bar just right of left, and the
        // end bar just left of right.
        canvas.drawRect(left, 0, left + mHandleWidth, h, mPaint);
        canvas.drawRect(right - mHandleWidth, 0, right, h, mPaint);
    }
}
