/*
 * The expand flag and the visibility always change together, and the panel starts open.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel that folds away (collapse) and opens again (expand).
 */
public class ExpandLayout extends LinearLayout {

    private boolean expand = true;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        expand = false;
        // GONE rather than INVISIBLE, so the folded panel gives its space back to the layout.
        // There is no animation.
        setVisibility(GONE);
    }
}
