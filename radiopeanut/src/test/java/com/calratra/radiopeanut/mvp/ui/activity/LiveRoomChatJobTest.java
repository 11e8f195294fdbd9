/*
 * Drives an FM room's chat with a second IMMessageMgr acting as another listener. That client logs
 * in and joins the room's group before the room screen starts, waits until the user's entry is
 * seen, and then messages go both ways. The room's list items are read as TCChatEntity and
 * compared as "sender：content" strings. Listener collects what the other client hears and who
 * entered, and the extra client is logged out after each test.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A7: the chat of a station's FM room, through the rooms' IM service. One program start per class. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatJobTest extends StartHost {
    /**
     * This is the test's own IM client, held per test instance. Its callbacks fill the lists that
     * StartHost.until polls.
     */
    private final IMMessageMgr other = new IMMessageMgr();

    @After
    public void closeMainScreens() {
        // The extra client was made by the test and not by any screen, so the test logs it out
        // itself.
        other.logout();
        StartHost.closeMains();
    }

    /** Job A7: another listener's message shows in the room; the user's own (not an empty one) shows and reaches the other listener. */
    @Test
    public void fmRoomShowsAnotherListenersMessageAndSendsTheUsers() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        JobHost.loggedIn(server, "13900008041", "听众癸");
        String title = LiveHost.liveTitle(server, 2);
        View row = CommunityTest.rowWith(main.getWindow().getDecorView(), title);
        Intent open = LiveHost.open(main, row);
        // The group id is read from the intent the program built, so the other client joins
        // exactly the room the screen is about to open.
        String group = open.getStringExtra("group_id");
        // another listener's app, in the room's group before the user comes in
        List<String> heard = new ArrayList<>(), entered = new ArrayList<>();
        other.setIMMessageListener(new Listener(heard, entered));
        other.login("other-listener", "听众子", "", null);
        // The other client joins before the room screen starts, so the user's arrival reaches it
        // as onGroupMemberEnter. Waiting for that entry ensures the room is in the group before
        // any message is sent.
        other.jionGroup(group, null);
        YDZBWatchFMLiveActivity room = StartHost.start(YDZBWatchFMLiveActivity.class, open);
        StartHost.until(() -> !entered.isEmpty(), 10_000);
        ListView list = room.findViewById(R.id.list_view);
        // the host card counts the anchor's fans (nobody follows them here)
        StartHost.until(() -> CommunityTest.texts(room.getWindow().getDecorView()).contains("粉丝：0"), 10_000);

        other.sendGroupTextMessage(group, "主持人早上好", null);
        // The other client's nickname is shown as the sender, so the entry reads "听众子：主持人早上好".
        StartHost.until(() -> said(list).contains("听众子：主持人早上好"), 10_000);

        // an empty message is not sent; a written one shows as the user's own and reaches the other listener
        Thread.sleep(1100);
        StartHost.tap(room.findViewById(R.id.send_message));
        // Each poll returns the latest dialog only when it is a SendMessageDialog. Any other
        // dialog gives null, so the wait goes on.
        Dialog send = StartHost.until(() -> ShadowDialog.getLatestDialog() instanceof SendMessageDialog ? ShadowDialog.getLatestDialog() : null, 5_000);
        StartHost.tap(send.findViewById(R.id.send_message));
        // Tapping send with an empty field must leave the dialog open, which shows that nothing
        // was sent.
        assertTrue(send.isShowing());
        StartHost.type(send.findViewById(R.id.message_edit), "点播一首老歌");
        StartHost.tap(send.findViewById(R.id.send_message));
        // In the room's list the user's own message is labelled "我", while the other client hears
        // it under the logged-in nickname, so both sides are checked.
        StartHost.until(() -> said(list).contains("我：点播一首老歌"), 10_000);
        StartHost.until(() -> !heard.isEmpty(), 5_000);
        // Exactly one heard message also proves that the earlier empty send never reached the
        // group.
        assertEquals(List.of("听众癸：点播一首老歌"), heard);
    }

    private static List<String> said(ListView list) {
        List<String> out = new ArrayList<>();
        // A null adapter gives an empty list, and items that are not TCChatEntity, such as other
        // kinds of entries, are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof TCChatEntity)
                out.add(((TCChatEntity) o).getSenderName() + "：" + ((TCChatEntity) o).getContent());
        }
        return out;
    }

    /** What the other listener's app hears in the group. */
    private static final class Listener implements IMMessageMgr.IMMessageListener {
        /**
         * Both lists are shared with the test, and the callbacks below only append to them.
         */
        private final List<String> heard, entered;

        Listener(List<String> heard, List<String> entered) {
            this.heard = heard;
            this.entered = entered;
        }

        @Override
        public void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message) {
            heard.add(userName + "：" + message);
        }

        @Override
        public void onGroupCustomMessage(String groupID, String senderID, String userName, String headPic, String cmd, String message) {
        }

        @Override
        public void onC2CCustomMessage(String senderID, String message) {
        }

        @Override
        public void onGroupMemberEnter(String groupID, String userID, String userName, String headPic) {
            entered.add(userName);
        }

        @Override
        public void onGroupMemberExit(String groupID, String userID, String userName, String headPic) {
        }

        @Override
        public void onGroupDestroyed(String groupID) {
        }
    }
}
