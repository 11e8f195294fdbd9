/*
 * Base class the UI tests extend. It runs one local API server per test class and points the
 * program at it through system properties. It starts the launcher as a fresh process and steps
 * through the screens the program asks for. It sets up users by posting forms straight to the
 * server, and taps or types only after checking that a person could see the view. The screens and
 * services it builds are kept in static lists that hostLeave destroys after each test.
 * freshProcess clears login state and static singletons so nothing reaches the next test. Waits
 * idle the main looper in wall-clock loops, because server answers arrive on other threads.
 */
package com.dravovel.xlyt.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.Api.sms.SMSType;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.api.ApiServer;

/**
 * The host's part for program B's tests, which extend it: the local server for the test class, the launcher, the screens
 * the program asks for, users registered on the server, and waiting for its answers while the main looper runs.
 */
public class MainHost {
    /**
     * Controllers of the screens started through main(), open() and next(), destroyed newest first
     * by close().
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Kept apart from screens so back() can find the controller of a screen that opened() built.
     */
    private static final List<ActivityController<?>> waited = new ArrayList<>(); // the screens opened() started
    /**
     * Services main() starts for the launcher, destroyed after all the screens.
     */
    private static final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Shared by every test of a class; restart() replaces it with a new one.
     */
    protected static ApiServer server;

    protected MainHost() {
    }

