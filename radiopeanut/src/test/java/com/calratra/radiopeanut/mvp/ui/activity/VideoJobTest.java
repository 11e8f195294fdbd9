/*
 * Plays served video clips to their end through Robolectric's ShadowMediaPlayer; clip registers,
 * for each file a page will load, a duration and a video size. The first test opens one video from
 * its card and follows the duration and position labels from the held offer to the clip's end. The
 * second opens a video album, plays the chosen video, then moves the clock past its end so the
 * album's next video loads on the same page. Times show as mm:ss, so 95 000 ms reads 01:35 and 10
 * 000 ms reads 00:10.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job A5: on-demand video and video albums opened from their cards, watched to the end. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest extends StartHost {
    /** The device's media engine: a served clip runs this long, at 640x360. */
    public static void clip(String name, int millis) {
        // The clip lasts millis with a preparation delay of 0, so prepare completes at once.
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(millis, 0);
        // One millisecond in, the player's listener that the program registered is called through
        // its private field with the clip's size, as a real decoder reports it on its first frame.
        clip.scheduleEventAtOffset(1, (mp, shadow) -> ((MediaPlayer.OnVideoSizeChangedListener)
                ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener")).onVideoSizeChanged(mp, 640, 360));
        // Keyed by the exact URL the program sets as the data source, built from the local
        // server's address and the file name.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/" + name), clip);
    }

    @Test
    public void aVideoPlaysWithItsTimeAndEnds() throws Exception {
        // Registered before the page opens, so the clip is known when the program sets its source.
        clip("vd601.mp4", 95_000);

        // the video's card, routed by the program from its start screen
        VideoDetailActivity video = MediaHost.card(MediaHost.splash(), 4, 601, VideoDetailActivity.class);
        View page = video.getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.withText(page, "直播间幕后"), 15_000);

        // off Wi-Fi the program holds the clip and offers to play it, saying the size of the served file (95 s of tone): the user taps
        TextView offer = video.findViewById(R.id.playTv);
        TextView length = video.findViewById(R.id.videoDuration), at = video.findViewById(R.id.playDuration);
        StartHost.until(offer::isShown, 15_000);
        assertEquals("", length.getText().toString());
        assertEquals("0.4M看视频", offer.getText().toString());
        tap(offer);
        StartHost.until(() -> "01:35".equals(length.getText().toString()), 15_000);
        // The position is compared as text, which orders mm:ss correctly because both parts are
        // two zero-padded digits: 00:05 sorts after 00:04 and before 01:35.
        StartHost.until(() -> at.getText().toString().compareTo("00:05") >= 0, 15_000);

        // the end: the play button comes back, at the clip's end
        View play = video.findViewById(R.id.playStatus);
        // Allows up to 60 s for the 95 s clip to play through; at its end the position label
        // equals the duration.
        StartHost.until(() -> play.getVisibility() == View.VISIBLE && "01:35".equals(at.getText().toString()), 60_000);
    }

    @Test
    public void aVideoAlbumPlaysTheChosenVideoThenGoesOnToTheNext() throws Exception {
        clip("vd601.mp4", 10_000);
        clip("vd603.mp4", 20_000);
        // Card type 17 with id 611 routes to the video album screen.
        VideoAlbumActivity album = MediaHost.card(MediaHost.splash(), 17, 611, VideoAlbumActivity.class);
        View list = album.getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.withText(list, "音乐现场"), 15_000);
        MediaHost.tap(list, "直播间幕后");
        // Tapping a title in the album opens its detail page, built here from the intent the album
        // asked for.
        VideoDetailActivity video = MediaHost.open(album, VideoDetailActivity.class);

        TextView offer = video.findViewById(R.id.playTv), length = video.findViewById(R.id.videoDuration);
        StartHost.until(offer::isShown, 15_000);
        assertEquals("0.4M看视频", offer.getText().toString());
        tap(offer);
        StartHost.until(() -> "00:10".equals(length.getText().toString()), 15_000);
        // on a slow network the next video, asked for at 80% of the clip, comes after the clip's end
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // at its end the album's next video comes on the same page (held again off Wi-Fi until the user taps)
        StartHost.until(() -> CommunityTest.withText(video.getWindow().getDecorView(), "音乐现场") != null && offer.isShown(), 30_000);
        // The second clip's offer reads differently from the first's, so the offer is worked out
        // again for the newly loaded video.
        assertEquals("0.8M看视频", offer.getText().toString());
        tap(offer);
        // 20 000 ms reads 00:20, the second clip's own duration.
        StartHost.until(() -> "00:20".equals(length.getText().toString()), 15_000);
    }
}
