/*
 * Starts program B against the local API server and checks what its launch path produces. The main
 * screen's four tabs must carry the server menu's names, and the tab flagged as host page must
 * open first. A version's first run lands on the guide, whose button starts the main screen. A
 * stored user ends up as Constants.userMode.
 */
package com.dravovel.xlyt.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Program B starts from its launcher against the local API server: the splash, then the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MainHost {
    @Test
    public void launcherOpensMainWithTheServerMenuAsTabs() throws Exception {
        Activity main = home();
        assertEquals(MainActivitys.class, main.getClass());

        SystemMenuBean menu;
        // The menu is fetched straight from the server as UTF-8 JSON, so the expected tab names
        // come from the same data the app reads.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/xlyt/system/menu").openStream(), StandardCharsets.UTF_8)) {
            menu = new Gson().fromJson(in, SystemMenuBean.class);
        }
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        int host = 0;
        for (int i = 0; i < 4; i++) {
            assertEquals(menu.getCon().get(i).getAppMenuName(), ((TextView) main.findViewById(tabs[i])).getText().toString());
            // If several entries carry isHostpage 1, the last one wins here; if none does, host
            // stays 0, the first tab.
            if (menu.getCon().get(i).getIsHostpage() == 1) host = i;
        }
        assertEquals(host, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
    }

    @Test
    public void theHostPageFlagPicksTheOpeningTabAndAMenuWithoutOneOpensTheFirst() throws Exception {
        // This test edits the server's seed in place, so the finally block rewrites the flags to
        // entry 0 as host and entry 2 as not, whatever the assertions do.
        com.google.gson.JsonArray menu = server.seed().getAsJsonObject("b").getAsJsonArray("menu");
        try {
            menu.get(0).getAsJsonObject().addProperty("isHostpage", 0);
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 1);
            // Moving the flag from entry 0 to entry 2 must move the opening pager item to 2.
            assertEquals(2, ((ViewPager) home().findViewById(R.id.vPager)).getCurrentItem());
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 0);
            // With no entry flagged, the pager falls back to item 0.
            assertEquals(0, ((ViewPager) home().findViewById(R.id.vPager)).getCurrentItem());
        } finally {
            menu.get(0).getAsJsonObject().addProperty("isHostpage", 1);
            menu.get(2).getAsJsonObject().addProperty("isHostpage", 0);
        }
    }

    @Test
    public void firstRunOfAVersionShowsTheGuideThenMain() throws Exception {
        Activity guide = past(firstLaunch());
        assertEquals(GuideActivity.class, guide.getClass());

        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_pager);
        // The enter button is tapped from the last guide page, index count minus one.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        tap(guide, R.id.guide_enter);
        assertEquals(MainActivitys.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredUserIsLoggedInAgain() throws Exception {
        String id = storedUser("13800001234", "Lin");
        loggedIn();
        // The id returned when the user was stored must be the id of the user the app logged in.
        assertEquals(id, Constants.userMode.getId());
    }
}
