/*
 * Drives the search screen reached from the main screen's bar and reads its lists as joined row
 * texts. An empty query shows a toast and keeps the hot-word list. A query with matches hides that
 * list and fills the result list with a header row per type and a few rows under it; the rest are
 * on the type's more page. A news match opens a web page for its id, and a query without matches
 * empties the list.
 */
package com.dravovel.xlyt.components.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Search from the main screen's bar: hot words, results by type, a type's "more" page, a result's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends MainHost {
    /**
     * Each row becomes its visible texts joined by a bar, built fresh from the adapter, so a row's
     * first field is its title and the assertions split on the bar.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) out.add(String.join("|", texts(a.getView(i, null, list))));
        return out;
    }

    private static void search(Activity screen, String word) throws Exception {
        EditText field = screen.findViewById(R.id.et_search);
        type(field, word);
        // Sends the keyboard's search action as pressing the search key does, then gives the
        // server time to answer.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
    }

    @Test
    public void searchShowsHotWordsThenTheServersMatchesByType() throws Exception {
        Activity main = home();
        tab(main, "分类"); // its page shows the main screen's search bar (精选 hides its own until its list scrolls)
        tap(main, R.id.ll_search);
        Activity search = next(main);
        assertEquals(SearchActivity.class, search.getClass());

        ListView before = search.findViewById(R.id.listview_before);
        List<String> hot = rows(before);
        assertEquals("热门搜索", hot.get(0).split("\\|")[0]);
        assertTrue(hot.size() > 1);

        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, before.getVisibility());

        // five episodes hold the word: three show, the rest are behind the song section's "more"
        search(search, "第");
        ListView after = search.findViewById(R.id.listview_after);
        List<String> found = rows(after);
        assertEquals(View.GONE, before.getVisibility());
        assertTrue(found.toString(), found.get(0).startsWith("单曲|"));
        assertTrue(found.get(1).startsWith("第一集 老码头|林晓，播放"));
        // Four rows: the song header plus three of the five matching episodes.
        assertEquals(4, found.size());
        tap(shownRow(after, "单曲").findViewById(R.id.iv_more));
        Activity more = next(search);
        assertEquals(SearchMoreActivity.class, more.getClass());
        List<String> all = rows(more.findViewById(R.id.list_view));
        assertEquals(5, all.size());
        assertTrue(all.toString(), all.contains("第二回 鞭打督邮|陈默，播放0次"));

        search(search, "地铁");
        found = rows(after);
        assertEquals("资讯", found.get(0).split("\\|")[0]);
        assertTrue(found.get(1).startsWith("地铁新线今日开通试运营|城市之声，"));
        tap(shownRow(after, "地铁新线今日开通试运营").findViewById(R.id.view_click));
        Activity page = next(search);
        assertEquals(ImgTextWebActivity.class, page.getClass());
        // The web view is a private field read by reflection; its last loaded URL carries the news
        // id followed by query parameters.
        String url = shadowOf((WebView) ReflectionHelpers.getField(page, "webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/xlyt/radio/news_detail/501?"));

        search(search, "没有这个词");
        // The same result list is reused, now with no rows.
        assertEquals(0, after.getAdapter().getCount());
    }
}
