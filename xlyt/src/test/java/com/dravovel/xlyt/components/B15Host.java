package com.dravovel.xlyt.components;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import stubs.api.ApiServer;

/** The host's part for the tests of reports, discovery, pages and search: the local server, the launcher, the screens it opens. */
public final class B15Host {

    public static ApiServer server;

    private B15Host() {
    }

    /** Starts the local server and points program B at it; call in @BeforeClass, before the application is created. */
    public static void startServer() throws Exception {
        server = com.dravovel.xlyt.host.MainHost.server();
    }

    /** A form sent to program B's side of the local server, as another phone would; returns the answer. */
    public static String post(String path, String form) throws Exception {
        return com.dravovel.xlyt.host.MainHost.post(server, path, form);
    }

    /** Lets the requests to the local server answer and the main looper run what they post. */
    public static void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher started as Android starts it, past the splash, on the main screen (not the first run of this version). */
    public static Activity main() throws Exception {
        Activity splash = com.dravovel.xlyt.host.MainHost.launch();
        com.dravovel.xlyt.host.MainHost.splashDelay();
        return next(splash);
    }

    /** Starts the screen the given one asked for last, as Android would, and lets its first requests answer. */
    public static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), started);
        Activity a = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
        settle(1500);
        return a;
    }

    /** The texts a view shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The view showing exactly this text, under the given one. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
