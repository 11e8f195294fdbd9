/*
 * Creates a topic on the local server, then opens its comment list for a logged-in listener. From
 * there the reply page is reached, and whatever it sends is checked back in the list and on the
 * server. A like is checked the same way, and a second tap takes it back. Headers and counts are
 * read by reflection because the list's header rows are built in code.
 */
package com.dravovel.xlyt.module.play.reply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.live.chatroom.CommonCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The comments of a topic anchor 林晓 opened in her room, as the room's topic card opens them (CommonCommentActivity,
 * type 19): the listener writes in the reply page, what they sent comes back in the topic's comments, and they like it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest extends MainHost {
    @Test
    public void aReplyPostedComesBackInTheTopicsComments() throws Exception {
        // The topic is created on the server first; its id becomes the correlateId the comment
        // screen loads.
        String topic = json("/interactive/createTopic", "anchorpersonId", "301", "programId", "1010600", "columnId", "1010600",
                "broadcastId", "101", "title", "你的早餐", "content", "说说今天早上吃了什么").get("id").getAsString();
        storedUser("13900008301");
        loggedIn();
        CommonCommentActivity comments = Robolectric.buildActivity(CommonCommentActivity.class, new Intent()
                .putExtra("correlateId", topic).putExtra("type", 19).putExtra("programId", "1010600")).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        // The title is set once the topic loads, so the test waits on its text, not just on the
        // activity existing.
        TextView title = ReflectionHelpers.getField(comments, "tvTitle"); // the list's header rows
        await(() -> "你的早餐".equals(title.getText().toString()));

        tap(comments, R.id.comment_layout);
        // The reply page may be started after the tap returns. peek waits without consuming the
        // Intent, which getNextStartedActivity then takes.
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        EditText input = (EditText) reply.findViewById(R.id.reply_edt);
        // A single space gets the empty-comment toast, so input that is only blank counts as
        // empty.
        type(input, " ");
        tap(reply, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        type(input, "豆浆油条");
        tap(reply, R.id.tv_send);
        await(reply::isFinishing);
        // The two header rows come first, so the first comment is at index 2, and the count of 3
        // means exactly one comment.
        await(() -> list.getAdapter().getCount() == 3); // the topic and count headers, then the comment
        assertEquals("豆浆油条", ((CommentBean.ConBean) list.getAdapter().getItem(2)).getContent());
        assertEquals("互动评论 (1)", ((TextView) ReflectionHelpers.getField(comments, "tvCount")).getText().toString());

        // they like it; a second tap takes the like back
        tap(shownRow(list, "豆浆油条").findViewById(R.id.good_txt));
        await(() -> ((CommentBean.ConBean) list.getAdapter().getItem(2)).getPraiseCount() == 1);
        // The server's comment list agrees with the row: one praise stored for the comment.
        assertEquals(1, json("/interactive/commentMultiMediaList", "correlateId", topic, "type", "0")
                .getAsJsonArray("con").get(0).getAsJsonObject().get("praiseCount").getAsInt());
        tap(shownRow(list, "豆浆油条").findViewById(R.id.good_txt));
        // Tapping again takes the like back, and the row's count returns to 0.
        await(() -> ((CommentBean.ConBean) list.getAdapter().getItem(2)).getPraiseCount() == 0);
    }
}
