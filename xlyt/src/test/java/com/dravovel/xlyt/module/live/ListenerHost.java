package com.dravovel.xlyt.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** The host's part for the live, comment and anchor tests: listeners on the local server, and a start that logs one in. */
public final class ListenerHost {
    private ListenerHost() {
    }

    /** The local server for one test class, fresh, on the JVM's previous port (see ApiServer.start). */
    public static ApiServer startServer() throws Exception {
        return com.dravovel.xlyt.host.MainHost.server();
    }

    /** A listener registered by phone with the password "secret1"; returns the user id. */
    public static String register(ApiServer server, String phone) throws Exception {
        post(server, "/sms/send", "businessType", "1001", "phone", phone);
        post(server, "/sms/check", "businessType", "1001", "phone", phone, "randomCode", server.lastSms(phone));
        return post(server, "/appUser/register", "phone", phone, "password", "secret1", "nickName", phone, "sex", "1")
                .getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Starts the program from its launcher with this listener's phone and password stored; it logs them in on its way to main. */
    public static MainActivitys startLoggedIn(String phone) throws Exception {
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", phone);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");
        Activity start = com.dravovel.xlyt.host.MainHost.launch();
        com.dravovel.xlyt.host.MainHost.splashDelay();
        Intent started = shadowOf(start).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivitys.class.getName(), started.getComponent().getClassName());
        MainActivitys activity = Robolectric.buildActivity(MainActivitys.class, started).setup().get();
        assertTrue(Constants.isLogin);
        return activity;
    }

    public static JsonObject post(ApiServer server, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return new JsonParser().parse(com.dravovel.xlyt.host.MainHost.post(server, path, body.toString())).getAsJsonObject();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
