/*
 * Turns on the server's USER_LABEL switch for the whole class, then runs a first start through the
 * guide to the label screen. The label screen refuses a commit with nothing chosen, keeps one
 * tapped label and goes on to the main screen. Resetting the label flag after each test keeps it
 * from reaching tests run later in the same process.
 */
package com.dravovel.xlyt.module.user.label;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B16 labels: with the operator's label switch on, a first start goes from the guide to the labels, which need a choice and are kept for the login. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest extends MainHost {
    @BeforeClass
    public static void labelSwitchOn() {
        // Changes the seed data in place before any test, setting the entry whose key is
        // USER_LABEL to "1".
        for (com.google.gson.JsonElement s : server.seed().getAsJsonObject("b").getAsJsonArray("switches"))
            if ("USER_LABEL".equals(((JsonObject) s).get("key").getAsString())) ((JsonObject) s).addProperty("value", "1");
    }

    @After
    public void switchOff() {
        // Constants.switchTagOpen is static, so it is cleared here or it would stay on for later
        // tests.
        Constants.switchTagOpen = false;
    }

    @Test
    public void aFirstStartAsksForLabelsAndKeepsThem() throws Exception {
        firstLaunch();
        splashDelay();
        Activity guide = opened("GuideActivity"); // the first start of this version
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        tap(guide, R.id.guide_enter);

        Activity labels = opened("SetLabelActivity");
        assertEquals("你喜欢听什么", ((TextView) labels.findViewById(R.id.set_label_tittle)).getText().toString());
        tap(labels, R.id.set_label_commit);
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // Taps the second label in the layout's first row, the one named 音乐 (music).
        tap(((ViewGroup) ((ViewGroup) labels.findViewById(R.id.set_label_layout)).getChildAt(0)).getChildAt(1)); // 音乐
        tap(labels, R.id.set_label_commit);
        opened("MainActivitys");
        // The chosen label is kept in shared preferences under "labellist" as "L2," with a
        // trailing comma.
        assertEquals("L2,", SharePreferenceDataUtil.getSharedStringData(labels, "labellist"));
    }
}
