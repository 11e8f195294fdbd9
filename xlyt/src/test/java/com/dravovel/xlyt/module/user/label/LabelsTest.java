package com.dravovel.xlyt.module.user.label;

import static com.dravovel.xlyt.module.mine.MineHost.opened;
import static com.dravovel.xlyt.module.mine.MineHost.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** B16 labels: with the operator's label switch on, a first start goes from the guide to the labels, which need a choice and are kept for the login. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        for (com.google.gson.JsonElement s : server.seed().getAsJsonObject("b").getAsJsonArray("switches"))
            if ("USER_LABEL".equals(((JsonObject) s).get("key").getAsString())) ((JsonObject) s).addProperty("value", "1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void switchOff() {
        Constants.switchTagOpen = false;
    }

    @Test
    public void aFirstStartAsksForLabelsAndKeepsThem() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity guide = opened("GuideActivity"); // the first start of this version
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        tap(guide, R.id.guide_enter);

        Activity labels = opened("SetLabelActivity");
        assertEquals("你喜欢听什么", ((TextView) labels.findViewById(R.id.set_label_tittle)).getText().toString());
        tap(labels, R.id.set_label_commit);
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) ((ViewGroup) labels.findViewById(R.id.set_label_layout)).getChildAt(0)).getChildAt(1).performClick(); // 音乐
        tap(labels, R.id.set_label_commit);
        opened("MainActivitys");
        assertEquals("L2,", SharePreferenceDataUtil.getSharedStringData(labels, "labellist"));
    }
}
