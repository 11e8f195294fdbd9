package com.dravovel.xlyt.module.mine;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part for the user-centre jobs: starts program B from its launcher, lets the program open the screens it
 * asks for, and waits for the local server's answers while the main looper runs.
 */
public final class MineHost {

    private MineHost() {
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The launcher activity, then the splash's delay, then the main screen it opens (not a first run). */
    public static Activity startToMain() throws Exception {
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return opened("MainActivitys");
    }

    /** The main screen with its "mine" tab chosen, as the user taps it. */
    public static Activity mineTab() throws Exception {
        Activity main = startToMain();
        main.findViewById(R.id.tab_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits for the program to ask for the named screen (skipping the others it asked for), and starts it. */
    public static Activity opened(String simpleName) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + simpleName)) {
                    return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail(simpleName + " was not opened");
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
