// Stand-in for MVPArt's AppModule (me.jessyan.art.di.module): builds the Gson the app's GsonConfiguration sets up.
package me.jessyan.art.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class AppModule {
    private AppModule() {
    }

    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    public static Gson provideGson(Application application, GlobalConfigModule config) {
        GsonBuilder builder = new GsonBuilder();
        if (config.gsonConfiguration() != null) config.gsonConfiguration().configGson(application, builder);
        return builder.create();
    }
}
