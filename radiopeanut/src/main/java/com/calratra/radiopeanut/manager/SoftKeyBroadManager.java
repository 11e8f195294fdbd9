/*
 * Registers itself as a global layout listener on the given view in its constructor and, on every
 * layout pass, compares the root view's height with the visible window frame. The difference is
 * taken as the keyboard height, and the opened flag makes listeners hear only changes, not every
 * layout. release unregisters the callback and clears the listeners.
 */
package com.calratra.radiopeanut.manager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a screen's root view and tells its listeners when the soft keyboard opens (with its
 * height) or closes: the keyboard counts as open when it covers more than a quarter of the view.
 */
public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    /**
     * Starts false, so a keyboard that is already open at construction is reported on the first
     * layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyBroadManager(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Example: a root 2000 px tall with a visible frame from top 0 to bottom 1200 gives 800;
        // since 800 > 2000 / 4 = 500, listeners are told it opened with 800.
        int heightDiff = rootHeight - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            // Iterating over a copy lets a listener add or remove listeners during the callback
            // without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /** Stops watching the view. */
    public void release() {
        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listeners.clear();
    }
}
