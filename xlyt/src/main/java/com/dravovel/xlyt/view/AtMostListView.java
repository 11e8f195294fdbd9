/*
 * Only the height pass differs from ListView; the width spec is passed on unchanged.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that shows all its rows at full height, for lists inside a scrolling page.
 */
public class AtMostListView extends ListView {

    public AtMostListView(Context context) {
        super(context);
    }

    public AtMostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the largest size MeasureSpec can carry, since the top two bits hold the mode,
        // together with AT_MOST. ListView then lays out every row and reports their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
