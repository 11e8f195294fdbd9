package com.dravovel.xlyt.module.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B7: the home "视讯" shortcut and the 视频 tab list the server's videos; a tap opens the player with the video and counts this
 * viewer and shows its likes; its host tab lists the video's anchor with the gifts she received.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest extends MainHost {
    @Test
    public void videoShortcutListsVideosAndATapPlaysOne() throws Exception {
        storedUser("13600000074"); // the phone's own listener, who may comment
        String fan = fan("13600000073", "301"); // a listener gave the anchor of the first video a 5-point gift
        json("/interactive/praise", "userId", fan, "correlateId", "601"); // and liked the video
        Activity main = tab("10,5,2,1", "精选");
        tapShortcut(main, "视讯");
        assertEquals(VideoHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main, "视频"); // the same video home as the 视频 tab
        ListView videos = (ListView) page(main, VideoHomeFragment.class).findViewById(R.id.listView);
        int first = videos.getHeaderViewsCount();
        View row = videos.getAdapter().getView(first, null, videos);
        assertEquals("直播间幕后", ((TextView) row.findViewById(R.id.title_txt)).getText().toString());

        tap(shownRow(videos, "直播间幕后").findViewById(R.id.video_img));
        android.content.Intent asked = shadowOf(main).peekNextStartedActivity();
        assertEquals("直播间幕后", asked.getStringExtra("videoTitle"));
        assertEquals(server.url() + "/media/vd601.mp4", asked.getStringExtra("url"));
        Activity player = next(main);
        assertEquals(VideoPlayActivity.class, player.getClass());
        await(() -> "1".equals(((TextView) player.findViewById(R.id.praise_num_txt)).getText().toString())); // the video's likes

        // the host tab lists the video's anchor with the score fans gave her
        tap(player, R.id.video_tab_host_img);
        ListView hosts = (ListView) player.findViewById(R.id.host_list_layout).findViewById(R.id.listView);
        await(() -> hosts.getAdapter().getCount() == 1);
        View host = hosts.getAdapter().getView(0, null, hosts);
        assertEquals("林晓", ((TextView) host.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("5", ((TextView) host.findViewById(R.id.score_txt)).getText().toString());

        // the check before a comment fails with the network down; once it is back the comment button opens the reply page
        server.stop();
        tap(player, R.id.comment_layout);
        settle(1500);
        restart();
        tap(player, R.id.comment_layout);
        opened("ReplyActivity");
    }
}
