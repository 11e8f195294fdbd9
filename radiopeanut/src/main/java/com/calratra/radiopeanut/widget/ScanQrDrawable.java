/*
 * Draws a scan viewfinder inside its bounds: a translucent black band along all four edges, white
 * L-shaped brackets at each corner, and a thin half-transparent white frame inset from the edges.
 * Stroke width and bracket length are fixed in the constructor, and draw reuses one paint,
 * switching its color between the band and the brackets.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import me.jessyan.art.utils.PixelUtil;

public class ScanQrDrawable extends Drawable {
    private Paint mAngelPaint;
    private Paint mCropFramePaint;
    private Rect mShadowRect;
    private Bitmap mShadow;
    /**
     * Stroke width of the band and brackets, and also how far the inner frame is inset from the
     * bounds.
     */
    private int mAngelWidth;
    private int mAngelLength;
    public ScanQrDrawable() {

        mAngelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mAngelWidth = PixelUtil.dp2px(2);

        mAngelLength = PixelUtil.dp2px(20);

        mAngelPaint.setColor(Color.WHITE);
        mAngelPaint.setStrokeWidth(mAngelWidth);

        mCropFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCropFramePaint.setColor(0x80FFFFFF);
        mCropFramePaint.setStrokeWidth(2.0f);
        mCropFramePaint.setStyle(Paint.Style.STROKE);

        mShadowRect = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        // The frame is inset by one stroke width and the edge lines are centered at half that
        // inset, so with a 6 px stroke the top line sits 3 px in and covers the top 6 px of the
        // bounds.
        int left = rect.left + mAngelWidth;
        int top = rect.top + mAngelWidth;
        int right = rect.right - mAngelWidth;
        int bottom = rect.bottom - mAngelWidth;
        // The paint is shared, so the band color has to be set before the edge lines and white
        // restored before the brackets; swapping these steps would color the wrong strokes.
        mAngelPaint.setColor(0x80000000);
        canvas.drawLine(rect.left, top - mAngelWidth / 2, rect.right, top - mAngelWidth / 2, mAngelPaint);
        canvas.drawLine(left - mAngelWidth / 2, rect.top, left - mAngelWidth / 2, rect.bottom, mAngelPaint);
        canvas.drawLine(rect.left, bottom + mAngelWidth / 2, rect.right, bottom + mAngelWidth / 2, mAngelPaint);
        canvas.drawLine(rect.right - mAngelWidth / 2, rect.top, rect.right - mAngelWidth / 2, rect.bottom, mAngelPaint);

        mAngelPaint.setColor(Color.WHITE);
        // Each bracket arm runs one stroke width past the corner and mAngelLength inward, so the
        // horizontal and vertical arms overlap and the corner comes out square.
        canvas.drawLine(left - mAngelWidth, top - mAngelWidth / 2, left + mAngelLength, top - mAngelWidth / 2, mAngelPaint);
        canvas.drawLine(left - mAngelWidth / 2, top - mAngelWidth, left - mAngelWidth / 2, top + mAngelLength, mAngelPaint);

        canvas.drawLine(right - mAngelLength, top - mAngelWidth / 2, right + mAngelWidth, top - mAngelWidth / 2, mAngelPaint);
        canvas.drawLine(right + mAngelWidth / 2, top - mAngelWidth, right + mAngelWidth / 2, top + mAngelLength, mAngelPaint);

        canvas.drawLine(right + mAngelWidth / 2, bottom - mAngelLength, right + mAngelWidth / 2, bottom + mAngelWidth, mAngelPaint);
        canvas.drawLine(right + mAngelWidth, bottom + mAngelWidth / 2, right - mAngelLength, bottom + mAngelWidth / 2, mAngelPaint);

        canvas.drawLine(left - mAngelWidth, bottom + mAngelWidth / 2, left + mAngelLength, bottom + mAngelWidth / 2, mAngelPaint);
        canvas.drawLine(left - mAngelWidth / 2, bottom + mAngelWidth, left - mAngelWidth / 2, bottom - mAngelLength, mAngelPaint);

        // Drawn last, so the thin frame lies on top of the bracket strokes.
        canvas.drawRect(left, top, right, bottom, mCropFramePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
