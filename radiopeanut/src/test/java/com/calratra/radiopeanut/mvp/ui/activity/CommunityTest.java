/*
 * Reaches Program A's 互动 tab from the launcher and tests its anchor board, its activity list and
 * the live list's follow button. Its static helpers are shared with the other job tests:
 * interactiveTab starts as a guest, anchorBoard and anchorPage move on through the tab's pages,
 * and texts, withText, rowOf and rowWith search a view tree. A list reloads when a user logs in
 * and drops its old row views. For that reason, rows are always looked up again through rowWith or
 * rowOf(withText(...)) rather than kept across a login.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.InteractiveAnchorFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** Program A's community (互动 tab): its activities and anchors, as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends StartHost {
    @After
    public void closeMainScreens() {
        // Shuts the screens this test opened so the next test's mainScreen starts clean.
        StartHost.closeMains();
    }

    /** Launcher → splash → main screen with consent given, then the 互动 tab. */
    static MainActivity interactiveTab() throws Exception {
        // Logs out first, so every start is a guest's, whatever the previous test left.
        LoginManager.getInstance().logout();
        MainActivity main = StartHost.mainScreen();
        // the user looks before tapping: the main screen selects its opening tab again 500 ms after it is laid out
        StartHost.until(() -> main.findViewById(R.id.tab_bottom).getWidth() > 0, 10_000);
        JobHost.pause();
        // Index 1 of the bottom tabs is 互动.
        return StartHost.tab(main, 1);
    }

    /** 互动 → 主播: the anchor board, once it lists that anchor. */
    static View anchorBoard(MainActivity main, String anchor) throws InterruptedException {
        // Waits for the 互动 fragment's view, then taps its own 主播 title rather than any 主播 text
        // elsewhere in the window.
        page(StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000), "主播");
        View board = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveAnchorFragment.class), 10_000);
        // The board fills from the server, so it only counts as ready once the anchor's name
        // shows.
        StartHost.until(() -> withText(board, anchor), 10_000);
        return board;
    }

    /** The row of a list under root that shows the text, found anew (a list reloads when the user logs in). */
    static View rowWith(View root, String text) throws InterruptedException {
        // rowOf(null) is null, so until keeps polling until the text is shown inside a list row.
        return StartHost.until(() -> rowOf(withText(root, text)), 10_000);
    }

    /** A user logs in and, after a pause, opens that anchor's page from its row on the board. */
    static PersonHomeActivity anchorPage(MainActivity main, ApiServer server, String anchor, String phone, String nickname) throws Exception {
        View board = anchorBoard(main, anchor);
        // Logging in here reloads the board, so the row is found again below instead of being
        // taken from before the login.
        JobHost.loggedIn(server, phone, nickname);
        JobHost.pause();
        StartHost.tap(rowWith(board, anchor));
        // Runs the screen the row's tap asked for, as a PersonHomeActivity.
        return StartHost.start(PersonHomeActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // StartHost.visibleTexts fills the list, so only what it counts as visible is returned.
        StartHost.visibleTexts(root, out);
        return out;
    }

    static View withText(View view, String text) {
        // Needs an exact match of the whole text; a longer text that contains it does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth first in child order: the first match wins, and null means no view in the
                // tree shows the text.
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row (a RecyclerView's child) that holds a view; null once the view left the screen (a list reloaded). */
    static View rowOf(View v) {
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // After the climb v is the ancestor whose parent is a RecyclerView, or null once the climb
        // reaches a parent that is not a View, which is how a detached view ends up null.
        return v;
    }

    /** The 互动 page's tab of that title (its own tab strip), tapped; its page once the pager has scrolled to it. */
    static void page(View community, String title) throws InterruptedException {
        // The tab strip fills later, so the title is polled for and only then tapped.
        tap(StartHost.until(() -> withText(community.findViewById(R.id.pre_tab_layout), title), 10_000));
    }

    @Test
    public void anchorsTabAsksForLoginToFollowThenFollowsAndOpensTheAnchorsPage() throws Exception {
        // The flow starts as a guest, so the first follow must be refused.
        MainActivity main = interactiveTab();
        // the anchor board (the 话题 page's posts name their anchors too)
        View board = anchorBoard(main, "林晓");
        // A second anchor on the board shows it lists more than one anchor.
        assertTrue(texts(board).contains("苏青"));

        // following needs a login: the program opens the login screen
        tap(rowWith(board, "林晓").findViewById(R.id.ll_attention));
        // A guest's follow starts LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JobHost.loggedIn(server, "13900001002", "Lu");
        Thread.sleep(1100);
        // The board reloaded after the login, so the row is found again before its follow button
        // is tapped.
        tap(rowWith(board, "林晓").findViewById(R.id.ll_attention));
        StartHost.until(() -> {
            // Reads the row again on each poll, because the reload after following can swap the
            // row views.
            View row = rowOf(withText(board, "林晓"));
            return row != null && texts(row).contains("已关注");
        }, 10_000);
        // The server now counts one fan for uid 301.
        assertEquals("1", JobHost.post(server, "user/others", "uid", "301").getString("fans"));

        Thread.sleep(1100);
        tap(rowWith(board, "林晓"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), open.getComponent().getClassName());
        // The anchor's page is opened with uid 301 under value_1.
        assertEquals(301, open.getLongExtra("value_1", 0));
    }

    @Test
    public void activitiesTabListsWhatGoesOnTodayAndOpensItsPage() throws Exception {
        MainActivity main = interactiveTab();
        // the 活动 title of the 互动 page's own tabs (other screens under the main screen show a 活动 too)
        View community = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000);
        page(community, "活动");
        // (the radio page under it may show the activity as a card too)
        View title = StartHost.until(() -> withText(community, "城市声音征集"), 10_000);
        // The row's parent is the list of current activities, so the next checks look at that list
        // alone.
        RecyclerView going = (RecyclerView) rowOf(title).getParent();
        // The coming activity is not in the current list.
        assertTrue(!texts(going).contains("新年点歌活动"));
        // The row shows the activity's span in the program's own date format.
        assertTrue(texts(rowOf(title)).contains("活动时间：2026年12月01日-2099年12月31日"));
        // the coming one is under 预告
        StartHost.until(() -> withText(community, "新年点歌活动"), 10_000);

        // Found again, since the list may have reloaded while the checks ran.
        tap(StartHost.until(() -> rowOf(withText(community, "城市声音征集")), 10_000));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("901", open.getStringExtra("extra_id"));
        // The page address is the test server's, with the activity id 901 that is also passed
        // under extra_id.
        assertEquals(server.url() + "/page/activity901", open.getStringExtra("extra_stringinfo"));
        // Starting the screen with that intent checks that it opens without failing.
        StartHost.start(ActivityWebActivity.class, open);
    }

    @Test
    public void liveListFollowsARoomsHostAndUnfollowsOnlyAfterAsking() throws Exception {
        // Registers a host and opens a video room over the API, so the 直播 page has a room to list
        // before the program starts.
        JSONObject host = LiveHost.register(server, "13900013101", "主播丁");
        JobHost.post(server, "live-show/createRoom2", "sessionid", host.getString("sessionid"), "title", "江畔直播", "type", "video");
        MainActivity main = interactiveTab();
        // The whole window is searched, since the 直播 page is not looked up through its fragment.
        View root = main.getWindow().getDecorView();
        // the 直播 page lists the room with its host, whose 关注 is in the row
        View row = rowWith(root, "江畔直播");
        // followOf climbs from the host's name to the row's follow button.
        View follow = followOf(StartHost.until(() -> withText(row, "主播丁"), 10_000));
        tap(follow);
        // As a guest, the follow tap starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JobHost.loggedIn(server, "13900013102", "观众子");
        JobHost.pause();
        tap(follow);
        StartHost.until(() -> JobHost.toasted("关注成功"), 10_000);
        // The host's fan count on the server goes from nothing to 1.
        assertEquals("1", JobHost.post(server, "user/others", "uid", host.getString("id")).getString("fans"));
        // The row is found again on each poll; its 已关注 text is kept to find the button again for
        // the unfollow.
        View followed = StartHost.until(() -> {
            View r = rowOf(withText(root, "江畔直播"));
            return r == null ? null : withText(r, "已关注");
        }, 10_000);

        // unfollowing asks first; its 确定 unfollows
        JobHost.pause();
        tap(followOf(followed));
        // The confirm dialog's texts are searched through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("是否取消关注?"));
        tap(withText(dialog, "确定"));
        StartHost.until(() -> JobHost.toasted("取消关注成功"), 10_000);
        // Confirming brings the host's fans back to 0.
        assertEquals("0", JobHost.post(server, "user/others", "uid", host.getString("id")).getString("fans"));
    }

    /** The 关注 button beside a text of a live row's host. */
    private static View followOf(View text) {
        while (text.findViewById(R.id.ll_add_attention) == null) text = (View) text.getParent();
        // The loop stopped at the first ancestor that holds the button, so this is the button of
        // the text's own row.
        return text.findViewById(R.id.ll_add_attention);
    }
}
