/*
 * Passes taps on empty space up to the enclosing row, while taps on items go to the RecyclerView
 * as usual.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView inside a list row: a tap on its blank area (not on a child) is handed to the row,
 * so the row's own click still works around the pictures.
 */
public class BlankRecyclerView extends RecyclerView {

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        // Returning false on a touch over no child means this view takes no part in the gesture,
        // so the touch goes back up to the row, which can handle it as a click.
        if (child == null) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
