package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ServerRecords;

/** Job A6: a graphic live from the 互动 tab's 活动直播 list. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class GraphicLiveJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** Job A6: a graphic live from the 活动直播 tab: its page shows the hosts' posts the server holds; leaving it reports the time watched. */
    @Test
    public void graphicLiveFromTheActivityLivesTabShowsItsHostsPosts() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        String reader = JobHost.loggedIn(server, "13900008005", "读者戊").id;
        View root = main.getWindow().getDecorView();
        MediaHost.tap(main.getWindow().getDecorView(), "活动直播");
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

        // the reader stays six seconds (the page times the visit by the wall clock and reports one over five seconds), then
        // leaves by the title bar's back; as Android stops the page (closeMains stops this test's screens, newest first) it
        // tells the server how long they watched this live
        Thread.sleep(6000);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        StartHost.tap(live.findViewById(R.id.widget_title_bar_left));
        assertTrue(live.isFinishing());
        StartHost.closeMains();
        JSONObject watched = JSON.parseObject(StartHost.until(() -> ServerRecords.of(server, "watch").isEmpty() ? null : ServerRecords.of(server, "watch").get(0), 10_000));
        assertEquals(reader, watched.getString("uid"));
        assertEquals("g801", watched.getString("target"));
        assertTrue(watched.toString(), watched.getIntValue("scend") >= 6);

        // the live's comments, one more than a page: with the server gone, the next page's failure shows at the list's foot
        for (int i = 1; i <= 21; i++)
            JobHost.post(server, "comment/add", "sessionid", com.calratra.radiopeanut.manager.LoginManager.getInstance().getUserSession(), "content_id", "801", "content", "加油" + i);
        ZhiboActivity again = StartHost.start(ZhiboActivity.class, open);
        View comments = again.getWindow().getDecorView();
        MediaHost.tap(comments, "评论");
        RecyclerView list = (RecyclerView) CommunityTest.rowOf(StartHost.until(() -> CommunityTest.withText(comments, "加油21"), 15_000)).getParent();
        server.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartHost.until(() -> list.findViewById(R.id.load_more_load_fail_view) != null && list.findViewById(R.id.load_more_load_fail_view).isShown(), 30_000);
        server = serve();
    }
}
