/*
 * Serves as the base class of the program's Robolectric job tests: it owns the class-wide stub API
 * server and the helpers every test uses to start screens, wait and act as a person would. A test
 * starts a screen with start, which records its controller in mains, and closeMains later tears
 * down every recorded controller, newest first. Waiting goes through until, which advances the
 * main looper in 500 ms steps and sleeps briefly between them so answers from other threads can
 * arrive. tap and type first pass the view through inView, which lays it out, runs pending scrolls
 * through frames and refuses views a person could not see. launcherIntent also resets the static
 * click guards and mains whenever a test's program is started through it.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;

/**
 * The host's part of program A's start under Robolectric: the local API server the program's base address points
 * at, the launcher intent Android would send, the passing of time (the splash waits), and starting the activity the
 * program asked for. Creating and connecting the program's classes is the program's own code.
 */
public class StartHost {
    /** The local server of the test class that extends this host: started before its application is created, stopped after its tests. */
    protected static ApiServer server;

    /**
     * Only subclasses construct it; JUnit does so for each test class that extends it.
     */
    protected StartHost() {
    }

    @BeforeClass
    public static void serveTheClass() throws Exception {
        // JUnit runs this once per subclass, before any of its tests creates the application.
        server = serve();
    }

    @AfterClass
    public static void stopTheClass() {
        server.stop();
    }

    /** Starts the local server and points the program's base addresses at it (read when the app is created). */
    public static ApiServer serve() throws Exception {
        // Port 0 lets the server take any free port, so every address is built from url().
        ApiServer server = ApiServer.start(0);
        System.setProperty("radiopeanut.baseUrl", server.url() + "/appapi/");
        System.setProperty("radiopeanut.webHost", server.url() + "/");
        System.setProperty("radiopeanut.maintainUrl", server.url() + "/maintain/");
        return server;
    }

