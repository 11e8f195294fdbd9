/*
 * Runs under a BaseApp subclass so the stack is registered for lifecycle callbacks. It then
 * creates Home and Detail through Robolectric and checks the stack order, popOtherActivity, and
 * removal when an activity is destroyed.
 */
package com.solvitor.sdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvitor.sdk.ui.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * BaseApp registers the stack, so it knows the open activities (dialogs show only for those) and
 * popOtherActivity returns to the one kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityStackManagerTest.App.class)
public class ActivityStackManagerTest {

    /**
     * Supplies the values BaseApp asks its subclasses for; this test relies only on BaseApp
     * registering the stack.
     */
    public static class App extends BaseApp {
        @Override public String getProvideCode() { return "13010"; }
        @Override public String getVersion() { return "3.4.6"; }
        @Override public boolean openOssSupport() { return false; }
        @Override public String getOssPrefix() { return ""; }
        @Override public String getOssPrefix2() { return ""; }
    }

    public static class Home extends Activity {
    }

    public static class Detail extends Activity {
    }

    @Test
    public void tracksOpenActivitiesAndPopsOthers() {
        // The same singleton that BaseApp registered, so it sees the activities built after this
        // line.
        ActivityStackManager stack = ActivityStackManager.getInstance();
        ActivityController<Home> homeController = Robolectric.buildActivity(Home.class).setup();
        Home home = homeController.get();
        ActivityController<Detail> detail = Robolectric.buildActivity(Detail.class).setup();

        // Detail was created last, so it is the current activity.
        assertSame(detail.get(), stack.getCurrentActivity());
        assertTrue(stack.hasActivity(home));

        // Detail is taken out of the list and finished; Home, the kept class, stays and becomes
        // current.
        stack.popOtherActivity(Home.class);
        assertTrue(detail.get().isFinishing());
        assertFalse(home.isFinishing());
        assertSame(home, stack.getCurrentActivity());

        // Destroying Home runs onActivityDestroyed, which takes Home out of the list.
        homeController.destroy();
        assertFalse(stack.hasActivity(home));
    }
}
