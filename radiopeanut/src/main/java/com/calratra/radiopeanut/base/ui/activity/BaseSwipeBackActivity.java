/*
 * Watches every touch before the views do. An ACTION_DOWN within 24dp of the left edge arms the
 * swipe. A matching ACTION_UP then closes the screen through onBackPressed. Other events pass
 * through untouched, and the next ACTION_DOWN always resets the armed state.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import me.jessyan.art.mvp.IPresenter;

/**
 * A screen that also closes when the user swipes right starting at the left edge (within 24dp),
 * as the back button does.
 */
public abstract class BaseSwipeBackActivity<P extends IPresenter> extends BaseNewActivity<P> {

    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean swipeBackEnable = true;

    /** A screen whose own gestures start at the left edge turns the swipe off. */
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
                // 24dp is converted to pixels through density: at density 3, a touch must start
                // within 72 px.
                fromEdge = swipeBackEnable && downX <= 24 * density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                // The swipe must move right by more than a third of the screen width (over 360 px
                // on a 1080 px screen). It must also go further across than up or down, and beyond
                // the touch slop.
                if (fromEdge && dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy
                        && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    fromEdge = false;
                    onBackPressed();
                    // The up event is consumed and not passed to the views beneath.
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
