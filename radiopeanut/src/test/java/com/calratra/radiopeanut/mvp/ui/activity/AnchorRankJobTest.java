/*
 * Gives anchors score gifts from three listeners straight through the server, then opens the
 * ranking screen from a live page's score card and checks what it ranks. The gifts go in before
 * any screen opens, so the ranking's first load already holds them. The page and columns helpers
 * search the fragment tree depth first for a shown ranking page with the wanted arguments and
 * return null until it appears, which keeps StartHost.until polling. The child helper reads from
 * the page's head, because the list rows below reuse the same view ids.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.AnchorRankActivity;
import com.calratra.radiopeanut.mvp.ui.second.fragment.PraiseRankFragment;
import com.calratra.radiopeanut.mvp.ui.second.fragment.RankListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A14: the anchors' ranking, opened from a live page's host card: the server ranks anchors by the score gifts they received. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRankJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void theScoreRankingFromALiveHostCardOrdersAnchorsByTheScoreGiftsTheyReceived() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        // three listeners spend their sign-in score on a 点赞 each: two to 陈默, one to 苏青
        give("13900001011", "305");
        give("13900001012", "303");
        give("13900001013", "305");
        View root = main.getWindow().getDecorView();
        // Opens the main screen's 活动直播 list by the label's text; the live row is then looked up in
        // the same window.
        MediaHost.tap(main.getWindow().getDecorView(), "活动直播");
        View row = CommunityTest.rowWith(root, "城市马拉松图文直播");
        JobHost.pause();
        StartHost.tap(row);
        ZhiboActivity live = StartHost.start(ZhiboActivity.class, StartHost.nextStarted(main, 10_000));
        // The score card only appears once the live page has loaded, so up to 15 s are allowed.
        View score = StartHost.until(() -> live.findViewById(R.id.scoreLayout), 15_000);
        JobHost.pause();
        StartHost.tap(score);
        AnchorRankActivity rank = StartHost.start(AnchorRankActivity.class, shadowOf(live).getNextStartedActivity());

        // 积分排行榜, 总: the first in the head, the others in the list
        View all = StartHost.until(() -> page(rank.getSupportFragmentManager(), 2, 0), 10_000);
        StartHost.until(() -> "陈默".equals(((TextView) child(all, R.id.nameTv)).getText().toString()), 10_000);
        assertEquals("10", ((TextView) child(all, R.id.user_reward)).getText().toString());
        RecyclerView rest = all.findViewById(R.id.recyclerView);
        StartHost.until(() -> ListHost.texts(rest).containsAll(List.of("苏青", "5")), 10_000);
        // The top anchor is shown only in the head, never repeated in the list below it.
        assertFalse(ListHost.texts(rest).contains("陈默"));

        // 栏目点赞榜: a station's row names the station's hosts
        MediaHost.tap(rank.getWindow().getDecorView(), "栏目点赞榜");
        // The column list only exists once its tab is shown, so the helper is polled until it
        // returns it.
        RecyclerView columns = StartHost.until(() -> columns(rank.getSupportFragmentManager()), 10_000);
        // The row is scrolled into view before its texts are read.
        View station = StartHost.inView(StartHost.until(() -> ListHost.shownRow(columns, "城市之声"), 10_000));
        assertTrue(CommunityTest.texts(station).toString(), CommunityTest.texts(station).contains("主播:林晓、周远、苏青"));
    }

    /** A listener (another client) signs in for score and gives an anchor one 点赞 gift. */
    private static void give(String phone, String anchor) throws Exception {
        // The nickname uses the phone's last two characters, so an 11-digit phone ending in 11
        // gives 听众11 and each listener is told apart.
        String session = JobHost.loggedIn(server, phone, "听众" + phone.substring(9)).sessionid;
        // Signing in comes first because the gift is paid from the score it earns.
        JobHost.post(server, "user/asign", "sessionid", session);
        // One gift of kind 2 to the anchor whose id is given.
        JobHost.post(server, "reward/add", "gift", "2", "num", "1", "receiver", anchor, "sessionid", session);
    }

    /** The ranking page of a kind (1 coins, 2 score) and period (0 all time), once shown. */
    private static View page(FragmentManager fm, int kind, int period) {
        // Depth first: a fragment that is not the wanted page is searched through its own child
        // fragments.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RankListFragment && f.getView() != null && f.getArguments().getInt("othertype") == kind
                    && f.getArguments().getInt("dateType") == period) return f.getView();
            // Only an added fragment is searched, since an unattached fragment's child manager
            // throws.
            View v = f.isAdded() ? page(f.getChildFragmentManager(), kind, period) : null;
            if (v != null) return v;
        }
        // Null, not an exception, so the caller's wait keeps polling until the page is shown.
        return null;
    }

    /** The 栏目点赞榜's all-time list, once shown. */
    private static RecyclerView columns(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Only the all-time list (date type 0) is wanted; other periods' pages are skipped or
            // searched deeper.
            if (f instanceof PraiseRankFragment && f.getView() != null && f.getArguments().getInt("dateType") == 0) return f.getView().findViewById(R.id.recyclerView);
            RecyclerView v = f.isAdded() ? columns(f.getChildFragmentManager()) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** The page's own view of that id, in its head (the list's rows reuse its ids). */
    private static View child(View page, int id) {
        // Finds the head first, so a row in the list with the same id is never returned.
        return page.findViewById(R.id.headLayout).findViewById(id);
    }
}
