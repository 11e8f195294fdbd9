package com.dravovel.xlyt.module.listen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.listen.TVResourceBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * B3: the home "看电视" shortcut lists the live channels, the on-demand tab its programmes; a channel opens its live page and
 * plays, and play after pause goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTVTest extends MainHost {
    private static String name(GridView grid, int i) {
        return ((TVResourceBean.TVResourceItem) grid.getAdapter().getItem(i)).getResourceName();
    }

    @Test
    public void tvShortcutListsLiveAndOnDemandAndOpensAChannel() throws Exception {
        Activity main = main();
        tapShortcut(main, "看电视");
        Activity tv = next(main);
        assertEquals(ListenTVActivity.class, tv.getClass());
        GridView grid = (GridView) tv.findViewById(R.id.tv_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("直播间幕后", name(grid, 0));

        tap(tv, R.id.tv_demand_radio);
        settle(1000);
        assertEquals("城市记忆", name(grid, 0));

        tap(tv, R.id.tv_live_radio);
        // Robolectric decodes no media: the channel's stream is told to the player as a 95-second one
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/vd601.mp4"), new ShadowMediaPlayer.MediaInfo(95000, 50));
        tap(shownRow(grid, "直播间幕后"));
        Activity live = next(tv);
        assertEquals(TVLiveActivity.class, live.getClass());
        assertEquals("直播间幕后", ((TextView) live.findViewById(R.id.title_txt)).getText().toString());

        // the channel plays; paused, a tap on play goes on with it
        XlPlayerService player = XlPlayerService.instance;
        await(() -> player.getState() == 1);
        assertEquals(server.url() + "/media/vd601.mp4", player.getCurPlayUrl());
        tap(live, R.id.iv_play);
        assertEquals(2, player.getState());
        tap(live, R.id.iv_play);
        await(() -> player.getState() == 1);
        assertEquals(server.url() + "/media/vd601.mp4", player.getCurPlayUrl());
    }
}
