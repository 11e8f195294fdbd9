// Stand-in for com.badoo.mobile.util.WeakHandler, written from program A's callers: a main-looper Handler
// look-alike: the message queue holds only weak references to the posted Runnables and to the Callback, which
// this object holds, so a queued task does not keep a screen alive once its WeakHandler is gone.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.HashMap;

public class WeakHandler {
    private final Handler mHandler;
    private final Handler.Callback mCallback;
    /** Posted task -> the wrapper queued for it, until it runs or is removed. */
    private final Map<Runnable, WeakRunnable> mQueued = Collections.synchronizedMap(new HashMap<>());

    public WeakHandler() {
        this((Handler.Callback) null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            Handler.Callback cb = ref.get();
            return cb != null && cb.handleMessage(msg);
        });
    }

    public final boolean post(Runnable r) {
        return mHandler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable w = mQueued.remove(r);
        if (w != null) mHandler.removeCallbacks(w);
    }

    public final void removeCallbacksAndMessages(Object token) {
        if (token == null) mQueued.clear();
        mHandler.removeCallbacksAndMessages(token);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) throw new NullPointerException("Runnable can't be null");
        WeakRunnable w = mQueued.get(r);
        if (w == null) {
            w = new WeakRunnable(r, mQueued);
            mQueued.put(r, w);
        }
        return w;
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mTask;
        private final Map<Runnable, WeakRunnable> mOwner;

        WeakRunnable(Runnable task, Map<Runnable, WeakRunnable> owner) {
            mTask = new WeakReference<>(task);
            mOwner = owner;
        }

        @Override
        public void run() {
            Runnable task = mTask.get();
            if (task == null) return;
            mOwner.remove(task);
            task.run();
        }
    }
}
