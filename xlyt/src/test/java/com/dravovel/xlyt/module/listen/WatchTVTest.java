package com.dravovel.xlyt.module.listen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.listen.TVResourceBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** B3: the home "看电视" shortcut lists the live channels, the on-demand tab its programmes; a channel opens its live page. */
@RunWith(RobolectricTestRunner.class)
public class WatchTVTest {
    private static ApiServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = MainHost.server();
    }

    @After
    public void leave() {
        MainHost.close();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String name(GridView grid, int i) {
        return ((TVResourceBean.TVResourceItem) grid.getAdapter().getItem(i)).getResourceName();
    }

    @Test
    public void tvShortcutListsLiveAndOnDemandAndOpensAChannel() throws Exception {
        Activity main = MainHost.main();
        ViewPager pages = (ViewPager) MainHost.page(main, FunCircleFragment.class).findViewById(R.id.view_pager);
        GridView shortcuts = (GridView) pages.getChildAt(0).findViewById(R.id.grid_view);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            ViewGroup item = (ViewGroup) shortcuts.getAdapter().getView(i, null, shortcuts);
            if ("看电视".equals(((TextView) item.getChildAt(1)).getText().toString())) item.performClick();
        }
        Activity tv = MainHost.next(main);
        assertEquals(ListenTVActivity.class, tv.getClass());
        GridView grid = (GridView) tv.findViewById(R.id.tv_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("直播间幕后", name(grid, 0));

        tv.findViewById(R.id.tv_demand_radio).performClick();
        MainHost.settle(1000);
        assertEquals("城市记忆", name(grid, 0));

        tv.findViewById(R.id.tv_live_radio).performClick();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity live = MainHost.next(tv);
        assertEquals(TVLiveActivity.class, live.getClass());
        assertEquals("直播间幕后", ((TextView) live.findViewById(R.id.title_txt)).getText().toString());
    }
}
