/*
 * One Runnable drives the turning. schedule removes any pending post and reposts it after
 * scrollTime, and the runnable reschedules itself after every run, so at most one post is pending.
 * The setters, attaching and the end of a touch all call schedule, so each restarts the full
 * delay. Detaching removes the pending post.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every scroll time (3 s unless set) while auto scroll
 * is on and it is attached; a touch pauses the turning until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private boolean isScroll;
    private boolean touching;
    private long scrollTime = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // While a finger is down the timer keeps firing but skips the turn. At least two pages
            // are needed, and the modulo wraps the last page to the first: with 4 pages, page 3
            // goes to 0.
            if (isScroll && !touching && adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter starting at the given page. */
    public void setAdapter(PagerAdapter adapter, int currentItem) {
        setAdapter(adapter);
        setCurrentItem(currentItem, false);
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
        schedule();
    }

    public void setScrollTime(long scrollTime) {
        this.scrollTime = scrollTime;
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        // Posting needs a window, so settings made before attaching wait for onAttachedToWindow.
        if (isScroll && isAttachedToWindow()) {
            postDelayed(next, scrollTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any action other than down or move, such as up or cancel, clears touching and restarts
        // the delay.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (!touching) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }
}
