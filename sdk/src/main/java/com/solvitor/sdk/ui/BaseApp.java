/*
 * Application base class whose onCreate stores the Context and measures the screen. It then copies
 * the subclass's provider code, version and OSS settings into YConfig, sets Glide's view tag id
 * and registers the activity stack tracker for lifecycle callbacks.
 */
package com.solvitor.sdk.ui;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.solvitor.sdk.R;
import com.solvitor.sdk.YunTingSdk;
import com.solvitor.sdk.constant.YConfig;
import com.solvitor.sdk.util.ActivityStackManager;

public abstract class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YunTingSdk.init(this);

        // Each getter is called once, here, so a value a subclass returns later never reaches
        // YConfig.
        YConfig.provideCode = getProvideCode();

        YConfig.openOssSupport = openOssSupport();
        YConfig.ossPrefix = getOssPrefix();
        YConfig.ossPrefix2 = getOssPrefix2();
        YConfig.version = getVersion();

        // Glide stores its request under this resource id instead of the view's default tag, which
        // leaves setTag free for other code such as adapter binders.
        ViewTarget.setTagId(R.id.glide_tag);

        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }

    public abstract String getProvideCode();

    public abstract String getVersion();

    public abstract boolean openOssSupport();

    public abstract String getOssPrefix();

    public abstract String getOssPrefix2();

}
