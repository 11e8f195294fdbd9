/*
 * Covers three paths into the program's web views, each checked through the URL its web view's
 * shadow last loaded. The mall test edits the server's seeded discovery entries before the start
 * so the mall image shows, then checks the mall page's title, URL and user agent. The start-ad
 * test swaps the seeded init answer for a partner ad and restores the original afterwards. The
 * help test goes from the Mine tab through settings and about.
 */
package com.dravovel.xlyt.components.webinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.module.mine.setting.about.HelpActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The program's web pages: the mall (on the Youzan stand-in's web view), a partner's page from the start screen's ad, the help page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends MainHost {
    @After
    public void mallSwitchBack() {
        // The mall switch is a static field that would stay on for later tests in the same JVM, so
        // it is reset after each one.
        ReflectionHelpers.setStaticField(DiscoveryFragment.class, "isOpenSC", false); // a static of the process
    }

    @Test
    public void theMallOpensWhenTheOperatorSwitchesItOn() throws Exception {
        // The seed is edited in place before home() starts the program, so its first discovery
        // request already sees the change; only entries whose type is the string 2 are changed.
        for (JsonElement e : server.seed().getAsJsonObject("b").getAsJsonArray("discovery"))
            if ("2".equals(((JsonObject) e).get("type").getAsString())) {
                ((JsonObject) e).addProperty("status", "1");
                ((JsonObject) e).addProperty("playUrl", server.url() + "/page/goods1");
                ((JsonObject) e).addProperty("userName", "xlytshop");
            }
        Activity main = home();
        tapShortcut(main, "发现");
        Activity discovery = next(main);
        View mall = discovery.findViewById(R.id.yz_image);
        assertEquals(View.VISIBLE, mall.getVisibility());
        tap(mall);
        Activity shop = next(discovery);
        assertEquals(YouzanActivity.class, shop.getClass());
        assertEquals("商城", ((TextView) shop.findViewById(R.id.title_txt)).getText().toString());
        WebView web = ReflectionHelpers.getField(shop, "webView");
        assertEquals(server.url() + "/page/goods1", shadowOf(web).getLastLoadedUrl());
        // The user name given in the seed is expected at the end of the web view's user agent,
        // after a space.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" xlytshop"));
    }

    @Test
    public void theStartAdOfAPartnerOpensItsPage() throws Exception {
        JsonObject init = server.seed().getAsJsonObject("b").getAsJsonObject("init");
        // A deep copy of the init object is kept so the finally block can put the original back
        // whether the test passes or not.
        JsonObject before = init.deepCopy();
        init.addProperty("type", 17);
        init.addProperty("url", server.url() + "/page/business");
        init.addProperty("urlName", "合作伙伴");
        try {
            Activity splash = launch();
            settle(1500); // the ad is up while the start screen waits
            tap(splash, R.id.advertisement_img);
            // opened() waits for the partner page by name, skipping any other screen the splash
            // asks for meanwhile.
            Activity page = opened("SaBiWebActivity");
            assertEquals("合作伙伴", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
            WebView web = ReflectionHelpers.getField(page, "webView");
            assertEquals(server.url() + "/page/business", shadowOf(web).getLastLoadedUrl());
        } finally {
            server.seed().getAsJsonObject("b").add("init", before);
        }
    }

    @Test
    public void helpIsReachedFromTheSettingsAboutPage() throws Exception {
        Activity main = home();
        tap(main, R.id.tab_4);
        settle(500);
        tap(main, R.id.iv_setting);
        Activity settings = next(main);
        tap(settings, R.id.app_set_about);
        Activity about = next(settings);
        tap(about, R.id.about_index_3);
        Activity help = next(about);
        assertEquals(HelpActivity.class, help.getClass());
        assertTrue(texts(help.getWindow().getDecorView()).contains("使用帮助"));
        WebView web = (WebView) help.findViewById(R.id.help_html);
        assertEquals("http://help.example/andr/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
