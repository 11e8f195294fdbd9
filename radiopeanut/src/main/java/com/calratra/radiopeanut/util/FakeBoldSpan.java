/*
 * Thickens glyphs by switching the paint to fill-and-stroke with a thin stroke, and recolours them
 * only when a colour was supplied. The public constructors funnel into a private one that takes a
 * boxed Integer, where null means the paint keeps its own colour.
 */
package com.calratra.radiopeanut.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws text a little bolder (fake bold with a thin stroke) and, when a colour is given, in
 * that colour.
 */
public class FakeBoldSpan extends CharacterStyle {

    private final float strokeWidth;
    private final Integer color;

    public FakeBoldSpan() {
        this(0.8f, null);
    }

    public FakeBoldSpan(int color) {
        this(0.8f, color);
    }

    /** strokeWidth 0 keeps the default stroke. */
    public FakeBoldSpan(float strokeWidth, int color) {
        this(strokeWidth, Integer.valueOf(color));
    }

    private FakeBoldSpan(float strokeWidth, Integer color) {
        // Negative widths also fall back to 0.8.
        this.strokeWidth = strokeWidth > 0 ? strokeWidth : 0.8f;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(TextPaint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(strokeWidth);
        if (color != null) {
            tp.setColor(color);
        }
    }
}
