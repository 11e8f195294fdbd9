/*
 * Decides on every touch event whether the parent may intercept. A press claims the gesture, and
 * each move keeps it only while this view can still scroll the way the finger goes. Up or cancel
 * releases it. The base ScrollView still handles every event afterwards.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView placed inside another scrolling parent: while it can still scroll in the direction
 * of the drag, it keeps the touch from the parent.
 */
public class InnerScrollView extends ScrollView {

    private float mLastY;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claims the gesture at once, so the parent cannot take it before the first move
                // arrives.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which scrolls the content down, so
                // direction 1 is checked. At that edge the parent gets the drag.
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                boolean canScroll = canScrollVertically(dy > 0 ? 1 : -1);
                getParent().requestDisallowInterceptTouchEvent(canScroll);
                break;
            default:
                // Up, cancel and any other action hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
