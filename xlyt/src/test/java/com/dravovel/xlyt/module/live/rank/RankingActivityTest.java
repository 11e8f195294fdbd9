/*
 * Drives the ranking screens against a fresh local server. Each test first creates listeners with
 * fan(), then opens an activity with the extras a caller passes, and waits for the server's answer
 * to fill the pager's first list. The anchor test also switches rankings through the drop-down
 * popup and checks the new title and the new list. list() and idle() flush the main looper, so
 * fragments and answers are processed before views are read.
 */
package com.dravovel.xlyt.module.live.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.Api.rank.AnchorRankBean;
import com.dravovel.xlyt.Api.rank.ColumnRankBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The rankings a live room opens ("主播积分榜", rankingType JF): anchors ordered by the score gifts
 * listeners gave them on the local server; the drop-down switches to the programmes' flower list.
 * The anchor page's fan list ranks the listeners by what they gave that anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest extends MainHost {

    /** A fresh server each test: the rankings count only this test's gifts. */
    @Before
    public void start() throws Exception {
        // Restarting per test keeps the totals small and exact: the expected 10, 5 and 1 count
        // only what this test gave.
        restart();
    }

    @Test
    public void anchorsRankedByTheScoreGiftsTheyReceived() throws Exception {
        // three listeners sign in once (5 points each) and spend them on "点赞" gifts (5 points)
        fan("13900002001", "302");
        fan("13900002002", "302");
        String third = fan("13900002003", "301");
        // The expected totals leave this extra gift out. 302 gets 5 from each of its two fans
        // (10), and 301 keeps only the 5 from fan(). This call must therefore add nothing, and the
        // test expects rt 0 from it.
        assertEquals(0, json("/reward/reward", "userId", third, "presentId", "2", "presentNum", "1", "anchorId", "301").get("rt").getAsInt());
        // This appraise on programme 1010600 is the single like that the flower list later reports
        // as sum "1".
        json("/interactive/addAppraise", "userId", third, "pId", "1010600", "targetType", "2", "type", "1");

        ActivityController<RankingActivity> c = Robolectric.buildActivity(RankingActivity.class,
                new Intent().putExtra("rankingType", "JF")).setup();
        RankingActivity activity = c.get();
        assertEquals("主播积分榜", ((TextView) activity.findViewById(R.id.tv_rank_title)).getText().toString());
        ListView total = list(activity, 0);
        // The adapter stays null until the server answers, hence the null check; two rows because
        // only two anchors received gifts in this server.
        await(() -> total.getAdapter() != null && total.getAdapter().getCount() == 2);
        // Rows come in descending score order, so 10 comes before 5.
        assertEquals("周远", ((AnchorRankBean.AnchorRankItem) total.getAdapter().getItem(0)).getNickName());
        assertEquals("10", ((AnchorRankBean.AnchorRankItem) total.getAdapter().getItem(0)).getIncome());
        assertEquals("林晓", ((AnchorRankBean.AnchorRankItem) total.getAdapter().getItem(1)).getNickName());
        assertEquals("5", ((AnchorRankBean.AnchorRankItem) total.getAdapter().getItem(1)).getIncome());

        // the user opens the list names and picks the programmes' flower list
        tap(activity, R.id.lly_rank);
        // The drop-down is a PopupWindow outside the activity's view tree, so it is reached
        // through the application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) popup.getContentView().findViewById(R.id.list_view);
        tap(shownRow(names, "栏目点赞榜"));
        // Flushes the main looper so the title and the pager are updated for the chosen ranking
        // before they are read.
        idle();
        assertEquals("栏目点赞榜", ((TextView) activity.findViewById(R.id.tv_rank_title)).getText().toString());
        // list() is called again rather than reusing total, so the list read is the one the pager
        // holds after the switch.
        ListView columns = list(activity, 0);
        await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() == 1);
        ListAdapter a = columns.getAdapter();
        // The sum "1" is the one appraise above; only the column name's presence is checked, not
        // its value.
        assertEquals("1", ((ColumnRankBean.ColumnRankItem) a.getItem(0)).getSum());
        assertTrue(((ColumnRankBean.ColumnRankItem) a.getItem(0)).getColumnName().length() > 0);
    }

    @Test
    public void anAnchorsFansRankedByWhatTheyGaveThatAnchor() throws Exception {
        // One listener per anchor: the fan list for 302 must show only the one who gave to 302.
        fan("13900002011", "302");
        fan("13900002012", "301");

        // the anchor page opens its score fan list with the anchor's id
        FansRankingActivity activity = Robolectric.buildActivity(FansRankingActivity.class,
                new Intent().putExtra("anchorId", "302").putExtra("rankingType", "JF")).setup().get();
        assertEquals("积分打赏排行榜", ((TextView) activity.findViewById(R.id.tv_rank_title)).getText().toString());
        ListView total = list(activity, 0);
        await(() -> total.getAdapter() != null && total.getAdapter().getCount() == 1);
        FansListBean.FansBean fan = (FansListBean.FansBean) total.getAdapter().getItem(0);
        // The fan's nickname is expected to be the number passed to fan(), and its total is the 5
        // points that fan gave.
        assertEquals("13900002011", fan.getNickName());
        assertEquals("5", fan.getRewardTotal());
    }

    /** The list of the tab the pager shows at this page. */
    private static ListView list(android.support.v4.app.FragmentActivity activity, int page) {
        // Idles first so pending fragment transactions and server answers run before the pager and
        // its fragment's view are read.
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return (ListView) f.getView().findViewById(R.id.rank_list_view);
    }

    private static void idle() {
        // Runs every task already queued on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
