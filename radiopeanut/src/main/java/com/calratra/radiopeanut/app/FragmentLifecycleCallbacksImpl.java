/*
 * Writes a debug log line, using the fragment's toString, when any fragment attaches to its
 * context and when it is destroyed; only these two callbacks are overridden, so no other fragment
 * lifecycle step is logged.
 */
package com.calratra.radiopeanut.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import timber.log.Timber;

/** Logs the fragments' lifecycle (GlobalConfiguration registers it for every fragment). */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        Timber.d("%s - onFragmentAttached", f);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        Timber.d("%s - onFragmentDestroyed", f);
    }
}
