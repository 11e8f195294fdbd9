package com.dravovel.xlyt.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.homepage.fuctioncircle.main.FunCircleFragment;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.Api.recommend.FCNewsListBean;
import com.dravovel.xlyt.module.user.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** B1: the home tab shows the server's shortcuts; "签到" asks a guest to log in; "资讯" opens the news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest {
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

    private static ViewGroup shortcut(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ViewGroup item = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.getChildAt(1)).getText().toString())) return item;
        }
        throw new AssertionError("no shortcut " + title);
    }

    @Test
    public void shortcutsRouteAsTheServerTypesThem() throws Exception {
        Activity main = MainHost.main();
        ViewPager pages = (ViewPager) MainHost.page(main, FunCircleFragment.class).findViewById(R.id.view_pager);
        GridView row = (GridView) pages.getChildAt(0).findViewById(R.id.grid_view);
        assertEquals(8, row.getAdapter().getCount());

        shortcut(row, "签到").performClick(); // a guest cannot sign in
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shortcut(row, "资讯").performClick();
        Activity news = MainHost.next(main);
        assertEquals("资讯", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        ListView list = (ListView) news.findViewById(R.id.list_view);
        assertEquals("地铁新线今日开通试运营", ((FCNewsListBean.ConBean) list.getAdapter().getItem(0)).getNewsTitle());
    }
}
