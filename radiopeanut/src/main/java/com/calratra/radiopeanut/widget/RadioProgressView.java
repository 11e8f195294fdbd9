/*
 * Draws a fixed-height horizontal progress track for playback time. onDraw reads currentTime and
 * totalTime and draws a coloured line from the left edge to their ratio of the width, then a grey
 * line for the rest. A dot at each end is coloured by whether progress has started or reached the
 * total. One Paint is created lazily and recoloured between strokes.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.jessyan.art.utils.PixelUtil;

public class RadioProgressView extends View {
    private int currentTime;
    private int totalTime;

    private float multiple = 1;
    private float lineWidth = PixelUtil.dp2px(2.0f);
    private Paint vPaint;
    private int left, top, bottom, rigth;
    private int viewHeight = PixelUtil.dp2px(20.0f);

    /**
     * Half of 3dp serves both as the dot radius and as the inset of each dot's centre from the
     * view edges.
     */
    private float circlrWith = PixelUtil.dp2px(3.0f) / 2.0f;
    private int bgColor = 0xFFEEEEEE;
    private int progressColor = 0xFFFFAF00;

    public RadioProgressView(Context context) {
        super(context);
    }

    public RadioProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always viewHeight (20dp).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int rigth, int bottom) {
        super.onLayout(changed, left, top, rigth, bottom);
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.rigth = rigth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (vPaint == null) createNewPaint();
        // The start dot takes the progress colour as soon as currentTime is positive.
        vPaint.setColor(currentTime > 0 ? progressColor : bgColor);
        // Drawn in the view's own coordinates, across its width at half its height.
        float f = getHeight() / 2.0f;
        canvas.drawCircle(circlrWith, f, circlrWith, vPaint);
        // Progress end point; with totalTime 0 the division gives NaN or infinity.
        float ff = 1.0f * currentTime / (totalTime) * getWidth();
        canvas.drawLine(0, f, ff, f, vPaint);
        // The shared paint must be recoloured after the progress segment, so the order of these
        // steps matters.
        vPaint.setColor(bgColor);
        canvas.drawLine(ff, f, getWidth(), f, vPaint);
        // End dot is highlighted only when playback has reached exactly totalTime.
        vPaint.setColor(currentTime == totalTime ? progressColor : bgColor);
        canvas.drawCircle(getWidth() - circlrWith, f, circlrWith, vPaint);
    }

    /**
     * Only colour changes per draw; stroke width, anti-aliasing and STROKE style are set once
     * here.
     */
    private void createNewPaint() {
        vPaint = new Paint();
        vPaint.setAntiAlias(true);
        vPaint.setStrokeWidth(lineWidth);
        vPaint.setStyle(Paint.Style.STROKE);
    }
}
