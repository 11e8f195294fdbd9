package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** A16: a post's like and comments, on a topic's page as the 互动 tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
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

    static int postNum(String field) throws Exception {
        return JobHost.post(server, "circle/postone", "id", "801").getJSONObject("data").getIntValue(field);
    }

    @Test
    public void aLikeCountsOncePerUserAndACommentPostedComesBackInTheList() throws Exception {
        View page = PostJobTest.openTopic().getWindow().getDecorView();
        StartHost.until(() -> CommunityTest.texts(page).contains("今天地铁很准时，早安！"), 10_000);
        JobHost.loggedIn(server, "13900001001", "Kai");

        TextView like = page.findViewById(R.id.tv_like_num);
        assertEquals("0", like.getText().toString());
        JobHost.pause();
        like.performClick();
        StartHost.until(() -> "1".equals(((TextView) page.findViewById(R.id.tv_like_num)).getText().toString()), 10_000);
        assertEquals(1, postNum("like"));
        // a second tap takes the like back: one user counts once
        JobHost.pause();
        page.findViewById(R.id.tv_like_num).performClick();
        StartHost.until(() -> "0".equals(((TextView) page.findViewById(R.id.tv_like_num)).getText().toString()), 10_000);
        assertEquals(0, postNum("like"));

        JobHost.pause();
        page.findViewById(R.id.tv_comment_num).performClick();
        StartHost.until(() -> JobHost.shown(R.id.showCommentTv), 10_000).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty comment is refused on the spot
        dialog.findViewById(R.id.comment_submit).performClick();
        assertEquals("请输入内容", JobHost.toast());
        assertTrue(dialog.isShowing());

        JobHost.pause();
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("早上好，同路人");
        dialog.findViewById(R.id.comment_submit).performClick();
        StartHost.until(() -> {
            View list = JobHost.shown(R.id.commentRv);
            return list != null && CommunityTest.texts(list).contains("早上好，同路人");
        }, 10_000);
        StartHost.until(() -> "1".equals(((TextView) page.findViewById(R.id.tv_comment_num)).getText().toString()), 10_000);
        assertEquals(1, postNum("comment_num"));
    }
}
