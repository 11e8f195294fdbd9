/*
 * Writes a debug log line when any activity is created, resumed or destroyed, using the activity's
 * toString as the text; the other lifecycle callbacks do nothing. Nothing is kept between calls,
 * so the order in which the framework calls these methods has no effect here.
 */
package com.calratra.radiopeanut.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

/** Logs the screens' lifecycle (GlobalConfiguration registers it for every activity). */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Timber.d("%s - onActivityCreated", activity);
    }

    /**
     * Started, paused, stopped and save-state are left empty, so only creation, resume and
     * destruction appear in the log.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Timber.d("%s - onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Timber.d("%s - onActivityDestroyed", activity);
    }
}
