package com.dravovel.xlyt.host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.api.ApiServer;

/** The host's part for program B's listening jobs: the local server, the launcher, the screens the program asks for. */
public final class MainHost {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private MainHost() {
    }

    /** Starts the local server and points program B at it; call from @BeforeClass, before the application is made. */
    public static ApiServer server() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        return server;
    }

    /** The launcher started as Android starts it, past the guide (not the version's first run), up to the screen it opens. */
    public static Activity main() throws Exception {
        ActivityController<? extends Activity> launcher = launcher();
        screens.add(launcher);
        Activity start = launcher.get();
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class), s)
                    .create().startCommand(0, 1));
        }
        splashDelay();
        return next(start);
    }

    /** The splash's requests answer and its delay runs out, so that it asks for the screen after it. */
    public static void splashDelay() throws Exception {
        settle(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The launcher started in a new process, past the guide; returns it once it is set up (its delay not yet run). */
    public static Activity launch() throws Exception {
        return launcher().get();
    }

    private static ActivityController<? extends Activity> launcher() throws Exception {
        freshProcess();
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
    }

    /** A form sent to program B's side of the local server, as another phone would send it; returns the answer. */
    public static String post(ApiServer server, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/xlyt" + path).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /**
     * A new start is a new process on a device: the pages and stores the program keeps one of per process (a static "instance")
     * are made again, not taken over from another test's screen in this same JVM.
     */
    private static void freshProcess() throws Exception {
        com.dravovel.xlyt.constant.Constants.userBean = null; // nobody is logged in until this start's own login answers
        com.dravovel.xlyt.constant.Constants.userMode = null;
        com.dravovel.xlyt.constant.Constants.isLogin = false;
        com.dravovel.xlyt.module.homepage.StartActivity.loginError = false;
        String[] kept = {"com.dravovel.xlyt.module.radio.RadioListFragment", "com.dravovel.xlyt.module.radio.RadioStationFragment",
                "com.dravovel.xlyt.module.radio.RadioMode1Fragment", "com.dravovel.xlyt.module.radio.RadioMode2Fragment",
                "com.dravovel.xlyt.module.radio.RadioMode4Fragment", "com.dravovel.xlyt.module.homepage.choiceness.NewChoicenessFragment",
                "com.dravovel.xlyt.module.mine.record.RecordDBHelper"};
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (String name : kept) {
            for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(name)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** The view of the page of this class that the main screen shows (ids repeat across its pages). */
    public static android.view.View page(Activity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The user leaves: the screens opened and the services started are destroyed, newest first. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                // a screen that finished itself (the splash) has no live fragments left to pause
            }
        }
        for (int i = services.size() - 1; i >= 0; i--) services.get(i).destroy();
        screens.clear();
        services.clear();
    }

    /** Taps the home shortcut with this title (the shortcut grid of the home page's first pager page). */
    public static void tapShortcut(Activity main, String title) {
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) page(main,
                com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment.class).findViewById(com.dravovel.xlyt.R.id.view_pager);
        android.widget.GridView grid = (android.widget.GridView) pages.getChildAt(0).findViewById(com.dravovel.xlyt.R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.ViewGroup item = (android.view.ViewGroup) grid.getAdapter().getView(i, null, grid);
            if (title.equals(((android.widget.TextView) item.getChildAt(1)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no shortcut " + title);
    }

    /** Lets the program's requests to the local server answer for a while. */
    public static void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity the program last asked for from the given one, as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), started);
        Activity a = open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        settle(1000);
        return a;
    }
}
