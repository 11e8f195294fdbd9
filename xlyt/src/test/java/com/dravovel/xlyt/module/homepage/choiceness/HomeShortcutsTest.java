package com.dravovel.xlyt.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.Api.recommend.FCNewsListBean;
import com.dravovel.xlyt.module.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1: the home tab shows the server's shortcuts; "签到" asks a guest to log in; "资讯" opens the news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest extends MainHost {
    @Test
    public void shortcutsRouteAsTheServerTypesThem() throws Exception {
        Activity main = main();
        assertEquals(8, shortcuts(main).getAdapter().getCount());

        tapShortcut(main, "签到"); // a guest cannot sign in
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapShortcut(main, "资讯");
        Activity news = next(main);
        assertEquals("资讯", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        ListView list = (ListView) news.findViewById(R.id.list_view);
        assertEquals("地铁新线今日开通试运营", ((FCNewsListBean.ConBean) list.getAdapter().getItem(0)).getNewsTitle());
    }
}
