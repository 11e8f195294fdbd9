/*
 * Interface with five no-argument hooks named after activity lifecycle stages.
 */
package com.solvitor.sdk.ui;

public interface ActivityLifeCycle {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
