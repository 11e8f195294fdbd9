/*
 * Measures every adapter row without constraints and fixes its own width to the widest row plus
 * padding, unless the parent already dictates an exact width.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list (of a popup) as wide as its widest row.
 */
public class WarpWidthListView extends ListView {

    public WarpWidthListView(Context context) {
        super(context);
    }

    public WarpWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // An exact width from the parent is kept as it is, and with no adapter the list measures
        // as a plain ListView.
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, this);
                row.measure(unspecified, unspecified);
                width = Math.max(width, row.getMeasuredWidth());
            }
            // Example: rows 120 and 180 px wide with 8 px of padding on each side give an exact
            // width of 196 px; an empty adapter gives just the padding.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
