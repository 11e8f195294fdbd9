/*
 * Follows the discovery screen from the home shortcut as a guest. It checks which tiles are shown,
 * opens the game list, starts a game, and checks both the page intent and the reported play. It
 * then builds that page itself and calls its JavaScript bridge to see a login request open
 * LoginActivity.
 */
package com.dravovel.xlyt.components.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.discovery.game.GameListActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Discovery from the home shortcut: the server's switches show the games and hide the mall; a game is played as a guest, and its page asks for a login through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends MainHost {
    @Test
    public void switchesShowTheGamesAndAGuestPlaysOne() throws Exception {
        Activity main = home();
        tapShortcut(main, "发现");
        Activity discovery = next(main);
        assertEquals(DiscoveryActivity.class, discovery.getClass());
        assertEquals(View.VISIBLE, discovery.findViewById(R.id.yt_image).getVisibility());
        // Visibility is checked right after the screen opens, so the switches must already be
        // applied when it is first shown.
        assertEquals(View.GONE, discovery.findViewById(R.id.yz_image).getVisibility());

        tap((View) withText(discovery.getWindow().getDecorView(), "游戏").getParent()); // the tile's word
        Activity games = next(discovery);
        assertEquals(GameListActivity.class, games.getClass());
        ListView list = games.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built fresh from the adapter, so their texts can be read without scrolling.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList("猜歌名", "听前奏猜歌名", "0在玩")));

        // The play control inside the row is tapped, not the row itself.
        tap(shownRow(list, "猜歌名").findViewById(R.id.game_paly));
        Intent page = shadowOf(games).getNextStartedActivity();
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The url carries the game's id and the guest's id as mobileId.
        assertEquals(server.url() + "/page/game1?gameId=g1&mobileId=demoguest0000000000user001", page.getStringExtra("htmlurl"));
        // Polls the server's game list until the first game's count reaches 1.
        await(() -> post("/game/list", "").contains("\"gameCount\":\"1\"")); // the play is sent with no answer read

        // the game's page asks the app, through its JavaScript bridge, for a login
        Activity web = Robolectric.buildActivity(MusicHtmlActivity.class, page).setup().get();
        // The private webView field is read by reflection to inspect what it loaded.
        WebView view = ReflectionHelpers.getField(web, "webView");
        assertEquals(page.getStringExtra("htmlurl"), shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web.findViewById(R.id.layout_bottom)).containsAll(java.util.Arrays.asList("分享", "刷新", "首页")));
        Object bridge = shadowOf(view).getJavascriptInterface("injs");
        // The bridge registered as "injs" is looked up by its method name, the way the page's
        // script would call it.
        java.lang.reflect.Method call = bridge.getClass().getMethod("runOnAndroidJavaScript", String.class);
        call.setAccessible(true);   // the bridge class is the page's own, as a WebView calls it
        call.invoke(bridge, "login");
        settle(500);
        // After the settle, the next activity started by the web page must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
