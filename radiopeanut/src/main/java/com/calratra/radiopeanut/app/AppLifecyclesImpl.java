package com.calratra.radiopeanut.app;

import android.app.Application;

import com.calratra.radiopeanut.manager.DaoManager;

import me.jessyan.art.base.delegate.AppLifecycles;
import timber.log.Timber;

/**
 * The program's own start-up work, run by MVPArt with the Application's onCreate (added by
 * GlobalConfiguration before TCApplifecycles): the log tree the program's Timber calls write to,
 * and the local database the history, download and card managers read through DaoManager.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void onCreate(Application application) {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        DaoManager.getInstance().init(application);
    }
}
