/*
 * Runs end-to-end checks of the category tab through to an album page, inside Robolectric and
 * against the test server. album() drives the path main → category grid → the category's album
 * grid → first album. The drag, buy and download helpers scroll the album's list as a finger would
 * until a control shows. The tests play tracks through ShadowMediaPlayer with the choreographer
 * paused, follow a paid album's trial and two abandoned payments (the WeChat one passing through
 * WXPayEntryActivity), and check that a subscription holds when the album is reopened.
 */
package com.dravovel.xlyt.components.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.single.AlbumActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.solvitor.sdk.util.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** B5: the category tab lists the server's categories; a category shows its albums; an album opens with its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends MainHost {
    /**
     * Tests pause the choreographer while a track plays; resuming it here keeps a failing test
     * from leaving frames stopped for the next test.
     */
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    private static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The category tab, the category at this place of its grid and the first album it shows. */
    public static Activity album(Activity main, int category, String name) throws Exception {
        // a person's taps keep the phone in touch mode, where a list keeps no selected row in view (Robolectric starts outside it)
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Opens the category tab and gives the fragment's grid time to fill before it is read.
        tap(main, R.id.tab_3);
        settle(1500);
        GridView grid = (GridView) page(main, ClassificationFragment.class).findViewById(R.id.grid_view);
        // the program puts its own live-radio entry first, then the server's categories
        assertEquals("直播电台", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        // The category index counts from 0 in the grid, so 1 is the first server category after
        // the live-radio entry.
        assertEquals(name, text(grid.getAdapter().getView(category, null, grid), R.id.tv_name));
        tap(shownRow(grid, name));

        Activity list = next(main);
        assertEquals(ClassifyContentActivity.class, list.getClass());
        ListView columns = (ListView) list.findViewById(R.id.classify_content_listview);
        // The category page lists one column per category; the test takes the row that shows the
        // category's name.
        View column = shownRow(columns, name);
        assertEquals(name, text(column, R.id.classify_title_msg));
        GridView albums = (GridView) column.findViewById(R.id.classify_content);
        // the album's cell, its cover drawn and the page scrolled to it, shows its title whole
        pictured((ImageView) albums.getChildAt(0).findViewById(R.id.classify_gridview_img), R.drawable.default_play);
        assertTrue(seenWhole(inView(albums.getChildAt(0)).findViewById(R.id.classify_gridview_title)));
        // Only the column's first album is opened, so which album each test gets depends on the
        // server's order.
        tap(albums.getChildAt(0));
        Activity album = next(list);
        assertEquals(AlbumActivity.class, album.getClass());
        // The album page's loading is settled before the page is returned.
        settle(1500);
        return album;
    }

    /** A person drags the album's list by a quarter of its height (toward its head for a negative sign). */
    private static void drag(Activity album, int sign) {
        ListView list = (ListView) album.findViewById(R.id.album_activity_list);
        // For an 800 px list, one drag moves 200 px; integer division rounds toward zero.
        list.scrollListBy(sign * list.getHeight() / 4);
        // Idling one 16 ms frame lets the list lay out and report the scroll before the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The album's price and buying, at the head of its page, the list dragged back to it. */
    private static View buy(Activity album) {
        View buy = album.findViewById(R.id.buy_btn);
        // At most 40 drags are made, and if the button is still hidden after them it is returned
        // hidden all the same.
        for (int i = 0; i < 40 && !buy.isShown(); i++) drag(album, -1);
        return buy;
    }

    /**
     * The album's download entry as a person finds it: on the bar kept over the tracks once the list is past its head, else on
     * the bar above the tracks, the list dragged until one shows.
     */
    public static View download(Activity album) {
        View kept = album.findViewById(R.id.album_activity_secondhead).findViewById(R.id.album_activity_download);
        View above = album.findViewById(R.id.album_activity_list).findViewById(R.id.album_activity_download);
        // Drags toward the tail, stopping as soon as either entry shows or after 40 drags.
        for (int i = 0; i < 40 && !kept.isShown() && !above.isShown(); i++) drag(album, 1);
        // The kept bar wins when both entries show.
        return kept.isShown() ? kept : above;
    }

    @Test
    public void categoryTabToAlbumWithItsTracks() throws Exception {
        Activity album = album(main(), 1, "有声书");
        assertEquals("城市记忆", ((TextView) album.findViewById(R.id.album_activity_name)).getText().toString());
        // The count text reflects three tracks, which the later list page repeats.
        assertEquals("共3集", ((TextView) album.findViewById(R.id.album_activity_count)).getText().toString());
        assertFalse(album.findViewById(R.id.buy_btn).isShown()); // a free album shows no buying

        // a track heard, the track page's 播放列表 shows the album's tracks under its words; another row tapped plays instead
        for (String id : new String[]{"4011", "4012"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/" + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(600_000, 50));
        ShadowChoreographer.setPaused(true); // the pages animate while a track plays: each frame would move the clock by itself
        tap(shownRow((ListView) album.findViewById(R.id.album_activity_list), "第一集 老码头"));
        android.app.Dialog flow = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // on mobile data the program asks first
        // The prompt is tapped through only if it is showing, so the test runs the same way either
        // way.
        if (flow != null && flow.isShowing()) tap(flow.findViewById(R.id.flow_remind_ok));
        Activity song = opened("SongActivity");
        tap(song, R.id.play_song_list);
        Activity list = next(song);
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.List.of("收起", "共3集", "排序", "下载", "关闭")));
        tap(shownRow((ListView) list.findViewById(R.id.song_list_listview), "第二集 骑楼"));
        assertTrue(list.isFinishing());
        // await polls the player service because the switch to the second track completes
        // asynchronously.
        await(() -> (server.url() + "/media/4012.mp3").equals(XlPlayerService.instance.getCurPlayUrl()));
        assertEquals("4012", Constants.curSong.getId());
    }

    /**
     * B5/B18: a paid album shows its price and term and refuses a download; a track past the audition is heard for its 120-second
     * trial, then the player stops; buying makes an unpaid order that Alipay and WeChat leave unpaid, the sheet and its wait close.
     */
    @Test
    public void aPaidAlbumIsHeardForItsTrialAndStaysUnpaid() throws Exception {
        storedUser("13600000072", "Buyer");
        Activity main = main();
        // Waits for the stored user's login, so the album page opens for a logged-in buyer.
        await(() -> Constants.isLogin);
        Activity album = album(main, 2, "相声评书");
        assertEquals("三国演义（评书）", text(album.getWindow().getDecorView(), R.id.album_activity_name));
        assertEquals(View.VISIBLE, album.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("有效期：12个月", text(album.getWindow().getDecorView(), R.id.time_limit_txt));
        // The button text carries the price with two decimals.
        assertEquals("购买：¥9.90", text(album.getWindow().getDecorView(), R.id.buy_btn));
        tap(download(album));
        // The download entry is found as a person would find it, and is then refused with a toast.
        assertEquals("该专辑为付费专辑", ShadowToast.getTextOfLatestToast());

        // the second episode is no audition: it plays for the trial's 120 seconds, then stops
        String url = server.url() + "/media/4022.mp3";
        // A duration of 1480_000 ms makes the track 1480 seconds long, the second number in the
        // progress stored later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1480_000, 50));
        ShadowChoreographer.setPaused(true); // the pages animate while a track plays: each frame would move the clock by itself
        ListView tracks = (ListView) album.findViewById(R.id.album_activity_list);
        tap(shownRow(tracks, "第二回 鞭打督邮"));
        android.app.Dialog flow = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // on mobile data the program asks first
        if (flow != null && flow.isShowing()) tap(flow.findViewById(R.id.flow_remind_ok));
        Activity song = opened("SongActivity");
        XlPlayerService player = XlPlayerService.instance;
        // 1250 steps of 100 ms move the clock 125 s, five seconds past the 120-second trial,
        // advancing one step at a time so every timer due in between runs.
        for (int t = 0; t < 125_000; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(url, player.getCurPlayUrl());
        assertEquals(2, player.getState());
        assertEquals("120/1480", SPUtils.getInstance(album).getString("4022")); // the second it stopped at, of the track's
        // the track page loaded the song it opened on: its trial, and neither a favourite nor a download of this user
        assertEquals("免费试听120秒，付费购买收听更多精彩", text(song.getWindow().getDecorView(), R.id.remind_txt));
        assertEquals("0", song.findViewById(R.id.play_song_favourite).getTag()); // a tap would add it
        for (int id : new int[] {R.id.play_song_favourite, R.id.play_song_download}) { // the heart's and download's pictures fill half their height or more
            ImageView picture = (ImageView) inView(song.findViewById(id));
            // The drawable's bounds are mapped through the view's image matrix to get the size
            // actually drawn; in a 48 px view the picture must be at least 24 px tall.
            android.graphics.RectF drawn = new android.graphics.RectF(picture.getDrawable().getBounds());
            picture.getImageMatrix().mapRect(drawn);
            assertTrue(picture + " drawn " + drawn, drawn.height() >= picture.getHeight() / 2);
        }
        assertEquals("-1", song.findViewById(R.id.play_song_download).getTag()); // a paid album's track is not downloaded
        // Frames run again so the purchase sheet can appear and animate.
        ShadowChoreographer.setPaused(false);

        // Alipay: the server's order, then the cashier answers cancelled
        tap(buy(album));
        // The sheet tagged "ALBUM" shows asynchronously after the tap, so its presence is awaited
        // before it is read.
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") != null);
        DialogFragment sheet = (DialogFragment) album.getFragmentManager().findFragmentByTag("ALBUM");
        assertEquals("确认支付9.9元", text(sheet.getDialog().getWindow().getDecorView(), R.id.submit_btn));
        assertFalse(sheet.getDialog().findViewById(R.id.balance_rad).isEnabled()); // no balance
        tap(sheet.getDialog().findViewById(R.id.submit_btn));
        // Alipay's cancelled answer closes the sheet, and the static waiting dialog in DialogUtils
        // must be cleared as well.
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") == null);
        assertNull(ReflectionHelpers.getStaticField(DialogUtils.class, "dialog"));
        // Asks the server directly about album 402; needPay 1 shows that the order stayed unpaid.
        assertTrue(post("/wifimusicbox/demand/detail", "pid=402").contains("\"needPay\":1"));

        // WeChat: the order goes to WeChat, whose answer (cancelled) comes back through the app's entry screen
        tap(buy(album));
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") != null);
        DialogFragment again = (DialogFragment) album.getFragmentManager().findFragmentByTag("ALBUM");
        // The WeChat choice is selected on a fresh sheet, because the first sheet has closed.
        tap(again.getDialog().findViewById(R.id.weixin_rad));
        tap(again.getDialog().findViewById(R.id.submit_btn));
        // WXPayEntryActivity posts the cancelled code as a WXPayEvent, and the sheet waiting for
        // it is what closes below.
        opened("WXPayEntryActivity");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") == null); // the sheet closes, as after Alipay's answer
        await(() -> ReflectionHelpers.getStaticField(DialogUtils.class, "dialog") == null);
        // The button still shows the price, so the album is not marked as bought.
        assertEquals("购买：¥9.90", text(album.getWindow().getDecorView(), R.id.buy_btn));
    }

    /** B19: a listener subscribes to an album on its page; opened again, the album shows it subscribed. */
    @Test
    public void anAlbumSubscribedOpensAgainSubscribed() throws Exception {
        storedUser("13600000074", "Fan");
        Activity main = main();
        // Waits for the stored user's profile before opening the album, whose subscribe button is
        // then tapped as that user.
        await(() -> Constants.userBean != null);
        Activity album = album(main, 1, "有声书");
        assertEquals("订阅", text(album.getWindow().getDecorView(), R.id.tv_subscribe));
        tap(album, R.id.tv_subscribe);
        // The toast is awaited rather than read at once, because the subscription's answer arrives
        // later.
        await(() -> "订阅成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The page is closed and the whole path from the category tab is walked again, so the
        // state shown comes from a fresh page.
        album.finish();
        Activity again = album(main, 1, "有声书");
        assertEquals("已订阅", text(again.getWindow().getDecorView(), R.id.tv_subscribe));
    }
}