    /** The intent the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launcherIntent() {
        openClickGuard();
        mains.clear(); // a new test: main screens an earlier test left open are not this one's to close
        // the main thread's animation clock never runs back and still holds the time an earlier test's frames reached; this
        // test's clock starts below it, so scrollers started in its frames would run on until the clock got there
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once when no launcher activity is found, rather than passing null on to
        // buildActivity.
        if (intent == null) throw new AssertionError("the manifest names no launcher activity");
        return intent;
    }

    /**
     * ButterKnife's click guard closes on a tap and opens again through a post to the main looper; a test that ends right
     * after a tap loses that post when the looper is reset, which would swallow every later tap in this JVM. The same for
     * the program's own guards below.
     */
    private static void openClickGuard() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the program's own tap guards keep the last tap's time in statics; a new process starts with none, and this
            // test's clock starts again below the time an earlier test left there
            for (String type : new String[]{"com.calratra.radiopeanut.manager.CardManager", "com.calratra.radiopeanut.base.BaseActivity",
                    "com.calratra.radiopeanut.mvp.ui.first.adapter.ImgAdapter", "com.calratra.radiopeanut.mvp.ui.adapter.ComplexSearchAdapter"}) {
                java.lang.reflect.Field last = Class.forName(type).getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing class or field fails the test here instead of leaving a guard
            // closed.
            throw new AssertionError(e);
        }
    }

    /** Lets the program run (its answers arrive, its clock moves on) until it asks for another activity. */
    public static Intent nextStarted(Activity from, long maxMillis) throws InterruptedException {
        // getNextStartedActivity removes and returns the next intent, or null, which keeps until
        // running.
        return until(() -> shadowOf(from).getNextStartedActivity(), maxMillis);
    }

    /** The activity the program asked for, from the screen or (flag NEW_TASK from a plain context) the application. */
    public static Intent started(Activity from) throws InterruptedException {
        return until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Checks the screen first and falls back to the application's list of started
            // activities.
            return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }, 10_000);
    }

    /**
     * Runs the main looper (500 ms of program time per step) until there is a value. It gives up once the program has had
     * maxMillis of its own time and three times that has passed on the wall clock: late in a whole run, on a busy machine,
     * a step takes longer (the players and HTTP clients of earlier tests' programs still run beside it).
     */
    public static <T> T until(Supplier<T> value, long maxMillis) throws InterruptedException {
        // Both limits must be passed: with maxMillis 10_000 the wait gives up only after at least
        // 20 steps of 500 ms and 30 s of wall-clock time.
        long end = System.currentTimeMillis() + 3 * maxMillis;
        T v;
        // Null and Boolean.FALSE both count as no value, so a Supplier<Boolean> condition works;
        // any other value is returned as it is.
        for (long given = 0; (v = value.get()) == null || Boolean.FALSE.equals(v); given += 500) {
            if (System.currentTimeMillis() > end && given >= maxMillis) throw new AssertionError("the program did not get there in time");
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The short sleep gives threads outside the looper, such as HTTP answers, time to post
            // their results.
            Thread.sleep(20);
        }
        return v;
    }

    /** The launcher screen started by the launcher, the user's consent given before. */
    public static SplanActivity splash() {
        // The preset consent flags keep the splash from stopping on its permission dialog; commit
        // writes them before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
        // setup runs create, start, postCreate and resume; the splash is not recorded in mains, so
        // closeMains does not close it.
        return Robolectric.buildActivity(SplanActivity.class, launcherIntent()).setup().get();
    }

    /**
     * Launcher → splash → main screen (consent given). Frames run only as the host's clock moves: the radio tab's snapping
     * carousel would otherwise keep a frozen clock busy with frames.
     */
    public static MainActivity mainScreen() throws InterruptedException {
        Intent next = nextStarted(splash(), 30_000);
        // Paused before the main screen is built, so its first frames already follow the clock.
        ShadowChoreographer.setPaused(true);
        return start(MainActivity.class, next);
    }

    /** The main screen's bottom tab at that place, tapped once the screen is drawn. */
    static MainActivity tab(MainActivity main, int index) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        // Waits for the main pager and for the tab's view to have width, since inView refuses a
        // view of zero size.
        until(() -> main.findViewById(R.id.view_main1) != null && tabs.getTabAt(index).view.getWidth() > 0, 10_000);
        // the screen selects the tab it was opened on 500 ms after it starts: the person's tap comes after that
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(tabs.getTabAt(index).view);
        return main;
    }

    /** The home tab's channel of that name, tapped; its page once the program made it. */
    public static View channel(MainActivity main, String name, int index) throws InterruptedException {
        View title = until(() -> CommunityTest.withText(main.findViewById(R.id.magic_indicator), name), 10_000);
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        tap(title);
        ViewPager pages = main.findViewById(R.id.view_main1);
        // Returns the fragment's view at that pager index once it exists; null keeps until
        // running.
        return until(() -> ((com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter) pages.getAdapter()).getItem(index).getView(), 10_000);
    }

    /** The screens this test started. */
    private static final List<ActivityController<?>> mains = new ArrayList<>();

    /** Starts the activity the program asked for, as Android would. */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        // The program must have asked for exactly this class; otherwise the test fails naming what
        // was opened.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the program opened " + intent.getComponent().getClassName());
        }
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen whose setup fails is still closed later.
        mains.add(controller);
        return controller.setup().get();
    }

    /** Android pauses a screen of this test once the program opens another over it. */
    public static void covered(Activity screen) {
        // Only controllers recorded by start are paused; an activity started in any other way is
        // ignored.
        for (ActivityController<?> c : mains) if (c.get() == screen) c.pause();
    }

    /**
     * Closes the screens this test started, newest first, as Android closes them when the user leaves, so that their late
     * server answers and timers do not reach a later test (the radio carousel of a main screen no longer laid out then
     * fills without end; a room's heartbeat asks for a user logged out since).
     */
    public static void closeMains() {
        // Newest first, so a screen opened over another is torn down before the one beneath it.
        for (int i = mains.size() - 1; i >= 0; i--) {
            try {
                // A screen that finished itself throws on pause and is skipped; the rest are still
                // closed.
                mains.get(i).pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                // a screen that finished itself is past pausing
            }
        }
        mains.clear();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static void visibleTexts(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree; texts are trimmed, and blank ones are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
    }

    /**
     * The view as a person finds it: its scrolls moved to bring it into the window, then refused when a person could not see
     * it there (not shown, no width or height, or outside the window), with a message naming it.
     */
    public static <V extends View> V inView(V view) {
        // isShown is false when the view or any ancestor is not visible, or when the view is
        // detached.
        if (!view.isShown()) throw new AssertionError(name(view) + " is not shown");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays it out
        frames(view);
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) { // a header the page's scroll folded away
            if (p instanceof com.google.android.material.appbar.AppBarLayout) ((com.google.android.material.appbar.AppBarLayout) p).setExpanded(true, false);
        }
        // the view's own area in its content's coordinates (a text that scrolls within itself is offset by its scroll)
        view.requestRectangleOnScreen(new Rect(view.getScrollX(), view.getScrollY(), view.getScrollX() + view.getWidth(), view.getScrollY() + view.getHeight()), true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        // getGlobalVisibleRect returns false when no part of the view lies within the window.
        if (!view.getGlobalVisibleRect(new Rect())) throw new AssertionError(name(view) + " lies outside the window");
        return view;
    }

    /**
     * Robolectric draws no frame, so a scroll under way (a pager turning to a tapped tab's page) does not move: the frames a
     * device draws move each view's scroll (computeScroll) here, for as long as the longest (a pager's 600 ms).
     */
    public static void frames(View view) {
        // With nothing scrolling, it returns at once without spending program time.
        if (!scrolled(view.getRootView())) return;
        // 40 frames of 16 ms, 640 ms in all, cover a 600 ms pager scroll.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            scrolled(view.getRootView());
        }
    }

    /** One frame's computeScroll on the view and those under it; whether one of them moved. */
    private static boolean scrolled(View v) {
        int x = v.getScrollX(), y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) moved |= scrolled(((ViewGroup) v).getChildAt(i));
        return moved;
    }

    /** Taps the view as a person does, once it is in view; a list's row taps as the list's item; a scroll it starts (a pager turning) runs. */
    public static void tap(View view) {
        inView(view);
        // A row with no click listener of its own, sitting directly in an AdapterView, is clicked
        // through the list so its item listener gets the row's position and id.
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs what the click posted before looking for scrolls.
        ShadowLooper.idleMainLooper();
        // The tap may have closed the view's screen, and a detached view has no window to scroll
        // in.
        if (view.isAttachedToWindow()) frames(view);
    }

    /** Types into the field as a person does, once it is in view. */
    public static void type(EditText field, String text) {
        // setText replaces the whole content at once, without key events.
        inView(field).setText(text);
    }

    /** The view's id name, else its words, else its type: how a failure names it. */
    static String name(View view) {
        // Ids made in code have no resource entry and throw; the name then falls back to the
        // view's text, and after that to its class name.
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                // an id the code made
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return "\"" + ((TextView) view).getText() + "\"";
        return view.getClass().getSimpleName();
    }
}
