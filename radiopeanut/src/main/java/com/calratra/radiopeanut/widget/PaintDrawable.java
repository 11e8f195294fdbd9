/*
 * Base class for drawables that paint with one Paint. Subclasses supply draw(). The colour, alpha
 * and colour filter set here all go to that Paint, which starts as an anti-aliased fill with a
 * default colour.
 */
package com.calratra.radiopeanut.widget;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PaintDrawable extends Drawable {

    protected Paint mPaint;

    protected PaintDrawable() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT whatever the paint's alpha is, so callers never treat this drawable
        // as opaque.
        return PixelFormat.TRANSLUCENT;
    }

}
