package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.CommentListActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A16: all comments of a news item, from the news page's "more comments" link; a comment posted there comes back in the list.
 * The news page's own comment bar (CommonBottomActivity with CommentDialog and CommentPopWindow): write, list, answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void theNewsPagesCommentLinkListsAllCommentsAndOneWrittenThereComesBack() throws Exception {
        // another listener commented on the news item before
        JobHost.loggedIn(server, "13900001021", "Hao");
        JobHost.post(server, "comment/add", "sessionid", LoginManager.getInstance().getUserSession(), "content_id", "501", "content", "新线开得好");

        // launcher → home → the news item's page
        NewsPageActivity news = HomeJobTest.openNews(HomeJobTest.home());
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
        tap(all.findViewById(R.id.tv_comment));
        Dialog write = ShadowDialog.getLatestDialog();
        type(write.findViewById(R.id.comment_edit), "周末去坐一坐");
        JobHost.pause();
        tap(write.findViewById(R.id.comment_submit));
        StartHost.until(() -> CommunityTest.texts(list).contains("周末去坐一坐"), 10_000);
        // the latest first, above the earlier one
        assertEquals(0, ((RecyclerView) list).getChildAdapterPosition(CommunityTest.rowWith(list, "周末去坐一坐")));
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(2, JobHost.post(server, "comment/getList", "cid", "501").getIntValue("total"));

        // the news page's own comment bar (its CommentDialog): an empty comment is refused on the spot
        View bar = news.findViewById(R.id.view_bottom);
        JobHost.pause();
        tap(bar.findViewById(R.id.tv_comment));
        Dialog own = ShadowDialog.getLatestDialog();
        tap(own.findViewById(R.id.comment_submit));
        assertEquals("请输入评论内容", JobHost.toast());
        assertTrue(own.isShowing());
        type(own.findViewById(R.id.comment_edit), "通勤少了半小时");
        JobHost.pause();
        tap(own.findViewById(R.id.comment_submit));
        StartHost.until(() -> "3".equals(((TextView) bar.findViewById(R.id.tv_comment_num)).getText().toString()), 10_000);
        assertTrue(JobHost.toasted("评论成功"));

        // the bar's comment button lists them, the latest first; a tap on one answers it, under its writer's name
        JobHost.pause();
        tap(bar.findViewById(R.id.iv_comment));
        View sheet = StartHost.until(() -> JobHost.shown(R.id.commentRv), 10_000);
        assertEquals("3条评论", ((TextView) JobHost.shown(R.id.commentNumTv)).getText().toString());
        View mine = CommunityTest.rowWith(sheet, "通勤少了半小时");
        assertEquals(0, ((RecyclerView) sheet).getChildAdapterPosition(mine));
        JobHost.pause();
        tap(mine);
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复：Rui", ((TextView) reply.findViewById(R.id.comment_edit)).getHint().toString());
        type(reply.findViewById(R.id.comment_edit), "我也是");
        JobHost.pause();
        tap(reply.findViewById(R.id.comment_submit));
        StartHost.until(() -> {
            View row = CommunityTest.withText(JobHost.shown(R.id.commentRv), "通勤少了半小时");
            return row != null && "Rui：我也是".equals(((TextView) CommunityTest.rowOf(row).findViewById(R.id.tv_comment_feedback)).getText().toString());
        }, 10_000);
        assertEquals(4, JobHost.post(server, "comment/commentSum", "cid", "501").getIntValue("num"));

        // the page asks who the user is: each detail reaches its script as one string, a quote in the name too
        JobHost.loggedIn(server, "13900001023", "Rui's");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xmnews://get/user");
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("revelationid(\"" + LoginManager.getInstance().getUser().id + "\",\"13900001023\",\"Rui's\","));
    }
}
