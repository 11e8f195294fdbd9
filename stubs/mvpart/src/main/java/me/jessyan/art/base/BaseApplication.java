// Stand-in for MVPArt's BaseApplication (me.jessyan.art.base): reads the ConfigModules named in the manifest
// meta-data, builds the AppComponent from the options they set, registers the activity callbacks they add (and the
// framework's own), and runs their AppLifecycles with the application's.
package me.jessyan.art.base;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.art.integration.ManifestParser;

public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        mModules = new ManifestParser(base).parse();
        for (ConfigModule module : mModules) module.injectAppLifecycle(base, mAppLifecycles);
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (mModules == null) mModules = new ManifestParser(this).parse();
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
            module.injectActivityLifecycle(this, mActivityLifecycles);
            module.injectFragmentLifecycle(this, mFragmentLifecycles);
        }
        mAppComponent = new AppComponent(this, builder.build());
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        registerActivityLifecycleCallbacks(new ActivityLifecycle(mFragmentLifecycles));
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.onTerminate(this);
    }

    public AppComponent getAppComponent() {
        if (mAppComponent == null) throw new IllegalStateException("the AppComponent is made in BaseApplication.onCreate");
        return mAppComponent;
    }
}
