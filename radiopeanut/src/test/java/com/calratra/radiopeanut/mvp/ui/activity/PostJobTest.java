/*
 * Checks the interactive tab's topics and posting against the test server. openTopic finds the
 * interactive fragment, pages it to 话题, checks the topic grid and opens the first topic, id 701.
 * The test then checks that topic's posts and posts to it through the writer screen. It adds
 * twenty more posts through the server and pulls the feed to see the newest page of 20, then drags
 * past its end to bring the older posts back as a second page.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A12: the 互动 tab's topics, a topic's posts, and a post sent to the topic coming back in it. */
@RunWith(RobolectricTestRunner.class)
public class PostJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    /** The 互动 tab's 话题 page: its topic grid, then the first topic's page as the program opens it. */
    static TopicDetailActivity openTopic() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        // The interactive fragment's view is found by type among the main screen's fragments,
        // polled until it exists.
        View root = StartHost.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof InteractiveFragment) return f.getView();
            return null;
        }, 10_000);
        CommunityTest.page(root, "话题");
        RecyclerView grid = StartHost.until(() -> (RecyclerView) root.findViewById(R.id.rv_topic), 10_000);
        StartHost.until(() -> grid.getChildCount() > 0, 10_000);
        // two topics: the grid keeps an odd count and ends with the "more" cell
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> seen = CommunityTest.texts(grid);
        assertTrue(seen.toString(), seen.contains("说说你的上班路") && seen.contains("查看更多"));
        StartHost.tap(ListHost.shownRow(grid, "说说你的上班路"));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The topic id travels as a long in value_1; the same 701 is later sent as topic_id.
        assertEquals(701, open.getLongExtra("value_1", 0));
        return StartHost.start(TopicDetailActivity.class, open);
    }

    @Test
    public void topicsTabOpensATopicWithItsPostsAndAPostSentComesBackInIt() throws Exception {
        TopicDetailActivity topic = openTopic();
        View page = topic.getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.texts(page).contains("早高峰的故事，欢迎分享")
                && CommunityTest.texts(page).contains("今天地铁很准时，早安！"), 10_000);
        // A post from outside this topic must be absent, so the feed is filtered by topic.
        assertTrue(!CommunityTest.texts(page).contains("推荐《月光》，每次听都很安静。"));

        // a logged-in user posts to the topic: an empty post is refused, a written one lands in the feed
        JobHost.loggedIn(server, "13900001003", "Mo");
        tap(page.findViewById(R.id.img_send_poster));
        Intent write = shadowOf(topic).getNextStartedActivity();
        SendPosterActivity sender = StartHost.start(SendPosterActivity.class, write);
        JobHost.pause();
        tap(sender.findViewById(R.id.tv_more));
        assertEquals("请输入内容", JobHost.toast());
        JobHost.pause();
        type(sender.findViewById(R.id.et_content), "下雨天骑车要小心");
        tap(sender.findViewById(R.id.tv_more));
        // The writer finishing and the success toast show the post was accepted; the topic page
        // then shows it with no refresh called by the test.
        StartHost.until(sender::isFinishing, 10_000);
        assertTrue(JobHost.toasted("发帖成功"));
        StartHost.until(() -> CommunityTest.texts(page).contains("下雨天骑车要小心"), 10_000);

        // the feed pages by 20: meanwhile the user posts 20 more from elsewhere; pulling the feed down shows the newest
        // page, which pushes the older posts out; scrolling to its end brings them back as page 2
        for (int i = 1; i <= 20; i++) {
            // Posted straight to the server under the device user's session, so the open page does
            // not show them until refreshed.
            JobHost.post(server, "circle/add", "sessionid", LoginManager.getInstance().getUserSession(), "topic_id", "701", "content", "路况" + i);
        }
        View list = CommunityTest.withText(page, "下雨天骑车要小心");
        while (!(list instanceof SmartRefreshLayout)) list = (View) list.getParent();
        SmartRefreshLayout pull = (SmartRefreshLayout) list;
        RecyclerView feed = ListHost.list(pull);
        // Dragging from 10% to 90% of the height pulls down to refresh.
        ListHost.drag(pull, 0.1f, 0.9f);
        StartHost.until(() -> ListHost.texts(feed).contains("路况20"), 10_000);
        // The first page holds exactly 20, the twenty new posts, so the earlier user post and the
        // older topic post fall to page 2.
        assertEquals(20, feed.getAdapter().getItemCount());
        assertNull(ListHost.shownRow(feed, "今天地铁很准时，早安！"));

        // the user flings to the last row, then pulls on past it (the topic's header folds away first)
        feed.scrollToPosition(19);
        // Each poll drags upward from 90% to 10% again, because the first drags may only fold the
        // header; polling stops once the count passes 20.
        StartHost.until(() -> {
            ListHost.drag(pull, 0.9f, 0.1f);
            return feed.getAdapter().getItemCount() > 20;
        }, 20_000);
        assertNotNull(ListHost.shownRow(feed, "下雨天骑车要小心"));
        assertNotNull(ListHost.shownRow(feed, "今天地铁很准时，早安！"));
    }
}
