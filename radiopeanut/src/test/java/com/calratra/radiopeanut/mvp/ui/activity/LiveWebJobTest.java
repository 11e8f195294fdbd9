/*
 * Opens a live room as a guest and checks that the program shows it as a web page. The loaded URL
 * must be the server's room page for the live id from the intent. The page's two custom-scheme
 * links are driven by calling the WebView client's shouldOverrideUrlLoading directly, as a tap on
 * the page would. The login link must start LoginActivity carrying the room's id and type 10000,
 * and the exit link must show a dialog whose 退出 finishes the screen.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A7: a guest opens a station's live room from the 互动 tab's 直播 list: the program shows it as the room's web page. One program start per class. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A7: a guest gets the room's web page; its login link opens the login screen for that room, its exit link asks and leaves. */
    @Test
    public void guestWatchesTheRoomsWebPageAndItsLinksLeadToLoginAndOut() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        String title = LiveHost.liveTitle(server, 2);
        View row = CommunityTest.rowWith(main.getWindow().getDecorView(), title);
        Intent open = LiveHost.open(main, row);
        LiveWebActivity web = StartHost.start(LiveWebActivity.class, open);
        // the page of the room on air now
        JSONObject room = JobHost.post(server, "live-room/enter", "live_id", open.getStringExtra("extra_booleninfo"));
        assertEquals(title, room.getString("title"));
        WebView page = webView(web.getWindow().getDecorView());
        // The shadow keeps only the last loadUrl, so the room page must be the most recent one
        // loaded.
        assertEquals(server.url() + "/page/liveRoom" + room.getString("live_id"), shadowOf(page).getLastLoadedUrl());

        // the page's login link: the login screen, told which room to return to
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xmnews://fmLogin");
        Intent login = StartHost.nextStarted(web, 5_000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(room.getString("live_id"), login.getStringExtra("liveId"));
        assertEquals(10000, login.getIntExtra("type", 0));

        // its exit link asks first; 退出 leaves the room
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xmnews://fmOutRoom");
        View leave = CommunityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        StartHost.tap(leave);
        // The screen must already be finishing right after the tap, with no wait in between.
        assertTrue(web.isFinishing());
    }

    private static WebView webView(View v) {
        // The search is depth-first and returns the first WebView in child order, or null when
        // there is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
