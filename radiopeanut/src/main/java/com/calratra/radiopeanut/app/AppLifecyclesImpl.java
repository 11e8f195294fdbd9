/*
 * Runs once as the application starts: it plants a debug log tree and opens the history database
 * through DaoManager, then closes that database connection when the application terminates.
 */
package com.calratra.radiopeanut.app;

import android.app.Application;

import com.calratra.radiopeanut.manager.DaoManager;

import me.jessyan.art.base.delegate.AppLifecycles;
import timber.log.Timber;

/**
 * The app's own start work run with the application (GlobalConfiguration adds it): logging and the
 * history database.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void onCreate(Application application) {
        // Planting only when no tree exists keeps a second onCreate from adding a duplicate tree,
        // which would print every log line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        DaoManager.getInstance().init(application);
    }

    @Override
    public void onTerminate(Application application) {
        DaoManager.getInstance().closeConnection();
    }
}
