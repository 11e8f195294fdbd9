/*
 * Binds PlayManager to a MusicPlayerService built by Robolectric, then drives playback through
 * PlayManager's static calls and checks both its getters and the events it posts on the EventBus.
 * bind() gives each test a fresh service and binding. The test object subscribes to meta, status
 * and String events and keeps them in lists that the assertions read. One test walks a three-track
 * list, pause and resume, the sleep timer and a live item; the other waits for a failing live
 * stream's tagged error event.
 */
package com.calratra.radiopeanut.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Choreographer;

import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.mvp.modle.info.Music;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

/** The screens' player calls (PlayManager) reaching the music service, and what it tells the screens back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PlayManagerTest {

    /**
     * Created before each test and destroyed after it. Its binder is what the shadowed bindService
     * hands to PlayManager.
     */
    private ServiceController<MusicPlayerService> controller;
    private PlayManager.ServiceToken token;
    /**
     * Records every MetaChangedEvent's track and every StatusChangedEvent's flag, in arrival
     * order; the tests read the last entry.
     */
    private final List<Music> metas = new ArrayList<>();
    private final List<Boolean> playing = new ArrayList<>();

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        metas.add(event.getMusic());
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        playing.add(event.isPlaying());
    }

    /**
     * Filled by both String subscribers. The untagged one prefixes its text, so a tagged message
     * that also reached it would leave two entries instead of one.
     */
    private final List<String> playErrors = new ArrayList<>();

    /** The engine reports a live stream that cannot play under the tag "34" (a plain String event). */
    @Subscriber(tag = "34")
    public void onPlayError(String message) {
        playErrors.add(message);
    }

    @Subscriber
    public void onAnyString(String message) {
        // an untagged String event: must not receive the tagged one
        playErrors.add("untagged:" + message);
    }

    @Before
    public void bind() {
        Choreographer.getInstance(); // the main thread's frame clock before the players' (MediaHost.musicService)
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        // Registers the service's binder so that a bindService for this component connects to it
        // under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), controller.get().onBind(new Intent()));
        token = PlayManager.bindToService(app, null);
        // Runs the queued main-thread work so the connection callback has run and
        // PlayManager.mService is set before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered after binding, so events raised while connecting are not recorded.
        EventBusManager.getInstance().register(this);
    }

    @After
    public void unbind() {
        // Undoes bind() in reverse order: stop listening, unbind, then destroy the service.
        EventBusManager.getInstance().unregister(this);
        PlayManager.unbindFromService(token);
        controller.destroy();
    }

    /**
     * Builds a type-4 track in album `album`. Its URL points at port 1 of the loopback address,
     * and the live-stream test expects loading from it to fail.
     */
    private static Music audio(long id, int album, String title) {
        Music m = new Music();
        m.id = id;
        m.contentid = album;
        m.title = title;
        m.type = 4;
        m.url = "http://127.0.0.1:1/audio/" + id + ".mp3";
        return m;
    }

    @Test
    public void playsAListMovesThroughItAndPausesOnTheSleepTimer() {
        assertNotNull(token);
        assertNotNull(PlayManager.mService);
        // Nothing has played yet: there is no track and the id is empty.
        assertNull(PlayManager.getPlayingMusic());
        assertEquals("", PlayManager.getPlayingId());

        // Index 1 picks the second track, "two".
        PlayManager.play(1, Arrays.asList(audio(1, 9, "one"), audio(2, 9, "two"), audio(3, 9, "three")), "9");
        assertEquals("two", PlayManager.getPlayingMusic().title);
        // The id is the album number followed by the track id: album 9 and track 2 give 92.
        assertEquals("92", PlayManager.getPlayingId());
        assertTrue(PlayManager.isPlaying());
        assertEquals("two", metas.get(metas.size() - 1).title);

        PlayManager.next();
        assertEquals("three", PlayManager.getPlayingMusic().title);
        // past the list's end it does not wrap round to its first (the album's next track is asked of the server)
        PlayManager.next();
        assertEquals("three", PlayManager.getPlayingMusic().title);
        PlayManager.prev();
        assertEquals("two", PlayManager.getPlayingMusic().title);

        PlayManager.playPause();
        assertFalse(PlayManager.isPlaying());
        assertTrue(PlayManager.isPause());
        assertFalse(playing.get(playing.size() - 1));
        PlayManager.playPause();
        assertTrue(PlayManager.isPlaying());
        assertFalse(PlayManager.isPause());

        // Sets 600 seconds. The check below allows up to ten seconds to pass before the read.
        PlayManager.setCountDownTime(600);
        int left = PlayManager.getCountDownTime();
        assertTrue(left > 590 && left <= 600);
        // Zero reads back as 0.
        PlayManager.setCountDownTime(0);
        assertEquals(0, PlayManager.getCountDownTime());

        Music live = audio(5, 30, "FM 98.5");
        live.type = 3;
        // Playing a single type-3 item leaves a list of just that item. Album 30 and track 5 give
        // the id 305.
        PlayManager.playOnline(live);
        assertEquals("305", PlayManager.getPlayingId());
        assertEquals(1, PlayManager.getPlayList().size());
    }

    @Test
    public void aLiveStreamThatFailsIsReportedUnderItsTag() throws InterruptedException {
        Music live = audio(7, 31, "FM 101");
        live.type = 3;
        live.url = "http://127.0.0.1:1/live/101.m3u8";
        PlayManager.playOnline(live);
        // Each round advances the main looper's clock by 200 ms and sleeps 20 ms of real time, so
        // that background work can post its result. The loop gives up after 500 rounds, about 10 s
        // of real time.
        for (int i = 0; i < 500 && playErrors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Exactly one entry means the tagged subscriber got the message and the untagged one did
        // not.
        assertEquals(1, playErrors.size());
        assertTrue(playErrors.get(0).contains("播放失败"));
    }
}
