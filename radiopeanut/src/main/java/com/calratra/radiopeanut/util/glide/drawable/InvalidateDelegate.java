/*
 * Connects an animated drawable to the text views showing it: invalidateDrawable passes each
 * redraw request to the listeners, and frame scheduling goes to a main-thread Handler.
 */
package com.calratra.radiopeanut.util.glide.drawable;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawable callback of an animated drawable shown inside text: each frame's redraw request goes
 * to the registered listeners, and a listener that answers false (its view is gone) is dropped.
 */
public class InvalidateDelegate implements Drawable.Callback, InvalidateDrawable {

    private final List<RefreshListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void addRefreshListener(RefreshListener listener) {
        // contains keeps a view from being refreshed twice per frame.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeRefreshListener(RefreshListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Iterates a copy so that dropping a listener that answered false does not disturb the
        // loop.
        for (RefreshListener listener : new ArrayList<>(listeners)) {
            if (!listener.onRefresh()) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // who is the token, so unscheduleDrawable removes only that drawable's callbacks; when is
        // an uptimeMillis time, which postAtTime expects.
        handler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        handler.removeCallbacks(what, who);
    }
}
