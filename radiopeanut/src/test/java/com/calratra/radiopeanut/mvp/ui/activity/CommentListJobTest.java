package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.CommentListActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** A16: all comments of a news item, from the news page's "more comments" link; a comment posted there comes back in the list. */
@RunWith(RobolectricTestRunner.class)
public class CommentListJobTest {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StartHost.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void theNewsPagesCommentLinkListsAllCommentsAndOneWrittenThereComesBack() throws Exception {
        // another listener commented on the news item before
        JobHost.loggedIn(server, "13900001021", "Hao");
        JobHost.post(server, "comment/add", "sessionid", LoginManager.getInstance().getUserSession(), "content_id", "501", "content", "新线开得好");

        // launcher → home → the news item's page
        LoginManager.getInstance().logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("has_show_permission_dialog", true).commit();
        SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
        SplanActivity splash = Robolectric.buildActivity(SplanActivity.class, StartHost.launcherIntent()).setup().get();
        Intent next = StartHost.nextStarted(splash, 30_000);
        ShadowChoreographer.setPaused(true);
        MainActivity main = StartHost.start(MainActivity.class, next);
        View title = StartHost.until(() -> CommunityTest.withText(main.getWindow().getDecorView(), "地铁新线今日开通试运营"), 10_000);
        CommunityTest.rowOf(title).findViewById(R.id.rootView).performClick();
        Intent open = StartHost.until(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }, 10_000);
        NewsPageActivity news = StartHost.start(NewsPageActivity.class, open);
        // the page's web view (X5's stand-in holds the platform's, which loads the page)
        WebView web = (WebView) ((ViewGroup) news.findViewById(R.id.web_view)).getChildAt(0);
        StartHost.until(() -> shadowOf(web).getLastLoadedUrl(), 10_000);

        // the page's "more comments" link, as the web view hands a tapped link to the program
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xmnews://comments/501"));
        CommentListActivity all = StartHost.start(CommentListActivity.class, shadowOf(news).getNextStartedActivity());
        View list = all.findViewById(R.id.pre_recycler_view);
        StartHost.until(() -> CommunityTest.texts(list).contains("新线开得好"), 10_000);
        assertTrue(CommunityTest.texts(list).contains("Hao"));

        JobHost.loggedIn(server, "13900001022", "Rui");
        JobHost.pause();
        all.findViewById(R.id.tv_comment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((TextView) write.findViewById(R.id.comment_edit)).setText("周末去坐一坐");
        JobHost.pause();
        write.findViewById(R.id.comment_submit).performClick();
        StartHost.until(() -> CommunityTest.texts(list).contains("周末去坐一坐"), 10_000);
        // the latest first, above the earlier one
        assertEquals("周末去坐一坐", CommunityTest.texts(list).get(0));
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(2, JobHost.post(server, "comment/getList", "cid", "501").getIntValue("total"));
    }
}
