package com.dravovel.xlyt.module.comment;

import static com.dravovel.xlyt.module.live.ListenerHost.post;
import static com.dravovel.xlyt.module.live.ListenerHost.register;
import static com.dravovel.xlyt.module.live.ListenerHost.startLoggedIn;
import static com.dravovel.xlyt.module.live.ListenerHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.comment.SecondCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.live.ListenerHost;
import com.dravovel.xlyt.constant.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/** A comment's thread, as a programme's comment list opens it: a reply the listener posts comes back in the thread. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ListenerHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
    }

    @Test
    public void aReplyPostedComesBackInItsThread() throws Exception {
        String lin = register(server, "13900004001");
        String commentId = post(server, "/interactive/commentsMultiMediaReply", "discussantId", lin, "correlateId", "1010600",
                "type", "8", "contentType", "1", "content", "今天的节目真好听").getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
        String me = register(server, "13900004002");
        startLoggedIn("13900004002");

        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, new Intent()
                .putExtra("id", commentId).putExtra("type", "8").putExtra("userId", me)).setup().get();
        ListView replies = (ListView) thread.findViewById(R.id.listView);
        waitFor(() -> "今天的节目真好听".equals(((TextView) thread.findViewById(R.id.content_txt)).getText().toString()));
        assertEquals(0, replies.getAdapter().getCount());

        EditText input = (EditText) thread.findViewById(R.id.et_input);
        input.setText("   ");
        thread.findViewById(R.id.tv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("同意，明天还听");
        thread.findViewById(R.id.tv_send).performClick();
        waitFor(() -> replies.getAdapter().getCount() == 1);
        SecondCommentBean.ConBean reply = (SecondCommentBean.ConBean) replies.getAdapter().getItem(0);
        assertEquals("同意，明天还听", reply.getContent());
        assertEquals("13900004002", reply.getDiscussantName());
        assertEquals("", input.getText().toString());
    }
}
