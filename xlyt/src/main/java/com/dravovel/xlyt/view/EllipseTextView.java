/*
 * showAll is sticky: once it is set, replaceText does nothing. The caller therefore decides first
 * whether the text is shown whole or cut.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text cut to a number of lines with "…" (replaceText), unless it is shown whole
 * (setShowAll(true)).
 */
public class EllipseTextView extends TextView {

    private boolean showAll;

    public EllipseTextView(Context context) {
        super(context);
    }

    public EllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Only true changes the view. setShowAll(false) just lets the next replaceText cut the
        // text again.
        if (showAll) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    public boolean isShowAll() {
        return showAll;
    }

    /** Cuts the text to maxLines lines, ending in "…" when it is longer. */
    public void replaceText(int maxLines) {
        // Keeps a text shown whole from being cut back by a later call.
        if (showAll) {
            return;
        }
        setMaxLines(maxLines);
        // END puts the ellipsis at the end of the last allowed line.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
