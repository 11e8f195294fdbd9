/*
 * Makes every scroll last mDuration milliseconds by dropping the duration that callers pass in.
 * With the default 1500, a one-page swipe and a jump across five pages both take 1500 ms, so
 * longer jumps move faster.
 */
package com.dravovel.xlyt.module.radio;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A pager's scroller that takes the same time for every page turn (setmDuration), whatever the distance.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Default 1500 ms; a change through setmDuration applies from the next startScroll.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is ignored so that every scroll takes the same time.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's own default duration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    public int getmDuration() {
        return mDuration;
    }
}
