/*
 * Draws a span's text as small white text on a rounded, colored rectangle. getSize measures the
 * text, adds twice the corner radius and stores the result in mSize, which draw reuses for the box
 * width. Because of that, draw depends on getSize having run first for the same span.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import me.jessyan.art.utils.PixelUtil;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;
    private int mRadius;
    private int mSize;

    /**
     * @param color         背景颜色
     */
    public RadiusBackgroundSpan(int color, int padding_X) {
        mColor = color;
        mRadius = PixelUtil.dp2px(2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With 40px of text and a 4px radius, mSize is 48. The box that draw fills is then only
        // 36px wide.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);

        RectF rect = new RectF(x, y + paint.ascent() + PixelUtil.dp2px(3), x + mSize*3/4, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        paint.setTextSize(PixelUtil.dp2px(9));
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + (mSize*3/4 - PixelUtil.dp2px(9) * 2) / 2, y - PixelUtil.dp2px(1), paint);
    }
}
