/*
 * Drives the radio tab through the program's real start: the music service is brought up, the
 * splash screen leads to the main screen, and tab 3 is selected. The first test pulls to refresh
 * twice, plays the carousel's station live, then opens that station's schedule and the virtual
 * stations' 更多 page. The second scrolls the tab's list to another station and checks its page
 * plays the station's stream. Playback is read through PlayManager's static state, which the
 * after-method clears with the main screens so the next test starts unbound.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.activity.MoreVirtualActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.ProgramListActivity;
import com.calratra.radiopeanut.mvp.ui.second.fragment.RadioStationFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A2, A3: the radio tab, playing a station live from its carousel, opening its schedule and all virtual stations; another station from its list. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobTest extends StartHost {
    /** The music service goes away with the test's process: the next test's screens bind their own. */
    @After
    public void unbindPlayer() {
        PlayManager.mService = null;
        StartHost.closeMains();
    }

    /** The program started from its launcher (consent given), its music service running, on the radio tab. */
    private static MainActivity radioTab() throws Exception {
        MediaHost.musicService();
        // The splash screen's next start, waited for for up to 30_000 ms, is the main screen.
        MainActivity main = StartHost.start(MainActivity.class, StartHost.nextStarted(StartHost.splash(), 30_000));
        return StartHost.tab(main, 3);
    }

    @Test
    public void radioTabPlaysTheStationOnAirAndOpensItsSchedule() throws Exception {
        MainActivity main = radioTab();
        // The carousel is returned only once its adapter has items; until then null keeps the wait
        // going.
        RecyclerView carousel = StartHost.until(() -> {
            RecyclerView rv = main.findViewById(R.id.headerRv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, 15_000);

        // the play button plays the station the carousel shows, live (type 3), with the programme on air now
        StartHost.until(() -> carousel.isShown(), 5_000);
        View radio = JobHost.fragmentView(main.getSupportFragmentManager(), RadioStationFragment.class);

        // each pull on the tab reloads it and its spinner closes, the second pull as the first
        SmartRefreshLayout pull = radio.findViewById(R.id.view_main);
        List<RefreshState> states = new ArrayList<>();
        // Every new state of the pull layout is recorded, so the wait can see it passed through
        // Refreshing before settling.
        pull.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }
        });
        for (int i = 0; i < 2; i++) {
            // Cleared each round so the second pull is judged by its own states, not by the first
            // pull's.
            states.clear();
            // A drag from 10% to 90% of the layout's height acts as the user's pull.
            ListHost.drag(pull, 0.1f, 0.9f);
            // Refreshing seen and the layout back at None means the reload ran and its spinner
            // closed.
            StartHost.until(() -> states.contains(RefreshState.Refreshing) && pull.getState() == RefreshState.None, 10_000);
            JobHost.pause();
        }
        tap(radio.findViewById(R.id.playIcon));
        StartHost.until(() -> PlayManager.getPlayingMusic() != null, 5_000);
        // The station is whichever of the two the carousel showed; the schedule checks below
        // depend on it.
        String station = PlayManager.getPlayingMusic().albumName;
        assertTrue(station, List.of("城市之声", "交通广播").contains(station));
        // Type 3 with an .m3u8 address marks live playback.
        assertEquals(3, PlayManager.getPlayingMusic().type);
        assertTrue(PlayManager.getPlayingMusic().url.endsWith(".m3u8"));
        assertTrue(PlayManager.isPlaying());

        // the schedule of the station shown: this week's days, and today's list holds the station's programmes
        tap(radio.findViewById(R.id.listenTv));
        Intent schedule = StartHost.nextStarted(main, 5_000);
        ProgramListActivity programs = StartHost.start(ProgramListActivity.class, schedule);
        List<String> texts = new ArrayList<>();
        StartHost.until(() -> {
            texts.clear();
            StartHost.visibleTexts(programs.getWindow().getDecorView(), texts);
            // The schedule page is ready once today's tab and the station's name are both shown.
            return texts.contains("今天") && texts.contains(station);
        }, 15_000);
        // Worked example: if 城市之声 is playing, today's list must hold exactly 4 programmes,
        // otherwise 2.
        int programmes = "城市之声".equals(station) ? 4 : 2;
        StartHost.until(() -> {
            // Every fragment on the schedule page is searched, because which one holds today's
            // list is not fixed; fragments without a view are skipped.
            for (androidx.fragment.app.Fragment f : programs.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.view_main);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == programmes) return true;
            }
            return false;
        }, 15_000);

        // 更多 of the virtual stations: a tab per category of theirs, the first listing its station
        View virtual = CommunityTest.rowOf(CommunityTest.withText(radio, "虚拟电台"));
        JobHost.pause();
        tap(virtual.findViewById(R.id.moreTv));
        MoreVirtualActivity more = StartHost.start(MoreVirtualActivity.class, StartHost.nextStarted(main, 5_000));
        ViewPager tabs = more.findViewById(R.id.viewPager);
        // Page 0's fragment has no view until the pager builds it, so null keeps the wait going.
        View music = StartHost.until(() -> tabs.getAdapter() == null ? null : ((MainPagerAdapter) tabs.getAdapter()).getItem(0).getView(), 10_000);
        RecyclerView stations = ListHost.list(music);
        StartHost.until(() -> ListHost.texts(stations).contains("音乐频率"), 10_000);
        // The first category lists only its own station; 故事广播 belongs to another category.
        assertFalse(ListHost.texts(stations).contains("故事广播"));
        assertEquals(List.of("音乐", "文艺"), CommunityTest.texts(more.findViewById(R.id.magic_indicator)));
    }

    @Test
    public void anOtherStationFromTheRadioTabsListPlaysItsStream() throws Exception {
        MainActivity main = radioTab();
        RecyclerView list = StartHost.until(() -> {
            View tab = JobHost.fragmentView(main.getSupportFragmentManager(), RadioStationFragment.class);
            RecyclerView rv = tab == null ? null : tab.findViewById(R.id.recyclerView);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        }, 15_000);
        // the user scrolls down to 其他电台 and taps a station: its page plays the station's live stream
        StartHost.until(() -> {
            // Each poll scrolls to the last row so the lower rows, with 其他电台, are bound until 经济之声
            // appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return CommunityTest.withText(list, "经济之声");
        }, 15_000);
        MediaHost.tap(list, "经济之声");
        OtherRadioActivity page = StartHost.start(OtherRadioActivity.class, StartHost.nextStarted(main, 5_000));
        // A duration above zero shows the station page's stream has loaded.
        StartHost.until(() -> PlayManager.getDuration() > 0, 15_000);
        assertEquals("经济之声", PlayManager.getPlayingMusic().title);
        // This station plays as type 5, not the type 3 used for the carousel's live play.
        assertEquals(5, PlayManager.getPlayingMusic().type);
        // The stream's duration must be 3000 ms within 50 either side.
        assertEquals(3000, PlayManager.getDuration(), 50);
        // Either programme may be the one the page shows.
        assertTrue(CommunityTest.texts(page.getWindow().getDecorView()).contains("市场观察") || CommunityTest.texts(page.getWindow().getDecorView()).contains("财经早报"));
        // back on the radio tab the list marks the station playing
        JobHost.pause();
        assertTrue(CommunityTest.texts(list).contains("经济之声"));
    }
}
