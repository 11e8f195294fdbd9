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

/** The music player behind the audio pages: a track the server serves is prepared, reports its progress, and ends. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends StartHost {
    private final List<long[]> ticks = new CopyOnWriteArrayList<>();
    private final PlayProgressListener progress = (position, duration) -> ticks.add(new long[] {position, duration});

    @After
    public void unbindPlayer() {
        MusicPlayerService.removeProgressListener(progress);
        PlayManager.mService = null;
    }

    @Test
    public void aTrackPlaysThroughWithItsLengthAndProgressAndStopsAtItsEnd() throws Exception {
        MusicPlayerService.addProgressListener(progress);
        MusicAlbumActivity album = MediaHost.card(MediaHost.splash(), 16, 403, MusicAlbumActivity.class);
        MediaHost.tap(album.getWindow().getDecorView(), "月光");
        MusicDetailActivity detail = StartHost.start(MusicDetailActivity.class, StartHost.nextStarted(album, 5_000));

        // prepared: the page's bar takes the served file's length (the seed's 245 s)
        SignSeekBar bar = detail.findViewById(R.id.signSeekBar).isShown() ? detail.findViewById(R.id.signSeekBar) : detail.findViewById(R.id.signSeekBar1);
        StartHost.until(() -> bar.getDuration() > 0, 15_000);
        assertEquals(245_000, bar.getDuration(), 50);
        assertEquals("4034031", PlayManager.getPlayingId());

        // progress reported while it plays, then the end: the position reaches the length and the player stops by
        // itself (not paused by the user). Robolectric's audio output takes a track at once, so no tick falls in between.
        StartHost.until(() -> !ticks.isEmpty() && !PlayManager.isPlaying(), 20_000);
        assertEquals(245_000, ticks.get(ticks.size() - 1)[1]);
        assertEquals(245_000, PlayManager.getCurrentPosition(), 50);
        assertFalse(PlayManager.isPause());
        assertEquals("月光", PlayManager.getPlayingMusic().title);
    }
}
