/*
 * Shows text in which animated spans redraw the view on each frame. Every time text is set, a
 * refresh listener is attached to the drawable of each RefreshSpan in the displayed text. That
 * listener invalidates the view for as long as it stays attached to a window.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calratra.radiopeanut.util.glide.drawable.RefreshListener;
import com.calratra.radiopeanut.util.glide.drawable.RefreshSpan;

/**
 * Chat line text view that redraws itself while animated pictures (gifts) in its text change
 * frame.
 */
public class SpXTextView extends AppCompatTextView {

    public SpXTextView(Context context) {
        super(context);
    }

    public SpXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws this view while it is attached; once detached it asks to be dropped. */
    private final RefreshListener refresh = () -> {
        if (!isAttachedToWindow()) {
            return false;
        }
        invalidate();
        return true;
    };

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Reads back the text the view stores, which can be a different object from the argument
        // when a span type is requested.
        CharSequence shown = getText();
        if (shown instanceof Spanned) {
            // Searches the full length so that every animated span in the text is hooked.
            for (RefreshSpan span : ((Spanned) shown).getSpans(0, shown.length(), RefreshSpan.class)) {
                span.getInvalidateDrawable().addRefreshListener(refresh);
            }
        }
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        // Feeds the combined text back through setText so that spans arriving in appended text are
        // hooked too.
        setText(getText(), BufferType.SPANNABLE);
    }
}
