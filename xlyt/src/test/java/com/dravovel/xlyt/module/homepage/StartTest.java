package com.dravovel.xlyt.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/** Program B starts from its launcher against the local API server: the splash, then the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
        StartActivity.loginError = false;
    }

    /** A form sent to program B's side of the local server, as a user's other phone would; returns the answer. */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/xlyt" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The launcher activity of the manifest, started as Android starts it. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    /** Lets the requests to the local server answer, then the splash's own delay pass; returns the screen it opens. */
    static Activity next(Activity from) throws Exception {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened after " + from.getClass().getSimpleName(), started);
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
    }

    private static void notFirstRun() throws Exception {
        int code = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "isshow" + code, "yes");
    }

    @Test
    public void launcherOpensMainWithTheServerMenuAsTabs() throws Exception {
        notFirstRun();
        Activity main = next(launch());
        assertEquals(MainActivitys.class, main.getClass());

        SystemMenuBean menu;
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/xlyt/system/menu").openStream(), StandardCharsets.UTF_8)) {
            menu = new Gson().fromJson(in, SystemMenuBean.class);
        }
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        int host = 0;
        for (int i = 0; i < 4; i++) {
            assertEquals(menu.getCon().get(i).getAppMenuName(), ((TextView) main.findViewById(tabs[i])).getText().toString());
            if (menu.getCon().get(i).getIsHostpage() == 1) host = i;
        }
        assertEquals(host, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
    }

    @Test
    public void theHostPageFlagPicksTheOpeningTabAndAMenuWithoutOneOpensTheFirst() throws Exception {
        notFirstRun();
        com.google.gson.JsonArray menu = server.seed().getAsJsonObject("b").getAsJsonArray("menu");
        try {
            menu.get(0).getAsJsonObject().addProperty("isHostpage", 0);
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 1);
            assertEquals(2, ((ViewPager) next(launch()).findViewById(R.id.vPager)).getCurrentItem());
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 0);
            assertEquals(0, ((ViewPager) next(launch()).findViewById(R.id.vPager)).getCurrentItem());
        } finally {
            menu.get(0).getAsJsonObject().addProperty("isHostpage", 1);
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 0);
        }
    }

    @Test
    public void firstRunOfAVersionShowsTheGuideThenMain() throws Exception {
        Activity guide = next(launch());
        assertEquals(GuideActivity.class, guide.getClass());

        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals(MainActivitys.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredUserIsLoggedInAgain() throws Exception {
        notFirstRun();
        String phone = "13800001234";
        post("/sms/send", "businessType=1001&phone=" + phone);
        post("/sms/check", "businessType=1001&phone=" + phone + "&randomCode=" + server.lastSms(phone));
        LoginBean registered = new Gson().fromJson(
                post("/appUser/register", "phone=" + phone + "&password=secret1&nickName=Lin&sex=1"), LoginBean.class);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginphone", phone);
        SharePreferenceDataUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "loginpassword", "secret1");

        next(launch());
        assertTrue(Constants.isLogin);
        assertEquals(registered.getCon().get(0).getId(), Constants.userMode.getId());
    }
}
