/*
 * Keeps one list of live activities, filled by the lifecycle callbacks: onActivityCreated appends
 * and onActivityDestroyed removes. The list is therefore in creation order, and its last entry is
 * the newest activity. The pop methods remove entries themselves before calling finish, so the
 * later destroy callback's remove finds nothing and changes nothing. Only getInstance is
 * synchronized; the list itself has no locking.
 */
package com.solvitor.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, oldest first. BaseApp registers it, so each activity is added when created
 * and removed when destroyed.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily on the first getInstance call and then kept, so every caller and the
     * registered callbacks share one list.
     */
    private static ActivityStackManager instance;

    private final List<Activity> stack = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * The most recently created activity still open, or null.
     */
    public Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public boolean hasActivity(Activity activity) {
        return stack.contains(activity);
    }

    /**
     * Finishes every open activity of the class.
     */
    public void popSingleActivity(Class<?> cls) {
        // Removing through the iterator keeps the loop valid; calling stack.remove here would make
        // the next it.next() throw ConcurrentModificationException.
        for (Iterator<Activity> it = stack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            // Matches the exact class only, so an instance of a subclass of cls is not popped.
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity except those of the class.
     */
    public void popOtherActivity(Class<?> cls) {
        for (Iterator<Activity> it = stack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (!activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void popAllActivity() {
        // Copies and then clears the list first, so it is already empty before any finish() runs
        // and the loop never walks the live list.
        List<Activity> all = new ArrayList<>(stack);
        stack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Entries are added at creation, not at start or resume, so an activity that is created
        // but not yet visible already counts as current.
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
