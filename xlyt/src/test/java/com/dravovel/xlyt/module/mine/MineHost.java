package com.dravovel.xlyt.module.mine;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.api.ApiServer;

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
        com.dravovel.xlyt.host.MainHost.launch();
        com.dravovel.xlyt.host.MainHost.splashDelay();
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

    /** A form sent to program B's side of the local server, as another client would send it; returns the answer. */
    public static String post(ApiServer server, String path, String form) throws Exception {
        return com.dravovel.xlyt.host.MainHost.post(server, path, form);
    }

    /** Registers the phone on the server (SMS code, check, register); returns the new user's id. */
    public static String register(ApiServer server, String phone, String nickName) throws Exception {
        post(server, "/sms/send", "businessType=1001&phone=" + phone);
        post(server, "/sms/check", "businessType=1001&phone=" + phone + "&randomCode=" + server.lastSms(phone));
        String answer = post(server, "/appUser/register", "phone=" + phone + "&password=secret1&nickName=" + nickName + "&sex=1");
        return new Gson().fromJson(answer, LoginBean.class).getCon().get(0).getId();
    }

    /** A registered user whose phone and password the program kept from an earlier login, so its start logs in. */
    public static String storedUser(ApiServer server, String phone, String nickName) throws Exception {
        String id = register(server, phone, nickName);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", phone);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");
        return id;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
