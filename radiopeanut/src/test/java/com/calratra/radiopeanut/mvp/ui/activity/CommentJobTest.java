package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.PostFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.PostTopicFragment;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyCommentActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyCommentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A16: a post's like and comments (a comment's like, reply and report), on a topic's page as the 互动 tab opens it; my comments, deleting them. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    static int postNum(String field) throws Exception {
        return JobHost.post(server, "circle/postone", "id", "801").getJSONObject("data").getIntValue(field);
    }

    /** The comment list's row that shows a comment's text (the list in the comment sheet). */
    static View commentRow(String text) {
        View list = JobHost.shown(R.id.commentRv);
        View v = list == null ? null : CommunityTest.withText(list, text);
        return v == null ? null : CommunityTest.rowOf(v);
    }

    static String shown(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The comment's likes on the server once they reach the expected count (or after 10 s). The sheet's list polls, so a
     * poll answered before a tap may show the count the tap is still to make.
     */
    static int commentLoves(int expected) throws Exception {
        int loves = -1;
        for (long end = System.currentTimeMillis() + 10_000; loves != expected && System.currentTimeMillis() < end; Thread.sleep(100)) {
            loves = JobHost.post(server, "comment/getList", "cid", "801").getJSONArray("data").getJSONObject(0).getIntValue("loves");
        }
        return loves;
    }

    /** On the 互动 tab's 话题 page: a like given to a comment in a post's comment sheet leaves the post's own like as it was. */
    @Test
    public void aCommentsLikeLeavesThePostsOwnLike() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        CommunityTest.page(StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), InteractiveFragment.class), 10_000), "话题");
        View page = StartHost.until(() -> JobHost.fragmentView(main.getSupportFragmentManager(), PostFragment.class), 10_000);
        StartHost.until(() -> CommunityTest.texts(page).contains("今天地铁很准时，早安！"), 10_000);
        JobHost.loggedIn(server, "13900001005", "Wen");
        JobHost.post(server, "comment/add", "sessionid", LoginManager.getInstance().getUserSession(), "content_id", "801", "content", "一起加油");
        View post = CommunityTest.rowOf(CommunityTest.withText(page, "今天地铁很准时，早安！"));

        JobHost.pause();
        tap(post.findViewById(R.id.tv_comment_num));
        tap(StartHost.until(() -> commentRow("一起加油"), 10_000).findViewById(R.id.add_like));
        StartHost.until(() -> "1".equals(shown(commentRow("一起加油"), R.id.tv_loves)), 10_000);
        tap(JobHost.shown(R.id.closeImg));

        // the post's like, tapped after: one like more
        JobHost.pause();
        tap(post.findViewById(R.id.tv_like_num));
        StartHost.until(() -> "1".equals(((TextView) CommunityTest.rowOf(CommunityTest.withText(page, "今天地铁很准时，早安！")).findViewById(R.id.tv_like_num)).getText().toString()), 10_000);
        assertEquals(1, postNum("like"));
    }

    @Test
    public void aLikeCountsOncePerUserAndACommentPostedComesBackInTheList() throws Exception {
        TopicDetailActivity topic = PostJobTest.openTopic();
        // the page's first tab (最新): its sibling tab (最热) lists the same post with its own like and comment counts
        View page = StartHost.until(() -> JobHost.fragmentView(topic.getSupportFragmentManager(), PostTopicFragment.class), 10_000);
        StartHost.until(() -> CommunityTest.texts(page).contains("今天地铁很准时，早安！"), 10_000);
        JobHost.loggedIn(server, "13900001001", "Kai");

        TextView like = page.findViewById(R.id.tv_like_num);
        assertEquals("0", like.getText().toString());
        JobHost.pause();
        tap(like);
        StartHost.until(() -> "1".equals(((TextView) page.findViewById(R.id.tv_like_num)).getText().toString()), 10_000);
        assertEquals(1, postNum("like"));
        // a second tap takes the like back: one user counts once
        JobHost.pause();
        tap(page.findViewById(R.id.tv_like_num));
        StartHost.until(() -> "0".equals(((TextView) page.findViewById(R.id.tv_like_num)).getText().toString()), 10_000);
        assertEquals(0, postNum("like"));

        JobHost.pause();
        tap(page.findViewById(R.id.tv_comment_num));
        tap(StartHost.until(() -> JobHost.shown(R.id.showCommentTv), 10_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty comment is refused on the spot
        tap(dialog.findViewById(R.id.comment_submit));
        assertEquals("请输入内容", JobHost.toast());
        assertTrue(dialog.isShowing());

        JobHost.pause();
        type(dialog.findViewById(R.id.comment_edit), "早上好，同路人");
        tap(dialog.findViewById(R.id.comment_submit));
        StartHost.until(() -> {
            View list = JobHost.shown(R.id.commentRv);
            return list != null && CommunityTest.texts(list).contains("早上好，同路人");
        }, 10_000);
        StartHost.until(() -> "1".equals(((TextView) page.findViewById(R.id.tv_comment_num)).getText().toString()), 10_000);
        assertEquals(1, postNum("comment_num"));

        // a like on the comment counts once per user: a second tap takes it back
        JobHost.pause();
        tap(commentRow("早上好，同路人").findViewById(R.id.add_like));
        StartHost.until(() -> "1".equals(shown(commentRow("早上好，同路人"), R.id.tv_loves)), 10_000);
        assertEquals(1, commentLoves(1));
        JobHost.pause();
        tap(commentRow("早上好，同路人").findViewById(R.id.add_like));
        StartHost.until(() -> "0".equals(shown(commentRow("早上好，同路人"), R.id.tv_loves)), 10_000);
        assertEquals(0, commentLoves(0));

        // a tap on the comment answers it: the reply shows under it
        JobHost.pause();
        tap(commentRow("早上好，同路人"));
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply.isShowing());
        type(reply.findViewById(R.id.comment_edit), "也祝你一路顺风");
        tap(reply.findViewById(R.id.comment_submit));
        StartHost.until(() -> "Kai：也祝你一路顺风".equals(shown(commentRow("早上好，同路人"), R.id.tv_comment_feedback)), 10_000);
        assertEquals(2, postNum("comment_num"));

        // the comment's report opens the report page for that comment (type 6)
        JobHost.pause();
        String commentId = JobHost.post(server, "comment/getList", "cid", "801").getJSONArray("data").getJSONObject(0).getString("id");
        tap(commentRow("早上好，同路人").findViewById(R.id.reportTv));
        Intent report = shadowOf(topic).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("extra_type", -1));
        assertEquals(commentId, report.getStringExtra("extra_id"));
    }

    /** 我的 → 我的评论 (MineActivity as the home header opens it): the comments this user wrote, with what each is on; others' replies to them. */
    @Test
    public void myCommentsListWhatThisUserWroteAndTheRepliesToIt() throws Exception {
        JobHost.loggedIn(server, "13900001013", "Yu");
        String other = LoginManager.getInstance().getUserSession();
        JobHost.post(server, "comment/add", "sessionid", other, "content_id", "802", "content", "别人的评论", "type", "1");
        JobHost.loggedIn(server, "13900001014", "Qing");
        JobHost.post(server, "comment/add", "sessionid", LoginManager.getInstance().getUserSession(), "content_id", "802", "content", "我也坐的这班车", "type", "1");
        String mineId = JobHost.post(server, "comment/getList", "cid", "802").getJSONArray("data").getJSONObject(0).getString("id");
        JobHost.post(server, "comment/add", "sessionid", other, "content_id", "802", "content", "同一班车呀", "type", "1", "replyId", mineId);
        JobHost.post(server, "comment/add", "sessionid", LoginManager.getInstance().getUserSession(), "content_id", "501", "content", "下车记得带伞");

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        tap(StartHost.until(() -> (View) mine.findViewById(R.id.comment_container), 10_000));
        MyCommentActivity mineComments = StartHost.start(MyCommentActivity.class, StartHost.nextStarted(mine, 5_000));
        View list = tab(mineComments, 0);
        StartHost.until(() -> CommunityTest.texts(list).contains("我也坐的这班车"), 10_000);
        assertTrue(CommunityTest.texts(list).contains("[帖子]：推荐《月光》，每次听都很安静。"));
        assertFalse(CommunityTest.texts(list).contains("别人的评论") || CommunityTest.texts(list).contains("同一班车呀"));
        assertEquals(View.VISIBLE, mineComments.findViewById(R.id.tv_clear_all).getVisibility());
        // 评论我的: the other listener's reply, not my own comment
        View toMe = tab(mineComments, 1);
        StartHost.until(() -> CommunityTest.texts(toMe).contains("同一班车呀"), 10_000);
        assertTrue(CommunityTest.texts(toMe).contains("Yu") && !CommunityTest.texts(toMe).contains("我也坐的这班车"));
        assertEquals(View.GONE, CommunityTest.rowOf(CommunityTest.withText(toMe, "同一班车呀")).findViewById(R.id.tv_delete).getVisibility());

        // the comment opens the post it is on
        JobHost.pause();
        tap(CommunityTest.rowOf(CommunityTest.withText(list, "我也坐的这班车")));
        Intent post = StartHost.nextStarted(mineComments, 5_000);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(802, post.getLongExtra("value_1", 0));

        // 删除 asks first, with its buttons named the other way round: the one named 取消 keeps the comment
        JobHost.pause();
        tap(CommunityTest.rowOf(CommunityTest.withText(list, "我也坐的这班车")).findViewById(R.id.tv_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.sureTv)).getText().toString());
        tap(ask.findViewById(R.id.sureTv));
        assertEquals(3, commentSum("802"));
        // 确定 deletes it: it leaves my list, and the post's count loses it with the reply to it
        JobHost.pause();
        tap(CommunityTest.rowOf(CommunityTest.withText(list, "我也坐的这班车")).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancleTv));
        StartHost.until(() -> !CommunityTest.texts(list).contains("我也坐的这班车"), 10_000);
        assertEquals("删除成功", JobHost.toast());
        assertEquals(1, commentSum("802"));
        assertTrue(CommunityTest.texts(list).contains("下车记得带伞"));

        // 清空 takes out the rest of what I wrote and hides itself; the other listener's comment stays
        JobHost.pause();
        tap(mineComments.findViewById(R.id.tv_clear_all));
        StartHost.until(() -> !CommunityTest.texts(list).contains("下车记得带伞"), 10_000);
        assertEquals(View.GONE, mineComments.findViewById(R.id.tv_clear_all).getVisibility());
        assertEquals(0, commentSum("501"));
        assertEquals(1, commentSum("802"));
    }

    /** All comments on an item, replies included, as the server counts them. */
    private static int commentSum(String cid) throws Exception {
        return JobHost.post(server, "comment/commentSum", "cid", cid).getIntValue("num");
    }

    /** The view of the my-comments tab of that type (0 mine, 1 to me). */
    private static View tab(MyCommentActivity screen, int type) throws InterruptedException {
        return StartHost.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f instanceof MyCommentFragment && f.getArguments().getInt("value_1") == type && f.getView() != null) return f.getView();
            return null;
        }, 10_000);
    }
}
