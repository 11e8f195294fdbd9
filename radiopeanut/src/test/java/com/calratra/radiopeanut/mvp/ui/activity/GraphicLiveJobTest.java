package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A6: a graphic live from the 互动 tab's 活动直播 list. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class GraphicLiveJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A6: a graphic live from the 活动直播 tab: its page shows the hosts' posts the server holds. */
    @Test
    public void graphicLiveFromTheActivityLivesTabShowsItsHostsPosts() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        JobHost.loggedIn(server, "13900008005", "读者戊");
        View root = main.getWindow().getDecorView();
        LiveHost.listTab(main, "活动直播");
        View row = CommunityTest.rowWith(root, "城市马拉松图文直播");
        Intent open = LiveHost.open(main, row);
        assertEquals(801, open.getLongExtra("extra_id", 0));
        ZhiboActivity live = StartHost.start(ZhiboActivity.class, open);
        View page = live.getWindow().getDecorView();
        // the page shows the live's tabs, its anchor and the hosts' posts as the server holds them
        StartHost.until(() -> CommunityTest.withText(page, "选手们已在起点集结"), 15_000);
        List<String> texts = CommunityTest.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("城市马拉松图文直播", "直播", "评论", "简介", "陈默", "07:30")));
        RecyclerView posts = (RecyclerView) CommunityTest.rowOf(CommunityTest.withText(page, "选手们已在起点集结")).getParent();
        assertEquals(3, ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size());
    }
}
