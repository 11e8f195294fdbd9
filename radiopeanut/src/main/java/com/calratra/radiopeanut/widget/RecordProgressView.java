/*
 * Draws the recording bar from four values: elapsed time, maximum and minimum durations, and the
 * list of clip ends. Each position is a millisecond value divided by maxDuration and then scaled
 * to the view width. clipComplete records the current progress as a divider, and release empties
 * the dividers and resets the time for the next recording.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar over the recorder: fills as recording time (ms) grows towards the maximum, marks the
 * minimum length while setShowMin(true), and keeps a divider at each clip made with clipComplete.
 */
public class RecordProgressView extends View {

    private final Paint paint = new Paint();
    private final List<Integer> clips = new ArrayList<>();
    /**
     * This is the divisor for every position in onDraw, so it defaults to 60000 ms and
     * setMaxDuration never lets it drop below 1.
     */
    private int maxDuration = 60000;
    private int minDuration;
    private boolean showMin;
    private int progress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setShowMin(boolean showMin) {
        this.showMin = showMin;
        invalidate();
    }

    public void setProgress(int milliSecond) {
        progress = milliSecond;
        invalidate();
    }

    public void clipComplete() {
        // Each clip boundary is the progress value at the moment of the call, so setProgress must
        // have been called for the latest time first.
        clips.add(progress);
        invalidate();
    }

    public void release() {
        clips.clear();
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.parseColor("#F79200"));
        // The fill is capped at the full width; with w = 600 and maxDuration = 60000, a progress
        // of 15000 fills 150px.
        canvas.drawRect(0, 0, w * Math.min(1f, progress / (float) maxDuration), h, paint);
        paint.setColor(Color.WHITE);
        for (int clip : clips) {
            // Every divider is 2px wide and centred on its time; on a 600px bar, a clip at 30000
            // ms sits at x = 300.
            float x = w * clip / (float) maxDuration;
            canvas.drawRect(x - 1, 0, x + 1, h, paint);
        }
        // The minimum-length marker appears only when it is both switched on and greater than
        // zero.
        if (showMin && minDuration > 0) {
            float x = w * minDuration / (float) maxDuration;
            canvas.drawRect(x - 1, 0, x + 1, h, paint);
        }
    }
}
