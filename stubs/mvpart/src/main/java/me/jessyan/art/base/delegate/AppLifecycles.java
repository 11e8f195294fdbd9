// Stand-in for MVPArt's AppLifecycles (me.jessyan.art.base.delegate): code that runs with the Application's own
// lifecycle, added by a ConfigModule.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * attachBaseContext and onTerminate do nothing unless overridden here, unlike MVPArt's
 * AppLifecycles, where every method must be implemented.
 */
public interface AppLifecycles {
    default void attachBaseContext(Context base) {
    }

    void onCreate(Application application);

    default void onTerminate(Application application) {
    }
}
