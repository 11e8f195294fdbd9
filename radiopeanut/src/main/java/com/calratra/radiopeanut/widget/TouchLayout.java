/*
 * Provides a FrameLayout that never intercepts or consumes touches itself, and on each event it
 * receives asks its parent to allow interception again, so enclosing scrolling containers can take
 * over gestures.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchLayout extends FrameLayout {
    public TouchLayout(@NonNull Context context) {
        super(context);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passing false re-enables interception for the parent, and through it for the ancestors
        // above it, undoing any earlier request from a child.
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(false);
        // Returning false means that once a down event reaches this view unhandled, the rest of
        // that gesture goes to the parent instead.
        return false;
    }
}
