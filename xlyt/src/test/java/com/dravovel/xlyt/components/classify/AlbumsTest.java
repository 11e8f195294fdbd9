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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** B5: the category tab lists the server's categories; a category shows its albums; an album opens with its tracks. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends MainHost {
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The category tab, the category at this place of its grid and the first album it shows. */
    public static Activity album(Activity main, int category, String name) throws Exception {
        main.findViewById(R.id.tab_3).performClick();
        settle(1500);
        GridView grid = (GridView) page(main, ClassificationFragment.class).findViewById(R.id.grid_view);
        // the program puts its own live-radio entry first, then the server's categories
        assertEquals("直播电台", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        assertEquals(name, text(grid.getAdapter().getView(category, null, grid), R.id.tv_name));
        grid.performItemClick(grid.getAdapter().getView(category, null, grid), category, category);

        Activity list = next(main);
        assertEquals(ClassifyContentActivity.class, list.getClass());
        ListView columns = (ListView) list.findViewById(R.id.classify_content_listview);
        View column = columns.getAdapter().getView(0, null, columns);
        assertEquals(name, text(column, R.id.classify_title_msg));
        GridView albums = (GridView) column.findViewById(R.id.classify_content);
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        Activity album = next(list);
        assertEquals(AlbumActivity.class, album.getClass());
        settle(1500);
        return album;
    }

    @Test
    public void categoryTabToAlbumWithItsTracks() throws Exception {
        Activity album = album(main(), 1, "有声书");
        assertEquals("城市记忆", ((TextView) album.findViewById(R.id.album_activity_name)).getText().toString());
        assertEquals("共3集", ((TextView) album.findViewById(R.id.album_activity_count)).getText().toString());
        assertFalse(album.findViewById(R.id.buy_btn).isShown()); // a free album shows no buying
    }

    /**
     * B5/B18: a paid album shows its price and term and refuses a download; a track past the audition is heard for its 120-second
     * trial, then the player stops; buying makes an unpaid order that Alipay and WeChat leave unpaid, the sheet and its wait close.
     */
    @Test
    public void aPaidAlbumIsHeardForItsTrialAndStaysUnpaid() throws Exception {
        storedUser("13600000072", "Buyer");
        Activity main = main();
        await(() -> Constants.isLogin);
        Activity album = album(main, 2, "相声评书");
        assertEquals("三国演义（评书）", text(album.getWindow().getDecorView(), R.id.album_activity_name));
        assertEquals(View.VISIBLE, album.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("有效期：12个月", text(album.getWindow().getDecorView(), R.id.time_limit_txt));
        assertEquals("购买：¥9.90", text(album.getWindow().getDecorView(), R.id.buy_btn));
        album.findViewById(R.id.album_activity_download).performClick();
        assertEquals("该专辑为付费专辑", ShadowToast.getTextOfLatestToast());

        // the second episode is no audition: it plays for the trial's 120 seconds, then stops
        String url = server.url() + "/media/4022.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1480_000, 50));
        ShadowChoreographer.setPaused(true); // the pages animate while a track plays: each frame would move the clock by itself
        ListView tracks = (ListView) album.findViewById(R.id.album_activity_list);
        tracks.performItemClick(tracks.getAdapter().getView(3, null, tracks), 3, 3);
        android.app.Dialog flow = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // on mobile data the program asks first
        if (flow != null && flow.isShowing()) flow.findViewById(R.id.flow_remind_ok).performClick();
        Activity song = opened("SongActivity");
        XlPlayerService player = XlPlayerService.instance;
        for (int t = 0; t < 125_000; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(url, player.getCurPlayUrl());
        assertEquals(2, player.getState());
        assertEquals("120/1480", SPUtils.getInstance(album).getString("4022")); // the second it stopped at, of the track's
        // the track page loaded the song it opened on: its trial, and neither a favourite nor a download of this user
        assertEquals("免费试听120秒，付费购买收听更多精彩", text(song.getWindow().getDecorView(), R.id.remind_txt));
        assertEquals("0", song.findViewById(R.id.play_song_favourite).getTag()); // a tap would add it
        assertEquals("-1", song.findViewById(R.id.play_song_download).getTag()); // a paid album's track is not downloaded
        ShadowChoreographer.setPaused(false);

        // Alipay: the server's order, then the cashier answers cancelled
        album.findViewById(R.id.buy_btn).performClick();
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") != null);
        DialogFragment sheet = (DialogFragment) album.getFragmentManager().findFragmentByTag("ALBUM");
        assertEquals("确认支付9.9元", text(sheet.getDialog().getWindow().getDecorView(), R.id.submit_btn));
        assertFalse(sheet.getDialog().findViewById(R.id.balance_rad).isEnabled()); // no balance
        sheet.getDialog().findViewById(R.id.submit_btn).performClick();
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") == null);
        assertNull(ReflectionHelpers.getStaticField(DialogUtils.class, "dialog"));
        assertTrue(post("/wifimusicbox/demand/detail", "pid=402").contains("\"needPay\":1"));

        // WeChat: the order goes to WeChat, whose answer (cancelled) comes back through the app's entry screen
        album.findViewById(R.id.buy_btn).performClick();
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") != null);
        DialogFragment again = (DialogFragment) album.getFragmentManager().findFragmentByTag("ALBUM");
        again.getDialog().findViewById(R.id.weixin_rad).performClick();
        again.getDialog().findViewById(R.id.submit_btn).performClick();
        opened("WXPayEntryActivity");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        await(() -> album.getFragmentManager().findFragmentByTag("ALBUM") == null); // the sheet closes, as after Alipay's answer
        await(() -> ReflectionHelpers.getStaticField(DialogUtils.class, "dialog") == null);
        assertEquals("购买：¥9.90", text(album.getWindow().getDecorView(), R.id.buy_btn));
    }

    /** B19: a listener subscribes to an album on its page; opened again, the album shows it subscribed. */
    @Test
    public void anAlbumSubscribedOpensAgainSubscribed() throws Exception {
        storedUser("13600000074", "Fan");
        Activity main = main();
        await(() -> Constants.userBean != null);
        Activity album = album(main, 1, "有声书");
        assertEquals("订阅", text(album.getWindow().getDecorView(), R.id.tv_subscribe));
        tap(album, R.id.tv_subscribe);
        await(() -> "订阅成功！".equals(ShadowToast.getTextOfLatestToast()));
        album.finish();
        Activity again = album(main, 1, "有声书");
        assertEquals("已订阅", text(again.getWindow().getDecorView(), R.id.tv_subscribe));
    }
}
