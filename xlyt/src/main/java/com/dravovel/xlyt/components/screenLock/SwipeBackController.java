package com.dravovel.xlyt.components.screenLock;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe right to leave the lock-screen player: the page follows the finger and the activity finishes when it
 * was dragged past a third of its width; a shorter drag puts it back.
 */
public class SwipeBackController {

    private final Activity activity;
    private float downX;
    private boolean dragging;

    public SwipeBackController(Activity activity) {
        this.activity = activity;
    }

    /** Returns whether the event was part of a swipe. */
    public boolean processEvent(MotionEvent event) {
        View decor = activity.getWindow().getDecorView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                if (dx > 0) {
                    dragging = true;
                    decor.setTranslationX(dx);
                }
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) return false;
                dragging = false;
                float dx = event.getRawX() - downX;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > decor.getWidth() / 3f) {
                    activity.finish();
                } else {
                    decor.setTranslationX(0);
                }
                return true;
            }
            default:
                return dragging;
        }
    }
}
