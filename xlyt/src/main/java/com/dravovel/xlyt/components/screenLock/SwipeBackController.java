/*
 * Judges one touch at a time: the x position at touch down is kept and compared at release with a
 * third of the window width.
 */
package com.dravovel.xlyt.components.screenLock;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Closes the lock screen when the user swipes it to the right by a third of its width.
 */
public class SwipeBackController {

    private final Activity activity;
    private float downX;

    public SwipeBackController(Activity activity) {
        this.activity = activity;
    }

    /** Follows a touch of the screen; true when it closed the screen. */
    public boolean processEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_UP:
                int width = activity.getWindow().getDecorView().getWidth();
                // Only net rightward travel counts, and moves in between are ignored. On a
                // 1080-pixel window the finger must end more than 360 pixels right of where it
                // went down.
                if (event.getX() - downX > width / 3f) {
                    activity.finish();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
