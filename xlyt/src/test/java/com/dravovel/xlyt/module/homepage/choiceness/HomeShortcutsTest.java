/*
 * Checks the home tab's shortcut grid and the 发现 tab against the local server's data. Shortcuts
 * are tapped by their label. The test then reads the activity the tap started and checks its
 * class, title or first list item. A section's 更多 button is tapped inside that section's own row,
 * so the list opened must be that section's whole list.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.Api.recommend.FCNewsListBean;
import com.dravovel.xlyt.module.homepage.fuctioncircle.FCAlbumSongListActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B1: the home tab shows the server's shortcuts; "签到" asks a guest to log in; "资讯" opens the news list. The 发现 tab
 * lists the server's recommendations with the same shortcuts, "精选专辑" opening the album list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest extends MainHost {
    @Test
    public void shortcutsRouteAsTheServerTypesThem() throws Exception {
        Activity main = main();
        // The grid must hold exactly eight shortcuts, the count the server's data gives the home
        // tab.
        assertEquals(8, shortcuts(main).getAdapter().getCount());

        tapShortcut(main, "签到"); // a guest cannot sign in
        // Only the started intent is read here; the login screen itself is never built.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapShortcut(main, "资讯");
        Activity news = next(main);
        assertEquals("资讯", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        ListView list = (ListView) news.findViewById(R.id.list_view);
        // Only the first row is checked, and by its bean's title rather than by its drawn text.
        assertEquals("地铁新线今日开通试运营", ((FCNewsListBean.ConBean) list.getAdapter().getItem(0)).getNewsTitle());
    }

    @Test
    public void theDiscoverTabListsTheRecommendationsAndItsShortcuts() throws Exception {
        Activity main = tab("2,5,6,1", "发现");
        // The section list is taken from the ChoicenessFragment page, not from the home tab's
        // NewChoicenessFragment.
        ListView sections = (ListView) page(main, ChoicenessFragment.class).findViewById(R.id.list_view);
        assertNotNull(shownRow(sections, "正在直播"));
        tapShortcut(main, "精选专辑");
        Activity albums = next(main);
        assertEquals(FCAlbumSongListActivity.class, albums.getClass());
        // The album screen's drawn texts must include both the header with its count of four and
        // one album's name.
        assertTrue(texts(albums.getWindow().getDecorView()).containsAll(java.util.List.of("听单推荐(共4张)", "城市记忆")));
    }

    /** B1: the home's 精选专辑 section shows some albums; its 更多 opens the section's whole list, as the server keeps it. */
    @Test
    public void aSectionsMoreListsTheWholeSection() throws Exception {
        Activity main = main();
        ListView sections = (ListView) page(main, NewChoicenessFragment.class).findViewById(R.id.list_view);
        android.view.View albums = shownRow(sections, "精选专辑");
        assertNotNull(albums);
        // The tap goes to choice_more inside the 精选专辑 row, so the list opened belongs to that
        // section.
        tap(albums.findViewById(R.id.choice_more));
        Activity more = next(main);
        assertEquals(com.dravovel.xlyt.module.listen.ClickMoreRadioActivity.class, more.getClass());
        android.widget.GridView grid = (android.widget.GridView) more.findViewById(R.id.grid_view);
        // The grid fills after a server call, so the test waits for all four albums before looking
        // for one by name.
        await(() -> grid.getAdapter().getCount() == 4);
        assertNotNull(shownRow(grid, "三国演义（评书）"));
    }
}
