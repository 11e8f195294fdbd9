/*
 * Covers NewChatRoomActivity, the room for interactive type 3, which the tests reach in two ways.
 * The first test opens it from the 互动 tab's 文艺 list as a live room; it checks that the anchor's
 * topic shows in the carousel and that a chat message comes back with the sender's name. The
 * second test builds the room directly, with the extras and the Constants.curEntity a replay open
 * supplies; it checks the comment list's empty state, a refused blank send and a successful send.
 * After each test, unpause restarts frames and clears curEntity.
 */
package com.dravovel.xlyt.module.live.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;
import com.dravovel.xlyt.module.live.NewLiveMainFragment;
import com.dravovel.xlyt.constant.Constants;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The new-style room (interactive type 3): 故事广播's room on air, from the live tab's list, where what the listener says
 * comes back through the room's chat room; yesterday's "早安城市", opened as PlayerUtil opens a column's replay (status 3),
 * where a comment the listener sends comes back in the room's comment list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatRoomActivityTest extends MainHost {
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
        // curEntity is static, so leaving it set would hand this test's programme to rooms that
        // later tests build.
        Constants.curEntity = null;
    }

    @Test
    public void theLiveTabOpensTheNewRoomWhoseChatShowsWhatTheListenerSays() throws Exception {
        storedUser("13900008111", "小林");
        // The topic is created before the tab opens, so the room's carousel has it to show.
        json("/interactive/createTopic", "anchorpersonId", "305", "programId", "1040000", "columnId", "1040000", "title", "今晚说哪一回？");
        Activity main = tab("7,9,6,1", "互动");
        View live = page(main, NewLiveMainFragment.class);
        await(() -> withText(live, "文艺") != null);
        // The tap goes to the label's parent view rather than to the text view itself.
        tap((View) withText(live, "文艺").getParent()); // the rooms of the 文艺 stations
        ViewPager pages = (ViewPager) live.findViewById(R.id.view_pager);
        // The room list comes from the fragment the pager's adapter holds at its current item;
        // getView is null until that page has been created.
        ListView rooms = (ListView) ((TabsPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.listView);
        await(() -> shownRow(rooms, "评书连播") != null); // 故事广播's room, of interactive type 3
        ShadowChoreographer.setPaused(true);
        tap(shownRow(rooms, "评书连播"));
        Activity room = next(main);
        assertEquals(NewChatRoomActivity.class, room.getClass());
        framed(() -> withText(room.findViewById(R.id.ll_res_layout), "今晚说哪一回？") != null); // the anchor's topic in the room's carousel

        type(room, R.id.et_input, "这段书说得真好");
        tap(room, R.id.tv_send);
        ListView chat = (ListView) room.findViewById(R.id.msg_list_view);
        // Reuses the chat check from LiveChatRoomActivityTest: the newest row must end inside the
        // list, and no new-message note may be shown.
        LiveChatRoomActivityTest.newestInView(chat, "这段书说得真好");
        framed(() -> shownRow(chat, "这段书说得真好") != null);
        assertTrue(texts(shownRow(chat, "这段书说得真好")).contains("小林"));
    }

    @Test
    public void aCommentSentInTheRoomComesBackInItsList() throws Exception {
        storedUser("13900008101");
        loggedIn();
        JsonObject history = json("/liveInteractive/columnProgram/history", "columnId", "1010600");
        // Entry con[1] of the column's history serves as the replay; its programme id and name
        // fill curEntity, and its room id fills the intent.
        JsonObject replay = history.getAsJsonArray("con").get(1).getAsJsonObject();
        // what PlayerUtil keeps as the programme playing and hands to the room
        ProgramListModel.ProgramItem.ProgamlistEntity entity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        entity.setId(replay.get("programId").getAsString());
        entity.setName(replay.get("programName").getAsString());
        entity.setColumnId("1010600");
        entity.setChannelId("101");
        entity.setBroadcastName("城市之声");
        Constants.curEntity = entity;
        ShadowChoreographer.setPaused(true); // the room's views ask for a new frame on every frame: draw only as time passes
        NewChatRoomActivity room = Robolectric.buildActivity(NewChatRoomActivity.class, new Intent()
                .putExtra("roomId", replay.get("columnRoomId").getAsString()).putExtra("columnId", "1010600")
                .putExtra("programId", entity.getId()).putExtra("status", "3").putExtra("broadcastId", "101")
                .putExtra("broadcastName", "城市之声")).setup().get();
        ListView comments = (ListView) room.findViewById(R.id.comment_list_view);
        framed(() -> comments.getAdapter() != null);
        // Waiting for an adapter first means this zero is the loaded count, not a list that is
        // still unset.
        assertEquals(0, comments.getAdapter().getCount());

        EditText input = (EditText) room.findViewById(R.id.et_input);
        type(input, "  ");
        tap(room, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        type(input, "昨天这期的路况讲得清楚");
        tap(room, R.id.tv_send);
        // Exactly one item must arrive, which shows the blank attempt added nothing.
        framed(() -> comments.getAdapter().getCount() == 1);
        assertEquals("昨天这期的路况讲得清楚", ((CommentBean.ConBean) comments.getAdapter().getItem(0)).getContent());
        // After the successful send, the input is empty again.
        assertEquals("", input.getText().toString());
    }
}
