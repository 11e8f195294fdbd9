/*
 * Exercises LiveChatRoomActivity, the room for live programmes of interactive type 2, against the
 * local server and the IM SDK's chat room. Each test seeds server state through json calls, stores
 * and logs in a user, then pauses ShadowChoreographer so frames advance only inside framed waits.
 * The tests cover three flows: grabbing the anchor's red packet, chat messages seen on two open
 * screens, and a score gift paid from the listener's balance. newestInView is shared with
 * NewChatRoomActivityTest.
 */
package com.dravovel.xlyt.module.live.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.module.live.LiveInteractiveFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A live room (interactive type 2) of a listener the program logged in at its start: what the listener says there reaches
 * every member through the room's chat room; the anchor of the programme has a score red packet open; the room offers it,
 * the listener grabs it, and the room's chat shows what they got.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomActivityTest extends MainHost {
    /**
     * Runs after every test, even a failing one, so later tests draw frames normally.
     */
    @After
    public void unpause() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void aListenerGrabsTheAnchorsRedPacketAndTheRoomIsTold() throws Exception {
        // a fan signs in (5 points) and gives them to the anchor of "早安城市" (301), who sends them back as one red packet
        String fan = fan("13900003001", "301");
        // The send must answer rt 1. The packet is 5 points in a single share (sendNum 1), which
        // the grab below takes whole.
        assertEquals(1, json("/redgiftbag/send", "anchorId", "301", "redgiftbagType", "0", "integral", "5", "sendNum", "1",
                "redgiftbagName", "早安红包").get("rt").getAsInt());

        storedUser("13900003002");
        loggedIn();

        // the room as PlayerUtil opens it for a live programme of interactive type 2; its hearts ask for a new frame on
        // every frame: draw only as time passes
        ShadowChoreographer.setPaused(true);
        LiveChatRoomActivity room = liveRoom();

        // an empty comment is refused on the spot
        tap(room, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        // The dialog is accepted only once it holds img_rob, so another dialog shown earlier does
        // not end the wait.
        framed(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_rob) != null);
        Dialog rob = ShadowDialog.getLatestDialog();
        tap(rob.findViewById(R.id.img_rob));

        ListView chat = (ListView) room.findViewById(R.id.msg_list_view);
        String told = "我在主播红包中抢到了5积分";
        // Every chat item is scanned for the exact text, not only the last one.
        framed(() -> {
            for (int i = 0; i < chat.getAdapter().getCount(); i++)
                if (told.equals(((ChatRoomMessage) chat.getAdapter().getItem(i)).getContent())) return true;
            return false;
        });
        // the only share was taken: the packet is gone for the next one
        assertEquals(0, json("/redgiftbag/get", "anchorId", "301", "userId", fan).get("rt").getAsInt());
    }

    @Test
    public void aCommentInTheRoomReachesEveryMemberThroughItsChatRoom() throws Exception {
        storedUser("13900003021", "阿城");
        Activity main = tab("7,9,6,1", "直播"); // the live tab lists the rooms on air; 赛场内外 is on all day
        ListView rooms = (ListView) page(main, LiveInteractiveFragment.class).findViewById(R.id.listView);
        await(() -> shownRow(rooms, "赛场内外") != null);
        ShadowChoreographer.setPaused(true);
        tap(shownRow(rooms, "赛场内外"));
        LiveChatRoomActivity room = (LiveChatRoomActivity) next(main);
        // a second listener, logged in on the IM as another phone is, has the room open in another screen
        NIMClient.getService(AuthService.class).login(new LoginInfo("listener2", "t2"));
        Activity other = open(LiveChatRoomActivity.class, room.getIntent());
        // Time passes so the second screen joins the room before the first message is sent.
        settle(500);

        for (String said : new String[]{"开赛了", "好球", "这场比赛太精彩了"}) {
            type(room, R.id.et_input, said);
            tap(room, R.id.tv_send);
            // Both screens are checked after each message, before the next is typed, so each new
            // row must come into view on its own.
            for (Activity screen : new Activity[]{room, other}) newestInView((ListView) screen.findViewById(R.id.msg_list_view), said);
        }
        for (Activity screen : new Activity[]{room, other}) {
            ListView chat = (ListView) screen.findViewById(R.id.msg_list_view);
            framed(() -> shownRow(chat, "这场比赛太精彩了") != null);
            // On both screens, the row that shows the last message must also show the sender's
            // stored name, 阿城.
            assertNotNull(withText(shownRow(chat, "这场比赛太精彩了"), "阿城"));
        }
        assertEquals("", ((TextView) room.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void aScoreGiftToTheAnchorIsPaidFromTheListenersScore() throws Exception {
        String me = storedUser("13900003011");
        // These five points are the whole balance, so after the gift the balance line must start
        // with 0.
        json("/integral/IntegralChange", "userId", me); // today's sign-in: 5 points
        loggedIn();
        ShadowChoreographer.setPaused(true);
        LiveChatRoomActivity room = liveRoom();

        // the gift sheet opens once the room knows its anchors
        View gift = room.findViewById(R.id.img_gift);
        // The gift button is tapped only while no sheet fragment exists and the button is shown,
        // so repeated frames do not open it twice; the wait ends once the fragment has a view.
        framed(() -> {
            if (gifts(room) == null && gift.isShown()) tap(gift);
            return gifts(room) != null && gifts(room).getView() != null;
        });
        View sheet = gifts(room).getView();
        tap(sheet.findViewById(R.id.tv_gift_send));
        // Sending with no gift selected is refused with this toast.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());

        ViewPager pager = (ViewPager) sheet.findViewById(R.id.gift_pager);
        // Gift pages fill asynchronously, so the wait needs both an adapter and a gridView inside
        // the pager.
        framed(() -> pager.getAdapter() != null && pager.findViewById(R.id.gridView) != null);
        GridView grid = (GridView) pager.findViewById(R.id.gridView);
        tap(shownRow(grid, "点赞"));
        tap(sheet.findViewById(R.id.tv_gift_send));

        TextView balance = (TextView) sheet.findViewById(R.id.tv_gift_balance);
        framed(() -> balance.getText().toString().startsWith("0"));
        // The anchor's sum, read from con[0].summoney, must be 5, the points that left the
        // listener's balance.
        assertEquals("5", json("/reward/getAnchorAccountSum", "anchorId", "301").getAsJsonArray("con")
                .get(0).getAsJsonObject().get("summoney").getAsString());
    }

    /**
     * The newest message as a person sees it, with no swipe: the list's last row, once its sender's picture is drawn, ends within
     * the list; the new-message note is gone once that row is in view.
     */
    static void newestInView(ListView chat, String text) throws Exception {
        // Frames advance until the last child row shows the text and its user icon has loaded,
        // meaning its drawable's constant state differs from default_no's.
        framed(() -> {
            View last = chat.getChildAt(chat.getChildCount() - 1);
            if (last == null || withText(last, text) == null) return false;
            android.graphics.drawable.Drawable head = ((ImageView) last.findViewById(R.id.img_user_icon)).getDrawable();
            return head != null && head.getConstantState() != chat.getResources().getDrawable(R.drawable.default_no).getConstantState();
        });
        // A second wait lets any pending layout finish, so the bottom edge measured next is final.
        framed(() -> !chat.isLayoutRequested());
        View last = chat.getChildAt(chat.getChildCount() - 1);
        assertTrue(withText(last, text) + " ends at " + last.getBottom() + " px, below the list's " + chat.getHeight(),
                last.getBottom() <= chat.getHeight() - chat.getPaddingBottom());
        View note = withText(chat.getRootView(), "1条新消息");
        assertFalse("1条新消息 is shown", note != null && note.isShown());
    }

    /**
     * Returns the gift sheet, found under the tag LiveChatRoomActivity in the support fragment
     * manager; null means the sheet is not open yet.
     */
    private static Fragment gifts(LiveChatRoomActivity room) {
        return room.getSupportFragmentManager().findFragmentByTag("LiveChatRoomActivity");
    }
}
