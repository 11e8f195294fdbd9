/*
 * Implements the framework's ConfigModule with all four hooks left empty. It therefore adds no
 * global options and no app, activity or fragment lifecycle callbacks.
 */
package com.calratra.radiopeanut.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.ConfigModule;

public final class TCConfigModule implements ConfigModule {

    /**
     * The builder is left untouched, so the global configuration keeps the framework's defaults.
     */
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
