/*
 * Drives the app from its launcher intent through the splash screen into MainActivity under
 * Robolectric, then checks what start-up leaves behind: values kept from the server, the bottom
 * tab labels, the consent dialog and the home channels. All three tests reach the main screen
 * through startToMain. The maintenance test edits the seeded server answer in place and puts it
 * back in finally, so the change does not outlive that test.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Program A's start: launcher splash, its start-up requests, the main screen with its five tabs and entry flows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends StartHost {
    @After
    public void closeMainScreens() {
        // Runs after every test, whether it passed or failed, so each test begins without main
        // screens left open by an earlier one.
        StartHost.closeMains();
    }

    /**
     * Searches every dialog Robolectric recorded as shown and keeps only one that is still showing
     * and holds the agreement_text view, which skips the home cards' loading dialogs. It returns
     * null when none matches, so it works both as a polling condition and as the check that no
     * dialog appeared.
     */
    private static Dialog consentDialog() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.agreement_text) != null).findFirst().orElse(null);
    }

    private MainActivity startToMain() throws Exception {
        // The splash is built from the launcher intent and taken through setup; the assertion
        // right after it requires that nothing has been started yet at that moment.
        SplanActivity splash = Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
        assertNull("the splash waits before it moves on", org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity());
        return StartHost.start(MainActivity.class, StartHost.nextStarted(splash, 30_000));
    }

    @Test
    public void firstStartGoesThroughTheSplashToTheTabsAndAsksForConsent() throws Exception {
        MainActivity main = startToMain();

        // the splash kept what the server answered: grey mode off, the agreements' titles
        assertFalse(SPUtils.getAnyByKey("foshan_key_color_gray_udid", true));
        assertEquals("用户协议", Constants.APP_AGREEMENT.user_protocol_title);

        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each label is read from the tab's custom view; the third tab's label is empty, which
            // is why the expected list has an empty string in position 2.
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals(List.of("首页", "互动", "", "电台", "拍客"), names);

        // consent not given yet: the privacy dialog names the server's agreements; agreeing stores the consent
        // (the home cards show their own loading dialogs meanwhile: the consent dialog is the showing one with the agreements)
        Dialog consent = StartHost.until(StartTest::consentDialog, 10_000);
        // Only the tail of the text is fixed, so any text before the agreements' names is allowed.
        assertTrue(((TextView) consent.findViewById(R.id.agreement_text)).getText().toString().endsWith("用户协议和隐私政策"));
        tap(consent.findViewById(R.id.confirm_text));
        // The default is false, so this passes only once the confirm tap has written true.
        assertTrue(SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false));

        // the home tab shows the channels the server lists
        List<String> texts = new ArrayList<>();
        StartHost.until(() -> {
            // The list is cleared on every attempt, so texts gathered by an earlier poll cannot
            // satisfy the check.
            texts.clear();
            StartHost.visibleTexts(main.getWindow().getDecorView(), texts);
            return texts.contains("推荐") && texts.contains("新闻");
        }, 10_000);
    }

    @Test
    public void withConsentGivenTheMainScreenOpensWithoutTheDialog() throws Exception {
        // Both consent flags are set before the splash is built: the app_data preference and the
        // SPUtils key.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);

        MainActivity main = startToMain();
        // The dialog check is made only after view_main1 exists, so an absent dialog is not just a
        // screen that has not been built yet.
        StartHost.until(() -> main.findViewById(R.id.view_main1) != null, 10_000);
        assertNull(consentDialog());
        assertNotNull(main.findViewById(R.id.controls_container));
    }

    @Test
    public void maintenanceOnOpensTheMaintenancePage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        // The seed object is changed in place, so the server's start-up answer during this test
        // carries state 3 and a page URL on the same test server.
        com.google.gson.JsonObject maintain = server.seed().getAsJsonObject("a").getAsJsonObject("maintain");
        maintain.addProperty("state", "3");
        maintain.addProperty("intentUrl", server.url() + "/page/maintain");
        try {
            MainActivity main = startToMain();
            // The maintenance notice is the next activity MainActivity starts.
            android.content.Intent notice = StartHost.nextStarted(main, 10_000);
            assertEquals(MaintainActivity.class.getName(), notice.getComponent().getClassName());
            // the notice's button opens the page the server names; back does not leave it
            MaintainActivity page = Robolectric.buildActivity(MaintainActivity.class, notice).setup().get();
            tap(page.findViewById(R.id.btnDownload));
            assertEquals(server.url() + "/page/maintain", org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getDataString());
            page.onBackPressed();
            // After the back press the page is not finishing, which shows that back does not close
            // it.
            assertFalse(page.isFinishing());
        } finally {
            // Runs even when an assertion fails, putting back state 0 and the empty URL.
            maintain.addProperty("state", "0");
            maintain.addProperty("intentUrl", "");
        }
    }
}