    /** Starts the local server and points program B at it, before the application is made. */
    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the server take a free port; the properties are set here so the application
        // made afterwards reads the new address.
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        System.setProperty("nim.server", server.url() + "/nim");
    }

    /** The user leaves: nobody is logged in, and the next test (one without this host too) meets none of this one's pages or stores. */
    @After
    public void hostLeave() throws Exception {
        // The screens and services go first, then the process state, then the menu property that
        // tab(menu, name) may have set.
        close();
        freshProcess();
        System.clearProperty("xlyt.menu");
    }

    @AfterClass
    public static void hostStop() {
        server.stop();
    }

    /** A fresh server for one test (what another test kept is gone), which the running application is pointed at. */
    public static void restart() throws Exception {
        // serve() sets the properties to the new server's URL, and the two config calls make the
        // application that already exists read them again.
        server.stop();
        serve();
        HttpClentLinkNet.configEnvironment("2"); // as CntCenteApp.onCreate does
        HttpClentLinkNet.configAppSetting();
    }

    /** The launcher started as Android starts it, past the guide (not the version's first run), up to the screen it opens. */
    public static Activity main() throws Exception {
        // A fresh-process launcher with the guide marked seen, recorded so close() destroys it.
        ActivityController<? extends Activity> launcher = launcher(true);
        screens.add(launcher);
        Activity start = launcher.get();
        // Each service the launcher asked for is built, created and sent one start command,
        // draining the started-service queue so none is left for a later check.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class), s)
                    .create().startCommand(0, 1));
        }
        // The splash's requests and delay then run, and the screen it asks for is started.
        splashDelay();
        return next(start);
    }

    /** The splash's requests answer and its delay runs out, so that it asks for the screen after it. */
    public static void splashDelay() throws Exception {
        // Real time first, so the splash's network answers arrive; then four seconds of looper
        // time, so its delayed step fires.
        settle(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The launcher started in a new process, past the guide; returns it once it is set up (its delay not yet run). */
    public static Activity launch() throws Exception {
        // Not added to screens, so close() does not destroy this launcher.
        return launcher(true).get();
    }

    /** The launcher started in a new process on the version's first run (the guide not seen yet). */
    public static Activity firstLaunch() throws Exception {
        return launcher(false).get();
    }

    /** The screen the splash opens once its delay ran out. */
    public static Activity past(Activity splash) throws Exception {
        splashDelay();
        return next(splash);
    }

    /** The launcher, past the splash, on the main screen (not a first run), without the services it asks for. */
    public static Activity home() throws Exception {
        return past(launch());
    }

    /** The main screen of a start whose server serves these menu types as its four tabs (-Dxlyt.menu), the named tab tapped. */
    public static Activity tab(String menu, String name) throws Exception {
        System.setProperty("xlyt.menu", menu);
        // Set before home(), so the new start reads it; hostLeave clears it.
        return tab(home(), name);
    }

    /** The main screen's tab of this name tapped. */
    public static Activity tab(Activity main, String name) throws Exception {
        // Compares each tab's label with the name and taps the match; a name matching no tab taps
        // nothing, and the method still settles and returns the main screen.
        for (int id : new int[]{R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4})
            if (name.equals(((TextView) main.findViewById(id)).getText().toString())) tap(main, id);
        settle(1000);
        return main;
    }

    /** The main screen of a start that logged in the user whose phone and password were stored. */
    public static Activity loggedIn() throws Exception {
        Activity main = home();
        // Fails when the start did not log in, for instance when no user was stored beforehand.
        assertTrue(Constants.isLogin);
        return main;
    }

    /** The main screen with its "mine" tab chosen, as the user taps it. */
    public static Activity mineTab() throws Exception {
        Activity main = home();
        tap(main, R.id.tab_4);
        return main;
    }

    /** The "mine" tab of a start that logged in the stored user, once it has read who the user is. */
    public static Activity mine() throws Exception {
        Activity main = loggedIn();
        tap(main, R.id.tab_4);
        // The tab is ready only once the profile answer has filled userBean.
        await(() -> Constants.userBean != null);
        return main;
    }

    private static ActivityController<? extends Activity> launcher(boolean guideSeen) throws Exception {
        // Clears the process state before building, so this start sees no earlier login or
        // singleton.
        freshProcess();
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // With guideSeen, the key for the current version code is set to yes; otherwise it is left
        // unset here.
        if (guideSeen) SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is found as the platform finds it, by resolving the main launcher
        // intent within the package; the first match is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
    }

    /** A form sent to program B's side of the local server, as another phone would send it; returns the answer. */
    public static String post(String path, String form) throws Exception {
        // Goes to the server over HTTP directly, not through the program, so it works whichever
        // screen is up.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/xlyt" + path).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the scanner read the whole body as one token; an empty body
            // gives an empty string.
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The same with the form's names and values given in turn; returns the answer read as JSON. */
    public static JsonObject json(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Names and values are taken two at a time and only the values are URL-encoded, so kv must
        // have an even length; for example phone, 1, code, a b gives phone=1&code=a+b.
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return new JsonParser().parse(post(path, body.toString())).getAsJsonObject();
    }

    /** Registers the phone on the server (SMS code, check, register) with the password "secret1"; returns the new user's id. */
    public static String register(String phone, String nickName) throws Exception {
        json("/sms/send", "businessType", "1001", "phone", phone);
        // The code checked is the last one the server recorded for this phone, so the send has to
        // come first.
        json("/sms/check", "businessType", "1001", "phone", phone, "randomCode", server.lastSms(phone));
        // The new user's id is read from the first entry of the con array in the register answer.
        return json("/appUser/register", "phone", phone, "password", "secret1", "nickName", nickName, "sex", "1")
                .getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A listener registered by phone, named by it. */
    public static String register(String phone) throws Exception {
        return register(phone, phone);
    }

    /** A listener who signed in today (5 points) and gave them to the anchor as one "点赞" gift; returns the user id. */
    public static String fan(String phone, String anchorId) throws Exception {
        String id = register(phone);
        // The sign-in gives the points that the gift spends next, and the reward is asserted to
        // answer rt 1.
        json("/integral/IntegralChange", "userId", id);
        assertEquals(1, json("/reward/reward", "userId", id, "presentId", "2", "presentNum", "1", "anchorId", anchorId).get("rt").getAsInt());
        return id;
    }

    /** The live room of "早安城市" (interactive type 2), as PlayerUtil opens it for the programme on air. */
    public static com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity liveRoom() {
        // Built directly with the extras the room reads rather than through open(), so it is not
        // in screens and close() does not destroy it.
        return Robolectric.buildActivity(com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity.class, new Intent()
                .putExtra("roomId", "room101").putExtra("columnId", "1010600").putExtra("programId", "1010600")
                .putExtra("status", "2").putExtra("broadcastId", "101").putExtra("broadcastName", "城市之声")).setup().get();
    }

    /** A registered user whose phone and password the program kept from an earlier login, so its start logs in. */
    public static String storedUser(String phone, String nickName) throws Exception {
        String id = register(phone, nickName);
        // Stores the phone and the fixed password used by register() under the keys the start
        // reads for its automatic login.
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", phone);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");
        return id;
    }

    public static String storedUser(String phone) throws Exception {
        return storedUser(phone, phone);
    }

    /** A user registered as UserRegisterStep2/4 do, through program B's own Api classes: SMS code, check, register. */
    public static UserMode apiUser(String phone, String password) throws Exception {
        Answer<BaseBean> sent = new Answer<>();
        new SMSApi().sendSMS(RuntimeEnvironment.getApplication(), SMSType.REGISTER, phone, sent);
        // Each step waits for its own callback before the next request, since the check needs the
        // code the send made.
        assertEquals("ok", sent.outcome());
        Answer<BaseBean> checked = new Answer<>();
        new SMSApi().checkSMS(RuntimeEnvironment.getApplication(), SMSType.REGISTER, phone, server.lastSms(phone), checked);
        // bean() asserts that the check answered ok; its value is not needed.
        checked.bean();
        Answer<LoginBean> registered = new Answer<>();
        new UserApi().register(RuntimeEnvironment.getApplication(), phone, password, "Lin", "1", "", "", registered);
        // The first entry of the register answer's list is the new user.
        return registered.bean().getCon().get(0);
    }

    /** Records whether a program B request's answer ended ok or in error, with its bean. */
    public static class Answer<T> extends CallBack<T> {
        /**
         * Written last in both callbacks, after got, so a reader that sees outcome set also sees
         * got, by the ordering volatile gives.
         */
        volatile String outcome;
        T got;

        public Answer() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onResultOk(T t) {
            got = t;
            outcome = "ok";
        }

        @Override
        public void onResultError(T t) {
            got = t;
            outcome = "error";
        }

        /** Waits for the answer: "ok" or "error" (none, as after a network error, times out). */
        public String outcome() throws Exception {
            // When no callback ever runs, await's assertion fails after WAIT.
            await(() -> outcome != null);
            return outcome;
        }

        /** The bean of an answer that must be ok. */
        public T bean() throws Exception {
            assertEquals("ok", outcome());
            return got;
        }
    }

    /**
     * A new start is a new process on a device: the pages and stores the program keeps one of per process (a static "instance")
     * are made again, not taken over from another test's screen in this same JVM.
     */
    private static void freshProcess() throws Exception {
        Constants.userBean = null; // nobody is logged in until this start's own login answers
        Constants.userMode = null;
        Constants.isLogin = false;
        Constants.curEntity = null; // nothing is playing yet
        // The start screen's static flag is reset, so a failed login in an earlier test does not
        // carry over.
        com.dravovel.xlyt.module.homepage.StartActivity.loginError = false;
        // Classes that keep one of themselves in a static field; each such field is found by its
        // type and nulled, so the next use makes a new one.
        String[] kept = {"com.dravovel.xlyt.module.radio.RadioListFragment", "com.dravovel.xlyt.module.radio.RadioStationFragment",
                "com.dravovel.xlyt.module.radio.RadioMode1Fragment", "com.dravovel.xlyt.module.radio.RadioMode2Fragment",
                "com.dravovel.xlyt.module.radio.RadioMode4Fragment", "com.dravovel.xlyt.module.homepage.choiceness.NewChoicenessFragment",
                "com.dravovel.xlyt.module.mine.record.RecordDBHelper", "com.dravovel.xlyt.components.service.XlPlayerService",
                "com.dravovel.xlyt.components.download.DownloadDBHelpler", "com.dravovel.xlyt.components.download.DownloadService"};
        // ButterKnife's click debounce reopens by a post to the clicked view, which a view never attached (a list header
        // not laid out) keeps: a new process starts with it open
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so it is set with a null target.
        debounce.set(null, true);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default bus dropped, the next getDefault() builds a new one, so subscribers
        // registered by an earlier test's screens are gone.
        bus.set(null, null);
        for (String name : kept) {
            for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
                // Only static fields whose type is exactly the class itself are cleared; the
                // class's other statics are kept.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(name)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** The view of the page of this class that the main screen shows (ids repeat across its pages). */
    public static View page(Activity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Returns the first matching fragment that has a view; the main screen holds several
            // pages with the same view ids, so a search from the activity could find the wrong
            // one.
            if (fragment.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    /** A screen opened as the program opens it, closed with the others when the user leaves. */
    public static Activity open(Class<? extends Activity> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the screen returned is
        // fully shown.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The user leaves: the screens opened and the services started are destroyed, newest first. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // Pause, stop and destroy in that order, newest screen first, as they would leave
                // a back stack.
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                // a screen that finished itself (the splash) has no live fragments left to pause
            }
        }
        // Services are destroyed after all screens, newest first as well.
        for (int i = services.size() - 1; i >= 0; i--) services.get(i).destroy();
        screens.clear();
        waited.clear();
        services.clear();
    }

    /** The shortcut grid of the home page's first pager page. */
    public static android.widget.GridView shortcuts(Activity main) {
        // Child 0 is taken as the first page, so the pager must have laid it out.
        return (android.widget.GridView) pager(main).getChildAt(0).findViewById(R.id.grid_view);
    }

    private static android.support.v4.view.ViewPager pager(Activity main) {
        return (android.support.v4.view.ViewPager) page(main,
                com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment.class).findViewById(R.id.view_pager);
    }

    /** The home shortcut with this title, on the page the user swipes to, as that page lays it out. */
    public static ViewGroup shortcut(Activity main, String title) {
        android.support.v4.view.ViewPager pages = pager(main);
        for (int p = 0; p < pages.getAdapter().getCount(); p++) {
            // Each page is turned to and its turn allowed to run, since a grid on a page not yet
            // shown has no laid-out rows.
            pages.setCurrentItem(p);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frames(pages);
            for (int c = 0; c < pages.getChildCount(); c++) {
                View row = shownRow((android.widget.GridView) pages.getChildAt(c).findViewById(R.id.grid_view), title);
                // A row counts only if part of it is in the window, so a match on a neighbouring
                // page kept off screen is skipped.
                if (row != null && row.getGlobalVisibleRect(new Rect())) return (ViewGroup) row;
            }
        }
        throw new AssertionError("no shortcut " + title);
    }

    /** Taps the home shortcut with this title. */
    public static void tapShortcut(Activity main, String title) {
        tap(shortcut(main, title));
    }

    /** Lets the program's requests to the local server answer for a while. */
    public static void settle(long millis) throws Exception {
        // Runs on wall time, not looper time: idling every 20 ms handles answers as they arrive,
        // and the final idle handles one that came during the last sleep; settle(1500) idles about
        // 75 times.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How long a wait gives the program on the wall clock: it ends as soon as its condition holds, and a busy machine is slow. */
    static final long WAIT = 30_000;

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each idle, so a wait that is already met costs one idle;
        // after the deadline a final idle and check decide, and a false result fails with timed
        // out.
        for (long end = System.currentTimeMillis() + WAIT; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    /** Waits with the clock moving a frame at a time: the paused frames hold the main queue while a layout is pending. */
    public static void framed(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; !done.call() && System.currentTimeMillis() < end; ) {
            // Looper time moves 17 ms, about one frame, each round, so animations and delayed
            // layout steps advance; unlike await, there is no final idle.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Starts the activity the program last asked for from the given one, as Android would. */
    public static Activity next(Activity from) throws Exception {
        // Takes the next start request recorded on this activity's shadow, so a screen started
        // from another context is not found here.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), started);
        Activity a = open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        // Gives the new screen's own requests 1.5 s to answer before the caller reads it.
        settle(1500);
        return a;
    }

    /** Waits for the program to ask for the named screen (skipping the others it asked for), and starts it. */
    public static Activity opened(String simpleName) throws Exception {
        for (long end = System.currentTimeMillis() + WAIT; System.currentTimeMillis() < end; ) {
            Intent next;
            // Drains the application's started-activity queue, dropping intents for other screens
            // and intents without a component.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + simpleName)) {
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    // Recorded in waited rather than screens, so back() can resume it; close()
                    // only forgets it.
                    waited.add(c);
                    return c.get();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // fail throws, so the null return is never reached.
        fail(simpleName + " was not opened");
        return null;
    }

    /** The user is back on this screen (one opened() started) once the screen over it finished: it was stopped and resumes. */
    public static void back(Activity to) {
        // Pause and stop stand for the screen lying under the one that finished; restart and
        // resume bring it back. A screen not in waited is left alone.
        for (ActivityController<?> c : waited) if (c.get() == to) c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        type((EditText) a.findViewById(id), text);
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Types into the field as a person does, once it is in view. */
    public static void type(EditText field, String text) {
        // Sets the text directly once inView has passed; no key events are sent.
        inView(field).setText(text);
    }

    /**
     * The view as a person finds it: its scrolls moved to bring it into the window, then refused when a person could not see
     * it there (not shown, no width or height, or outside the window), with a message naming it.
     */
    public static <V extends View> V inView(V view) {
        // isShown holds only when the view and every ancestor are visible and attached to a
        // window.
        if (!view.isShown()) throw new AssertionError(name(view) + " is not shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays it out
        frames(view);
        // Asks the enclosing scrolls to bring the whole view into the window at once; the next
        // idle applies the move.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A zero width or height means it was never laid out or is collapsed, so a person could
        // not reach it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        if (!view.getGlobalVisibleRect(new Rect())) throw new AssertionError(name(view) + " lies outside the window");
        return view;
    }

    /** Waits for the picture the program loads into the view to be drawn in place of its placeholder. */
    public static void pictured(android.widget.ImageView view, int placeholder) throws Exception {
        // The placeholder's constant state is kept so the loaded picture can be told apart; a
        // drawable that shares that state is still the placeholder.
        android.graphics.drawable.Drawable.ConstantState held = view.getResources().getDrawable(placeholder).getConstantState();
        await(() -> view.getDrawable() != null && view.getDrawable().getConstantState() != held);
    }

    /** Whether a person sees the whole view where it is now, nothing scrolled: shown, and cut by none of its lists or the window. */
    public static boolean seenWhole(View view) {
        Rect seen = new Rect();
        // The visible rect is clipped by every parent and the window, so equal width and height
        // mean nothing is cut; a 100 px row half under a list's bottom gives a 50 px rect and
        // false.
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /**
     * Robolectric draws no frame, so a scroll under way (the pager turning to a tapped tab's page) does not move: the frames a
     * device draws move each view's scroll (computeScroll) here, for as long as the longest (a pager's 600 ms).
     */
    static void frames(View view) {
        // When nothing is scrolling, no frames run and the looper clock does not move.
        if (!scrolled(view.getRootView())) return;
        // 40 frames of 16 ms make 640 ms, just over a pager's 600 ms scroll.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scrolled(view.getRootView());
        }
    }

    /** The clock moves on while the screen shows, a frame at a time, each frame moving its scrolls (a pager turning) as a device's does. */
    public static void shown(Activity screen, long millis) {
        // shown(screen, 100) runs 7 frames, at 0, 16 and so on up to 96, so the looper moves 112
        // ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scrolled(screen.getWindow().getDecorView());
        }
    }

    /** One frame's computeScroll on the view and those under it; whether one of them moved. */
    private static boolean scrolled(View v) {
        int x = v.getScrollX(), y = v.getScrollY();
        // computeScroll advances any scroller under way by the time passed and may change the
        // scroll position.
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) moved |= scrolled(((ViewGroup) v).getChildAt(i));
        return moved;
    }

    /** Taps the view as a person does, once it is in view; a list's row taps as the list's item; a scroll it starts (a pager turning) runs. */
    public static void tap(View view) {
        inView(view);
        // A row without its own listener is clicked through its list, which gives the item
        // listener the row's position and id as a touch would.
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A view that its own click detached has no window left to run frames in.
        if (view.isAttachedToWindow()) frames(view);
    }

    /** The view's id name, else its words, else its type: how a failure names it. */
    static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made in code have no resource name, so the lookup throws and the text or
                // type is used instead.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                // an id the code made
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return "\"" + ((TextView) view).getText() + "\"";
        return view.getClass().getSimpleName();
    }

    /** How long a served recording lasts, from its WAV header: its data's bytes over its bytes a second. */
    public static int seconds(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            java.nio.ByteBuffer head = java.nio.ByteBuffer.wrap(in.readNBytes(44)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // Whole seconds, truncated: data bytes at offset 40 over bytes a second at offset 28,
            // so 9 760 000 bytes at 16 000 a second gives 610.
            return head.getInt(40) / head.getInt(28);
        } finally {
            // The connection is closed even when reading fails.
            c.disconnect();
        }
    }

    /** The texts a view shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, and children are read depth first, so texts
        // come in layout order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The row of the list, as its adapter makes it, that shows this text; null when none does. */
    public static View row(android.widget.ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is made fresh with no view to convert, not taken from the screen, so it is
            // never checked for being shown.
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) return row;
        }
        return null;
    }

    /** The row that shows this text, as the list lays it out once scrolled to it; null when none does. */
    public static View shownRow(android.widget.AbsListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Selecting a position lays it out among the list's children; its child index is the
            // position less the first visible position.
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // When the list cannot place position i on screen, the index falls outside the
            // children and getChildAt gives null, so the search goes on.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && withText(row, text) != null) return row;
        }
        return null;
    }

    /** The same for a recycled list. */
    public static View shownRow(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Null when no holder is laid out for the position yet, and the search moves on.
            android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && withText(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    /** The view showing exactly this text, under the given one. */
    public static View withText(View v, String text) {
        // Exact match on the whole text; the view itself is tried before its children, and the
        // first match depth first wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
