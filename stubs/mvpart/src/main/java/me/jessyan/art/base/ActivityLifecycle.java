// Part of the MVPArt stand-in (me.jessyan.art.base): what the framework does for each IActivity — gives it its
// presenter and event-bus registration when it is created, registers the app's fragment callbacks on a FragmentActivity
// (an IActivity only when its useFragment() says so), and undoes the registrations when it is destroyed.
package me.jessyan.art.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;

final class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;

    ActivityLifecycle(List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
        mFragmentLifecycles = fragmentLifecycles;
    }

    private static boolean useFragment(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return false;
        return !(activity instanceof IActivity) || ((IActivity<?>) activity).useFragment();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (useFragment(activity)) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            for (FragmentManager.FragmentLifecycleCallbacks cb : mFragmentLifecycles) {
                fm.registerFragmentLifecycleCallbacks(cb, true);
            }
        }
        if (!(activity instanceof IActivity)) return;
        IActivity iActivity = (IActivity) activity;
        if (iActivity.useEventBus()) EventBusManager.getInstance().register(activity);
        IPresenter presenter = iActivity.obtainPresenter();
        iActivity.setPresenter(presenter);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof IActivity && ((IActivity<?>) activity).useEventBus()) {
            EventBusManager.getInstance().unregister(activity);
        }
        if (useFragment(activity)) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            for (FragmentManager.FragmentLifecycleCallbacks cb : mFragmentLifecycles) {
                fm.unregisterFragmentLifecycleCallbacks(cb);
            }
        }
    }
}
