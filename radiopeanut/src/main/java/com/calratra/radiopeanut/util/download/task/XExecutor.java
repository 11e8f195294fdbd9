/*
 * A fixed-size thread pool for download tasks with an unbounded queue, so extra tasks wait instead
 * of being rejected. After each task, still on the worker thread, it works out whether that task
 * was the last one. It then posts both kinds of end notice to the main thread, where the listener
 * lists are copied before they are called.
 */
package com.calratra.radiopeanut.util.download.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the download tasks, a few at a time, and tells the screens on the main thread when one task
 * ends and when the last running one has ended.
 */
public class XExecutor extends ThreadPoolExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnTaskEndListener> taskEndListeners = new ArrayList<>();
    private final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>();

    public XExecutor(int threads) {
        // Core and maximum size are equal and the queue has no bound, so at most threads tasks run
        // at once and the rest wait in order.
        super(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        // contains keeps a listener from being added twice and so called twice per task.
        if (!taskEndListeners.contains(listener)) taskEndListeners.add(listener);
    }

    public void removeOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.remove(listener);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (!allTaskEndListeners.contains(listener)) allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // This task is still counted as active here, so 1 means no other task runs or waits.
        final boolean last = getActiveCount() <= 1 && getQueue().isEmpty();
        // The notices run on the main thread, but last was worked out on the worker before
        // posting, so a task queued in between is not reflected in it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Copies let a listener remove itself while it is being called.
                for (OnTaskEndListener listener : new ArrayList<>(taskEndListeners)) {
                    listener.onTaskEnd(r);
                }
                if (last) {
                    for (OnAllTaskEndListener listener : new ArrayList<>(allTaskEndListeners)) {
                        listener.onAllTaskEnd();
                    }
                }
            }
        });
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable runnable);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
