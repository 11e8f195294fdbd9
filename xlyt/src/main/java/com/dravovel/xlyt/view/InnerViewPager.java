/*
 * Touch handling wraps dispatchTouchEvent, so the listener sees each point before ViewPager or its
 * pages process it. Paging itself is left unchanged.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside another pager or a list: it keeps the swipes for itself, and tells the
 * OnViewpagerTouchListener where a touch went down and where it was lifted.
 */
public class InnerViewPager extends ViewPager {

    public interface OnViewpagerTouchListener {
        void onDown(int x, int y);

        void onUp(int x, int y);
    }

    private OnViewpagerTouchListener touchListener;

    public InnerViewPager(Context context) {
        super(context);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewpagerTouchListener(OnViewpagerTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set on every down, this stops the outer pager or list from taking the swipe for the
            // rest of this gesture. The flag clears with the next gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (touchListener != null) {
                // Coordinates are in this pager's own pixels, truncated to int.
                touchListener.onDown((int) ev.getX(), (int) ev.getY());
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchListener != null) {
            // A gesture that ends in ACTION_CANCEL never reaches onUp, so a caller pairing down
            // with up must allow for a missing up.
            touchListener.onUp((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }
}
