/*
 * Watches every touch before the screen's views get it. A press within 24dp of the left edge marks
 * a possible swipe. On release, the activity runs onBackPressed and consumes the event if the
 * finger moved right more than a third of the screen width, more than it moved vertically, and
 * beyond the touch slop.
 */
package com.calratra.radiopeanut.base;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import me.jessyan.art.mvp.IPresenter;

/**
 * A BaseActivity screen that also closes when the user swipes right starting at the left edge
 * (within 24dp), as the back button does; BaseSwipeBackActivity does the same for BaseNewActivity.
 */
public abstract class SwipeBackBaseActivity<P extends IPresenter> extends BaseActivity<P> {

    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Example: at density 3 the edge zone is x ≤ 72 pixels; with swipe back disabled,
                // fromEdge is false for every press.
                fromEdge = swipeBackEnable && downX <= 24 * density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                // Example: on a screen 1080 pixels wide, dx must exceed 360 pixels; a release that
                // fails any test still reaches the views as usual.
                if (fromEdge && dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy
                        && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    fromEdge = false;
                    onBackPressed();
                    // Returning true keeps the release from the views under the finger, so the
                    // touched view does not register a click while the screen closes.
                    return true;
                }
                fromEdge = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
