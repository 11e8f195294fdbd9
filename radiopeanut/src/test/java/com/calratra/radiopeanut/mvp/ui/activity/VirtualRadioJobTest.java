/*
 * Plays a virtual (playlist) station opened from its card and follows what the player starts
 * through MetaChangedEvent posts, which a subscriber this test registers on the event bus gathers
 * in started. The test drives the sleep timer from the station screen and again from its share
 * menu. It then pauses and checks that nothing more starts, and opens the 节目单 to check that its
 * paged list of stations has no repeats. The @After step unregisters the subscriber and clears the
 * player service reference, since both are statics that outlive a test.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.player.PlayManager;

import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.Subscriber;

import me.jessyan.art.integration.EventBusManager;

/** Job A3: a virtual (playlist) station opened from its card, playing the programme on air now, with the sleep timer, pause and its 节目单 of stations. */
@RunWith(RobolectricTestRunner.class)
public class VirtualRadioJobTest extends StartHost {
    /** What the player started, in order (its short served files end at once, and the next programme follows). */
    private final List<String> started = new CopyOnWriteArrayList<>();

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // Only type 6 entries are counted, so other media the player starts never enter the list.
        if (event.getMusic() != null && event.getMusic().type == 6) started.add(event.getMusic().title);
    }

    @After
    public void unbindPlayer() {
        EventBusManager.getInstance().unregister(this);
        // PlayManager.mService is static; clearing it keeps the next test from reaching a player
        // bound in this one.
        PlayManager.mService = null;
    }

    @Test
    public void virtualStationPlaysItsPlaylistFromNowSetsTheSleepTimerAndPauses() throws Exception {
        // Registered before the card is opened, so the first programme's event is not missed.
        EventBusManager.getInstance().register(this);
        // the station's card, routed by the program from its start screen
        SplanActivity splash = MediaHost.splash();
        // Card type 106 with id 103 and title 音乐频率 routes to the virtual station screen.
        CardManager.launchCardClick(106, 103, "", "", "音乐频率", splash);
        VirtualRadioDetailActivity detail = MediaHost.open(splash, VirtualRadioDetailActivity.class);

        // the programme on air now plays, from the playlist of the station's programmes
        StartHost.until(() -> !started.isEmpty(), 15_000);
        // The programme on air depends on the device's local hour: one title before 12:00, the
        // other from 12:00 on.
        assertEquals(LocalTime.now().getHour() < 12 ? "流行前线" : "经典回响", started.get(0));
        // The playlist holds the station's two programmes, not just the one playing.
        assertEquals(2, PlayManager.getPlayList().size());
        assertTrue(PlayManager.getPlayingMusic().url.endsWith(".wav"));

        // the sleep timer: 10 minutes counts down in the player; "no timer" cancels it
        tap(detail.findViewById(R.id.timeImg));
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10分钟");
        int left = PlayManager.getCountDownTime();
        // 10 minutes is 600 s; the bound allows up to 9 s to pass between the tap and the read, so
        // 595 passes and 590 fails.
        assertTrue(String.valueOf(left), left > 590 && left <= 600);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.durationTv).getVisibility());
        tap(detail.findViewById(R.id.timeImg));
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不定时");
        assertEquals(0, PlayManager.getCountDownTime());
        // set again, it is cancelled from the share menu's timer as well
        tap(detail.findViewById(R.id.timeImg));
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10分钟");
        // The share button opens a menu dialog whose timer row opens the same timer choices.
        tap(detail.findViewById(R.id.share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.timeLayout));
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不定时");
        assertEquals(0, PlayManager.getCountDownTime());
        // With no timer the remaining-time label is hidden again.
        assertEquals(View.GONE, detail.findViewById(R.id.durationTv).getVisibility());

        // the pause tap while it plays: it stays paused, and no programme after it comes on
        View play = detail.findViewById(R.id.playIcon);
        StartHost.until(() -> {
            // over already (the short served programme may end between two taps): the tap plays it again, then pauses it
            if (PlayManager.isPlaying() || (!PlayManager.isPause() && play.isClickable())) tap(play);
            // Stops once the player reports paused; if a tap lands just as a programme ends, the
            // next poll taps again.
            return PlayManager.isPause();
        }, 15_000);
        // The count is taken once paused; after three pauses it has to be unchanged, so no
        // following programme came on.
        int heard = started.size();
        for (int i = 0; i < 3; i++) JobHost.pause();
        assertTrue(PlayManager.isPause());
        assertFalse(PlayManager.isPlaying());
        assertEquals(heard, started.size());

        // 节目单 lists each virtual station once, however often the user scrolls to its end for more
        tap(detail.findViewById(R.id.list_item));
        RecyclerView stations = StartHost.until(() -> {
            // Polls the shown list until its adapter holds at least one station, since the first
            // page comes from the server.
            View list = JobHost.shown(R.id.commentRv);
            return list != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size() > 0 ? (RecyclerView) list : null;
        }, 10_000);
        for (int i = 0; i < 5; i++) {
            // Each scroll to the last row can ask for a further page; a page added twice would
            // show its stations twice.
            stations.scrollToPosition(stations.getAdapter().getItemCount() - 1);
            JobHost.pause();
        }
        List<?> listed = ((BaseQuickAdapter<?, ?>) stations.getAdapter()).getData();
        // Exactly the two stations, in the server's order, and neither of them twice.
        assertEquals("[音乐频率, 故事广播]", listed.stream().map(o -> ((RadioInfo) o).name).toList().toString());
    }
}
