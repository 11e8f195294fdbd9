/*
 * Walks the TV feature from the home shortcut. The channel grid shows live channels by default and
 * the channels' programmes after the on-demand switch. Robolectric decodes no media, so each
 * stream's duration is registered with ShadowMediaPlayer before the tap that plays it. Play state
 * is read from XlPlayerService's static instance: a tap on play moves it from state 1 to 2, and
 * the next tap returns it to 1 on the same URL. The helper whole requires a control to be entirely
 * visible and fingertip-sized before it is tapped.
 */
package com.dravovel.xlyt.module.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.listen.TVResourceBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * B3: the home "看电视" shortcut lists the live channels, the on-demand tab its programmes; a channel opens its live page and
 * plays, and play after pause goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTVTest extends MainHost {
    /**
     * Reads the resource name of grid item i from the adapter's bean, so it works for items that
     * are not laid out.
     */
    private static String name(GridView grid, int i) {
        return ((TVResourceBean.TVResourceItem) grid.getAdapter().getItem(i)).getResourceName();
    }

    /** The view in view, whole and at least a fingertip (32dp) each way, as a person finds a control or a row to tap. */
    private static <V extends View> V whole(V v) {
        Rect shown = new Rect();
        inView(v).getGlobalVisibleRect(shown);
        // Sizes are compared in pixels, so 32dp is scaled by density: at density 2, the view must
        // be at least 64 by 64 pixels and not clipped.
        float dp = v.getResources().getDisplayMetrics().density;
        assertTrue(v + " shows " + shown.toShortString(), shown.width() == v.getWidth() && shown.height() == v.getHeight()
                && v.getWidth() >= 32 * dp && v.getHeight() >= 32 * dp);
        return v;
    }

    @Test
    public void tvShortcutListsLiveAndOnDemandAndOpensAChannel() throws Exception {
        Activity main = main();
        tapShortcut(main, "看电视");
        Activity tv = next(main);
        assertEquals(ListenTVActivity.class, tv.getClass());
        GridView grid = (GridView) tv.findViewById(R.id.tv_gridview);
        // Live mode comes first: the grid holds three channels, the first named 直播间幕后.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("直播间幕后", name(grid, 0));

        tap(tv, R.id.tv_demand_radio);
        // The switch reloads the grid, so time passes before its first name is read.
        settle(1000);
        assertEquals("早安城市", name(grid, 0));
        // the on-demand columns are the channels' programmes: no album is heard here, where the player keeps no trial
        assertEquals(8, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) org.junit.Assert.assertNotEquals("三国演义（评书）", name(grid, i));

        tap(tv, R.id.tv_live_radio);
        // Robolectric decodes no media: the channel's stream is told to the player as a 95-second one
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/vd601.mp4"), new ShadowMediaPlayer.MediaInfo(95000, 50));
        tap(shownRow(grid, "直播间幕后"));
        Activity live = next(tv);
        assertEquals(TVLiveActivity.class, live.getClass());
        assertEquals("直播间幕后", ((TextView) live.findViewById(R.id.title_txt)).getText().toString());

        // the channel plays; paused, a tap on play goes on with it
        XlPlayerService player = XlPlayerService.instance;
        // Playback starts asynchronously, so the state is awaited rather than asserted at once.
        await(() -> player.getState() == 1);
        assertEquals(server.url() + "/media/vd601.mp4", player.getCurPlayUrl());
        tap(live, R.id.iv_play);
        // The first tap on iv_play changes the state to 2 at once, with no wait.
        assertEquals(2, player.getState());
        tap(live, R.id.iv_play);
        await(() -> player.getState() == 1);
        // After the second tap the URL is still the channel's, so the player resumed the same
        // source rather than loading another.
        assertEquals(server.url() + "/media/vd601.mp4", player.getCurPlayUrl());
    }

    /** B3: an on-demand programme lists its recordings of the past days and plays the latest, as long as the programme. */
    @Test
    public void anOnDemandProgrammePlaysItsRecordings() throws Exception {
        Activity main = main();
        tapShortcut(main, "看电视");
        Activity tv = next(main);
        tap(tv.findViewById(R.id.tv_demand_radio));
        settle(1000);
        GridView grid = (GridView) tv.findViewById(R.id.tv_gridview);
        java.time.LocalDate today = java.time.LocalDate.now();
        // Replay URLs carry the column id and the day as yyyy-MM-dd. Three days are registered
        // because which one is latest depends on the clock.
        for (java.time.LocalDate day : java.util.List.of(today, today.minusDays(1), today.minusDays(2))) // the latest is today's once 09:00 is past
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/replay/1010600-" + day + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(3 * 3600_000, 50));
        tap(shownRow(grid, "早安城市")); // 直播间幕后's channel carries 城市之声's programmes
        Activity demand = next(tv);
        assertEquals(TVDemandActivity.class, demand.getClass());
        android.widget.ListView recordings = (android.widget.ListView) demand.findViewById(R.id.list_view);
        // The test waits for at least six recordings before collecting names, so yesterday's entry
        // is present when looked for.
        await(() -> recordings.getAdapter().getCount() >= 6);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < recordings.getAdapter().getCount(); i++)
            names.add(((com.dravovel.xlyt.Api.listen.TVDemandBean.TVDemandItem) recordings.getAdapter().getItem(i)).getName());
        org.junit.Assert.assertTrue(names.toString(), names.contains("早安城市 " + today.minusDays(1)));
        String latest = ((com.dravovel.xlyt.Api.listen.TVDemandBean.TVDemandItem) recordings.getAdapter().getItem(0)).getPlayUrl();
        // Item 0 is the latest recording; only its URL prefix is fixed, since its date depends on
        // the time of day.
        org.junit.Assert.assertTrue(latest, latest.startsWith(server.url() + "/media/replay/1010600-"));
        await(() -> latest.equals(XlPlayerService.instance.getCurPlayUrl()));
        // seconds(latest) must equal 3 * 3600 = 10800, the duration registered for that URL above.
        assertEquals(3 * 3600, seconds(latest));

        // play/pause, a control with its picture, pauses and goes on; an earlier recording's row, whole in view, plays it
        XlPlayerService player = XlPlayerService.instance;
        await(() -> player.getState() == 1);
        android.widget.ImageView play = whole((android.widget.ImageView) demand.findViewById(R.id.iv_play));
        assertNotNull(play.getDrawable());
        tap(play);
        assertEquals(2, player.getState());
        tap(play);
        await(() -> player.getState() == 1);
        // The row for two days ago must be wholly visible before the tap, and then the player's
        // URL must switch to that day's file.
        tap(whole(shownRow(recordings, "早安城市 " + today.minusDays(2))));
        await(() -> (server.url() + "/media/replay/1010600-" + today.minusDays(2) + ".mp3").equals(player.getCurPlayUrl()));
        tap(whole(demand.findViewById(R.id.back_img)));
        // The back control finishes the screen; the test checks isFinishing, not that the activity
        // was destroyed.
        assertTrue(demand.isFinishing());
    }
}
