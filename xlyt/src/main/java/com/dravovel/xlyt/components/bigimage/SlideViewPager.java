/*
 * Behaves as a plain ViewPager except when deciding whether to intercept touches.
 */
package com.dravovel.xlyt.components.bigimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture viewer's pager; a zoomed picture's multi-touch can make the pager's own touch handling throw,
 * which it then ignores.
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false means the pager does not take this event over, so it goes on to the child
            // picture and the exception does not leave the pager.
            return false;
        }
    }
}
