/*
 * Draws a round play/pause button with a progress ring, using only the state set through play(),
 * pause() and setProgress(). Each setter stores its value and calls invalidate(), and onDraw
 * rebuilds the whole picture from those fields. The paint, oval and path are reused across frames
 * so that drawing allocates nothing.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Round play/pause button of the mini player with a ring showing the playing progress (0..1). */
public class PlayPauseView extends View {

    /**
     * Shared by the ring and the icon; onDraw sets its style, width and colour again before each
     * shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private boolean playing;
    private float progress;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void setProgress(float progress) {
        // NaN becomes 0 and anything else is clamped to 0..1, so the arc sweep in onDraw stays
        // within 0..360 degrees.
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shortest side sets the scale, so a non-square view still draws a circle; for a 160px
        // square, stroke is 10, r is 70 and s is 35.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // r is reduced by a full stroke width, which keeps the outer half of the stroke inside the
        // view.
        float r = size / 2 - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33999999"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.parseColor("#F79200"));
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The sweep starts at -90 degrees (the top) and runs clockwise, so a progress of 0.25
        // sweeps 90 degrees to the right side.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float s = r / 2;
        if (playing) {
            // Two bars, each 0.45*s wide, with a 0.5*s gap centred on cx; for s = 35 the left bar
            // spans cx-24.5 to cx-8.75.
            canvas.drawRect(cx - s * 0.7f, cy - s, cx - s * 0.25f, cy + s, paint);
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.7f, cy + s, paint);
        } else {
            path.reset();
            // The triangle's left edge sits at -0.6*s and its tip at +s, which offsets the play
            // shape to the right of the centre.
            path.moveTo(cx - s * 0.6f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.6f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
