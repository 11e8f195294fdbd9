/*
 * A TextView subclass that keeps AppCompatTextView's behaviour unchanged: all three constructors
 * and onDraw just delegate to the parent, so it can stand wherever a plain text view is used,
 * including in XML layouts.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ComposingText extends AppCompatTextView {

    public ComposingText(Context context) {
        super(context);
    }

    public ComposingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposingText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
