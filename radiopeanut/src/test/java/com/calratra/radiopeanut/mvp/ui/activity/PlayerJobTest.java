/*
 * Follows one track through the app's player from its album page. The test listens to the player's
 * progress callbacks and to its completion event on the event bus, then opens the 月光 track's
 * detail page. It checks that the seek bar takes the served length, that the last progress tick
 * and the position reach it, and that the player stops on its own. The prev and next buttons are
 * then walked to both ends of the album. unbindPlayer undoes the listener, the bus registration
 * and the service reference.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.player.MusicPlayerService;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.player.playback.PlayProgressListener;
import com.calratra.radiopeanut.widget.SignSeekBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.Subscriber;

import me.jessyan.art.integration.EventBusManager;

/**
 * The music player behind the audio pages: a track the server serves is prepared, reports its progress, and ends;
 * 上一首 and 下一首 on its page move through its album.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends StartHost {
    /**
     * Each tick is a {position, duration} pair in arrival order; both lists are copy-on-write, so
     * a read by the test and an append by a callback never clash.
     */
    private final List<long[]> ticks = new CopyOnWriteArrayList<>();
    private final PlayProgressListener progress = (position, duration) -> ticks.add(new long[] {position, duration});
    private final List<String> completed = new CopyOnWriteArrayList<>();

    @After
    public void unbindPlayer() {
        MusicPlayerService.removeProgressListener(progress);
        EventBusManager.getInstance().unregister(this);
        // PlayManager.mService is static, so clearing it keeps a later test from reaching this
        // test's player service.
        PlayManager.mService = null;
    }

    @Test
    public void aTrackPlaysThroughWithItsLengthAndProgressAndStopsAtItsEndThenTheAlbumsOthersFollow() throws Exception {
        MusicPlayerService.addProgressListener(progress);
        EventBusManager.getInstance().register(this);
        MusicAlbumActivity album = MediaHost.card(MediaHost.splash(), 16, 403, MusicAlbumActivity.class);
        MediaHost.tap(album.getWindow().getDecorView(), "月光");
        MusicDetailActivity detail = StartHost.start(MusicDetailActivity.class, StartHost.nextStarted(album, 5_000));

        // prepared: the page's bar takes the served file's length (the seed's 245 s)
        StartHost.until(() -> detail.findViewById(R.id.signSeekBar) != null, 10_000); // in the page's header, once it has the track
        // Only one of the two bars is shown, depending on the header's layout, and the shown one
        // is read.
        SignSeekBar bar = detail.findViewById(R.id.signSeekBar).isShown() ? detail.findViewById(R.id.signSeekBar) : detail.findViewById(R.id.signSeekBar1);
        StartHost.until(() -> bar.getDuration() > 0, 15_000);
        // 245000 ms within 50 ms.
        assertEquals(245_000, bar.getDuration(), 50);
        assertEquals("4034031", PlayManager.getPlayingId());

        // progress reported while it plays, then the end: the track completes, the position reaches the length and the
        // player stops by itself (not paused by the user)
        StartHost.until(() -> !completed.isEmpty(), 20_000);
        // Index 1 of the final tick is its duration, which must equal the full length.
        assertEquals(245_000, ticks.get(ticks.size() - 1)[1]);
        assertEquals(245_000, PlayManager.getCurrentPosition(), 50);
        assertFalse(PlayManager.isPlaying());
        // Neither playing nor paused: the stop came from reaching the end.
        assertFalse(PlayManager.isPause());
        assertEquals("月光", PlayManager.getPlayingMusic().title);
        // Exactly one completion notice for the one track played.
        assertEquals(1, completed.size());

        // 上一首 before the album's first track, 下一首 on through the album to its last and past it
        JobHost.pause();
        tap(detail.findViewById(R.id.iv_prev));
        // On the first track, prev only toasts and the track stays.
        StartHost.until(() -> JobHost.toasted("已经是第一首"), 10_000);
        for (String track : new String[] {"海风", "远方"}) {
            JobHost.pause();
            tap(detail.findViewById(R.id.iv_next));
            // Each step waits until both the player and the page name the next track, so the
            // following tap starts from it.
            StartHost.until(() -> track.equals(PlayManager.getPlayingMusic().title) && CommunityTest.withText(detail.getWindow().getDecorView(), track) != null, 10_000);
        }
        // Two steps on from 4034031, the album's last track.
        assertEquals("4034033", PlayManager.getPlayingId());
        JobHost.pause();
        tap(detail.findViewById(R.id.iv_next));
        StartHost.until(() -> JobHost.toasted("已经是最后一首"), 10_000);
        assertEquals("远方", PlayManager.getPlayingMusic().title);
    }

    /** The player's notice that a track completed, as the track pages take it. */
    @Subscriber(tag = "11")
    public void onComplete(String s) {
        completed.add(s);
    }
}
