/*
 * Feeds the history screen as the player would. heard() writes a RecordBean through RecordApi and
 * a "heard/total" string into SPUtils under the track id, the two stores the list reads. The first
 * test adds 23 records to check the cap, the order and the filtering of finished tracks, then
 * clears them. The second opens one row and checks that the song page and the player use that
 * row's track. The choreographer is paused in the second test and resumed after each test.
 */
package com.dravovel.xlyt.module.mine.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.host.MainHost;
import com.solvitor.sdk.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** B22: the history icon on the home tab lists what was half heard, newest first, at most 20; "清空" empties it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MainHost {
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    /** What the player stores for a song it played: the row, and the heard/total seconds under its id. */
    private static void heard(String id, String name, String progress) {
        heard("401", "城市记忆", id, name, "http://127.0.0.1/media/" + id + ".mp3", progress);
    }

    private static void heard(String album, String albumName, String id, String name, String url, String progress) {
        RecordBean r = new RecordBean();
        r.setRecordId(id);
        r.setName(name);
        r.setColumnId(album);
        r.setColumnName(albumName);
        r.setDescribe(albumName);
        r.setPlayUrl(url);
        // The logo URL points at the local server.
        r.setPicUrl(server.url() + "/img/al" + album + ".png");
        // Stamped with the current time, so each later call makes a newer record.
        r.setDate(String.valueOf(System.currentTimeMillis()));
        new RecordApi().addRecord(RuntimeEnvironment.getApplication(), r);
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).putString(id, progress);
    }

    @Test
    public void historyKeepsTheTwentyNewestHalfHeardAndClears() throws Exception {
        Activity main = main();
        // Twenty-one half-heard tracks, ids 5001 to 5021, each at 30 of 600 seconds.
        for (int i = 1; i <= 21; i++) heard(String.valueOf(5000 + i), "第" + i + "集", "30/600");
        // Fully heard, 600 of 600: stored but expected to be left out of the list.
        heard("6000", "听完的一集", "600/600");
        heard("5003", "第3集", "60/600"); // heard again: one row, moved to the top

        tap(main, R.id.tab_3); // the search bar over the category page holds the history entry
        tap(main, R.id.img_history);
        // The history page is built from the intent the main screen started.
        Activity history = next(main);
        assertEquals(RecordListActivity.class, history.getClass());

        ListView list = (ListView) history.findViewById(R.id.listView);
        // Trace: the 20 newest distinct records are 5003 (heard again), 6000, and 5021 down to
        // 5004 (18 tracks). Leaving out the finished 6000 gives 19 rows, and row 1 is 5021.
        assertEquals(19, list.getAdapter().getCount()); // 21 + 1 kept at 20 rows, the finished one left out
        assertEquals("第3集", ((RecordBean) list.getAdapter().getItem(0)).getName());
        assertEquals("第21集", ((RecordBean) list.getAdapter().getItem(1)).getName());
        // the newest row, once its logo is drawn, shows its words in the window
        pictured((ImageView) list.getChildAt(0).findViewById(R.id.logo_img), R.drawable.default_play);
        View newest = shownRow(list, "第3集");
        for (int words : new int[]{R.id.name_txt, R.id.content_txt, R.id.date_txt, R.id.progress_txt})
            assertTrue(seenWhole(newest.findViewById(words)));

        TextView clear = (TextView) history.findViewById(R.id.right_txt);
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(clear);
        // 清空 asks for confirmation in a dialog, and tv_ok confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().findViewById(R.id.tv_ok));
        // After confirming, the list is empty, 清空 is hidden, and RecordApi returns no records.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(0, new RecordApi().getRecordList(history).size());
    }

    /** A row whose track is not its album's first replays that track: the song page shows it, and the player plays it. */
    @Test
    public void aHistoryRowReplaysItsOwnTrack() throws Exception {
        Activity main = main();
        String url = server.url() + "/media/4032.mp3";
        // Track 4032 is the second of album 403, heard 60 of 231 seconds.
        heard("403", "经典老歌", "4032", "海风", url, "60/231");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it: a
        // duration of 231,000 ms and a preparation delay of 50 ms, for both of the album's tracks.
        for (String id : new String[]{"4031", "4032"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/" + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(231_000, 50));
        ShadowChoreographer.setPaused(true); // the pages animate while a track plays: each frame would move the clock by itself
        tap(main, R.id.tab_3);
        tap(main, R.id.img_history);
        Activity history = next(main);
        tap(shownRow((ListView) history.findViewById(R.id.listView), "海风"));
        Activity song = opened("SongActivity");
        ViewPager covers = (ViewPager) song.findViewById(R.id.play_song_viewpager);
        framed(() -> covers.getAdapter().getCount() == 3); // the album's tracks, once its answer came
        shown(song, 2000);
        // The player's current URL is the row's own track, 4032, and not the album's first track
        // 4031.
        assertEquals(url, XlPlayerService.instance.getCurPlayUrl());
        assertEquals("海风", ((TextView) inView(song.findViewById(R.id.play_song_name))).getText().toString());
    }
}
