/*
 * Builds the text for a post and passes it to setText of the inherited expandable text view. A
 * topIndex above 0 adds the coloured pinned label followed by a space, and null content adds
 * nothing after it.
 */
package com.calratra.radiopeanut.widget.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.Spanny;

/**
 * Post text in a community list: a pinned post (top index above 0) starts with the pinned label,
 * and the text opens and closes like {@link com.calratra.radiopeanut.widget.ExpandableTextView}.
 */
public class ExpandableTextView extends com.calratra.radiopeanut.widget.ExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(int topIndex, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (topIndex > 0) {
            text.append(new Spanny().append(getContext().getString(R.string.widget_pinned),
                    new android.text.style.ForegroundColorSpan(0xFFF79200))).append(' ');
        }
        text.append(content == null ? "" : content);
        setText(text);
    }
}
