package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Chat line text view that redraws itself while animated image spans (gifts, emoji) in its text
 * change frame.
 */
public class SpXTextView extends AppCompatTextView {

    public SpXTextView(Context context) {
        super(context);
    }

    public SpXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (text instanceof Spanned) {
            for (android.text.style.ImageSpan span : ((Spanned) text).getSpans(0, text.length(),
                    android.text.style.ImageSpan.class)) {
                Drawable d = span.getDrawable();
                if (d != null) {
                    d.setCallback(this);
                }
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        invalidate();
    }
}
