package com.dravovel.xlyt.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** The host's part for the live, comment and anchor tests: listeners on the local server, and a start that logs one in. */
public final class ListenerHost {
    private ListenerHost() {
    }

    /** The local server for one test class, fresh, on the JVM's previous port (see ApiServer.start). */
    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        return server;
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
        com.dravovel.xlyt.module.homepage.StartActivity.loginError = false; // a static of the process: a new one starts without it
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", phone);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity start = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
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
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/xlyt" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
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
