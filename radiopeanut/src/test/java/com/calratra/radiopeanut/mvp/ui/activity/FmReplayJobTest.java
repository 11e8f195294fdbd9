/*
 * Walks the path to yesterday's station programme replay: the 活动直播 page is opened, its list is
 * scrolled until the programme shows, and the row is tapped first as a guest and again after
 * logging in. The replay id the program must pass is built from today's date the way the test
 * server names records. The replay screen is started from the program's intent, and the check
 * waits both for the anchor's name and for the database entry that keeps the place in the
 * recording. listPage finds a list page by its type argument anywhere in a nested fragment tree.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;

import com.calratra.radiopeanut.mvp.ui.fragment.interactive.live.InteractiveLiveListFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.util.DaoUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A7: a station programme's replay (FM replay) from the 互动 tab's 活动直播 list. One program start per class. */
@RunWith(RobolectricTestRunner.class)
public class FmReplayJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A7: yesterday's morning programme of a station's room is listed for replay; after logging in the replay names its anchor and starts playing it. */
    @Test
    public void yesterdaysProgrammeIsReplayedWithItsAnchor() throws Exception {
        // The id is "101", then yesterday in eight-digit yyyyMMdd form, then "0600": fifteen
        // digits in all, which still fit in a long for queryData below.
        String record = "101" + LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "0600";
        MainActivity main = CommunityTest.interactiveTab();
        MediaHost.tap(main.getWindow().getDecorView(), "活动直播");
        // Type 2 is the activity lives page; the polling covers the time until the pager creates
        // it.
        View page = StartHost.until(() -> listPage(main.getSupportFragmentManager(), 2), 10_000);
        // the user scrolls down the list to the programme
        RecyclerView list = page.findViewById(R.id.pre_recycler_view);
        View row = CommunityTest.rowOf(StartHost.until(() -> {
            View found = CommunityTest.withText(list, "早安城市");
            // A RecyclerView only binds rows near the screen, so each poll that misses scrolls
            // another 200 pixels down before trying again.
            if (found == null) list.scrollBy(0, 200);
            return found;
        }, 10_000));
        // On failure, the message shows the row's texts.
        assertTrue(CommunityTest.texts(row).toString(), CommunityTest.texts(row).contains("电台"));
        // a guest is sent to log in first
        Thread.sleep(1100);
        StartHost.tap(row);
        // As a guest, the tap starts LoginActivity; nextStarted waits up to five seconds for it.
        assertEquals(LoginActivity.class.getName(), StartHost.nextStarted(main, 5_000).getComponent().getClassName());
        JobHost.loggedIn(server, "13900008031", "听众壬");
        Thread.sleep(1100);
        StartHost.tap(row);
        Intent open = StartHost.nextStarted(main, 10_000);
        // The intent carries the record id built above, so it has to be yesterday's 06:00
        // programme.
        assertEquals(record, open.getStringExtra("extra_id"));
        YDZBPlayRecordActivity replay = StartHost.start(YDZBPlayRecordActivity.class, open);
        // the replay names the programme's anchor and, as it starts playing the recording, keeps the user's place in it
        StartHost.until(() -> CommunityTest.withText(replay.getWindow().getDecorView(), "林晓"), 15_000);
        // queryData stays null until the replay has saved a place for this record.
        StartHost.until(() -> DaoUtils.getDbBackRadioManager().queryData(Long.parseLong(record)) != null, 10_000);
    }

    /** The view of the 直播 list page of a type (0 live, 1 previews, 2 activity lives, 3 replays). */
    static View listPage(FragmentManager fm, int type) {
        for (Fragment f : fm.getFragments()) {
            // Needs both the type under value_1 and a created view; fragments with no arguments
            // are skipped.
            if (f instanceof InteractiveLiveListFragment && f.getArguments() != null && f.getArguments().getInt("value_1") == type && f.getView() != null) return f.getView();
            // Searches depth first through each added fragment's children, since the list pages
            // sit inside other fragments.
            View v = f.isAdded() ? listPage(f.getChildFragmentManager(), type) : null;
            if (v != null) return v;
        }
        return null;
    }
}
