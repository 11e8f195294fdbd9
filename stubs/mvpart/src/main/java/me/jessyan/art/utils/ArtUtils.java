// Stand-in for MVPArt's ArtUtils (me.jessyan.art.utils), written from program A's callers.
package me.jessyan.art.utils;

import android.content.Context;
import android.widget.Toast;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.di.component.AppComponent;

public final class ArtUtils {
    private ArtUtils() {
    }

    /** The AppComponent of the running application, which must extend BaseApplication. */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context app = context.getApplicationContext();
        // This stub requires BaseApplication, while MVPArt accepts any application that implements
        // its App interface.
        if (!(app instanceof BaseApplication)) {
            throw new IllegalStateException(app.getClass().getName() + " does not extend " + BaseApplication.class.getName());
        }
        return ((BaseApplication) app).getAppComponent();
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
