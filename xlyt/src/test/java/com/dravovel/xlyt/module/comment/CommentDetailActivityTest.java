/*
 * Registers one user who posts a top-level comment through the local server, then opens that
 * comment's thread as a second, stored and logged-in user. The thread must show the posted text
 * and no replies. A blank reply is refused with a toast. A real reply becomes the list's only
 * item, credited to the second user's phone number, and the input is cleared.
 */
package com.dravovel.xlyt.module.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.comment.SecondCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A comment's thread, as a programme's comment list opens it: a reply the listener posts comes back in the thread. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest extends MainHost {
    @Test
    public void aReplyPostedComesBackInItsThread() throws Exception {
        String lin = register("13900004001");
        // The comment's id is read from the first element of the response's con array; the thread
        // screen is opened by that id, not by its text.
        String commentId = json("/interactive/commentsMultiMediaReply", "discussantId", lin, "correlateId", "1010600",
                "type", "8", "contentType", "1", "content", "今天的节目真好听").getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
        String me = storedUser("13900004002");
        loggedIn();

        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, new Intent()
                .putExtra("id", commentId).putExtra("type", "8").putExtra("userId", me)).setup().get();
        ListView replies = (ListView) thread.findViewById(R.id.listView);
        // Waiting for the header text first means the thread has loaded, so the zero reply count
        // below is not just an adapter that has not filled yet.
        await(() -> "今天的节目真好听".equals(((TextView) thread.findViewById(R.id.content_txt)).getText().toString()));
        assertEquals(0, replies.getAdapter().getCount());

        EditText input = (EditText) thread.findViewById(R.id.et_input);
        type(input, "   ");
        tap(thread, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        type(input, "同意，明天还听");
        tap(thread, R.id.tv_send);
        await(() -> replies.getAdapter().getCount() == 1);
        // The reply is checked through its adapter bean rather than drawn text, so content and
        // sender name are compared exactly.
        SecondCommentBean.ConBean reply = (SecondCommentBean.ConBean) replies.getAdapter().getItem(0);
        assertEquals("同意，明天还听", reply.getContent());
        assertEquals("13900004002", reply.getDiscussantName());
        assertEquals("", input.getText().toString());
    }
}
