/*
 * Opens an album page, taps its first track and follows it through the player service. Robolectric
 * decodes no audio, so each track's length is read from the server's WAV header and registered
 * with the shadow player before playing. The clock moves in 100 ms steps so the service's
 * per-second ticks run. The test checks the saved progress, the notification's view and the lock
 * screen opened on screen off. It then pauses from the lock screen, resumes from the
 * notification's button, and checks that the second track starts once the first has run out.
 */
package com.dravovel.xlyt.components.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.screenLock.ScreenLockActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.Util;
import com.solvitor.sdk.util.SPUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * B24: a track tapped on an album page plays in the player service from the local server's audio file: progress is
 * kept, the notification bar and the lock screen show it, the lock screen pauses it, the bar's button resumes it, its end
 * moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayAlbumTrackTest extends MainHost {
    /**
     * Pausing the choreographer is global to the shadow, so it is switched back even when the test
     * fails midway.
     */
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    /** Robolectric decodes no audio: the length of the server's WAV file (from its header) is told to the player. */
    private static void decodable(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads only the 44-byte canonical WAV header, little-endian as the format stores it.
            ByteBuffer head = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
            // The data size at offset 40 over the byte rate at offset 28, in milliseconds,
            // multiplied as a long so a large data size does not overflow int; for example 9 760
            // 000 bytes at 16 000 bytes a second gives 610 000 ms.
            int millis = (int) (head.getInt(40) * 1000L / head.getInt(28));
            // Registers that duration, with a 50 ms preparation delay, for this exact URL, so the
            // shadow player accepts it as a data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 50));
        }
    }

    /** The clock runs in small steps, as the player's own one-second ticks need. */
    private static void play(long millis) {
        // Moves the main looper 100 ms at a time rather than in one jump, so each scheduled tick
        // runs at its own time and can schedule the next; a length not divisible by 100 rounds up
        // to a whole step.
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aTrackPlaysReportsProgressShowsOnTheLockScreenAndGoesOnToTheNext() throws Exception {
        Activity main = main();
        main.startActivity(Util.getAlbumIntent(main).putExtra("zjId", "401").putExtra("providerCode", "13010"));
        Activity album = next(main);
        // The page's loaded album info is private, so reflection gives the same track names, ids
        // and URLs the page shows.
        java.lang.reflect.Field shown = album.getClass().getDeclaredField("albumInfo");
        shown.setAccessible(true);
        AlbumInfoBean.AlbumSongInfo first = ((AlbumInfoBean) shown.get(album)).getCon().get(0);
        AlbumInfoBean.AlbumSongInfo second = ((AlbumInfoBean) shown.get(album)).getCon().get(1);
        decodable(first.getPlayUrl());
        decodable(second.getPlayUrl());

        // the page animates while a track plays: unpaused, each frame would move the clock on by itself
        ShadowChoreographer.setPaused(true);
        ListView tracks = (ListView) album.findViewById(R.id.album_activity_list);
        tap(shownRow(tracks, first.getName()));
        // A dialog may come up before playing; when it is showing, its confirm button is tapped so
        // that playback starts.
        android.app.Dialog flow = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // on mobile data the program asks first
        if (flow != null && flow.isShowing()) tap(flow.findViewById(R.id.flow_remind_ok));
        play(1500);

        XlPlayerService player = XlPlayerService.instance;
        assertEquals(1, player.getState());
        assertEquals(first.getPlayUrl(), player.getCurPlayUrl());
        // Progress is kept in preferences under the track id, as current second over length.
        assertEquals("1/610", SPUtils.getInstance(album).getString(first.getId())); // second 1 of the track's 610 seconds
        Notification bar = shadowOf((NotificationManager) album.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(13010);
        android.view.View barView = bar.contentView.apply(album, new FrameLayout(album));
        assertEquals(first.getName(), ((TextView) barView.findViewById(R.id.tv_song_name)).getText().toString());

        // Screen off is broadcast to the application; the lock screen it asks for is then built
        // and set up here by hand.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ScreenLockActivity> lockScreen = Robolectric.buildActivity(ScreenLockActivity.class, lock).setup();
        Activity locked = lockScreen.get();
        assertEquals(first.getName(), ((TextView) locked.findViewById(R.id.title_txt)).getText().toString());
        tap(locked, R.id.play_img);
        play(5000);
        assertEquals(2, player.getState()); // paused: the file does not end while paused
        assertEquals(first.getId(), Constants.curSong.getId());

        // the notification bar's button resumes it
        Notification pausedBar = shadowOf((NotificationManager) album.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(13010);
        pausedBar.contentView.apply(album, new FrameLayout(album)).findViewById(R.id.iv_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.getState());
        // 610 seconds of clock in 100 ms steps runs the first track to its end, after which the
        // album moves on to the next.
        play(610_000);
        assertEquals(second.getId(), Constants.curSong.getId()); // the first ended, the album went on
        assertEquals(second.getPlayUrl(), player.getCurPlayUrl());
        assertEquals(second.getName(), ((TextView) locked.findViewById(R.id.title_txt)).getText().toString());
        lockScreen.pause().stop().destroy();
    }
}
