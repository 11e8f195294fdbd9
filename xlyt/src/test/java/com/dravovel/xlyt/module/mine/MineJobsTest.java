/*
 * Logs a stored user in, drives screens of the user centre with taps and typed text, and asserts
 * on views, toasts and the server's state read back through post. Each test uses its own phone
 * number, so counts such as the favourites start from zero. Some tests seed the server with posts
 * before the first screen opens, so the lists must load those entries over the network. List
 * checks wait with await because adapters fill asynchronously. The private helpers find a fragment
 * by class and drop header and footer views, so row counts and positions refer only to data rows.
 */
package com.dravovel.xlyt.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B17–B20, B23: the user centre reached from the launcher's "mine" tab by a user the program logs in at its start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends MainHost {
    /**
     * Returns the first fragment of the given class among the support fragment manager's current
     * fragments. If the tab's fragment is absent, the AssertionError names the class. Throws
     * ClassCastException if the activity is not a FragmentActivity.
     */
    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's own rows, without the header and footer views the screen adds. */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // With one header and one data row, the outer adapter counts 2 and position 0 is the
        // header. The wrapped adapter counts 1 and position 0 is the data row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Throws if the row has no view with that id, or if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageEditsTheNickName() throws Exception {
        storedUser("13600000001", "Lin");
        Activity main = mine();
        assertEquals("Lin", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        tap(main, R.id.ll_edit);
        Activity edit = opened("MyMsgActivity");
        // The phone number is shown masked: 13600000001 appears as 136****0001.
        assertEquals("136****0001", ((TextView) edit.findViewById(R.id.msg_name)).getText().toString());
        assertEquals("保存", text(edit.getWindow().getDecorView(), R.id.complete_btn));
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("男", "女"))); // the gender pictures' words
        // A nickname of only spaces counts as empty and gets the empty-nickname toast.
        type(edit, R.id.msg_nick_name, "  ");
        tap(edit, R.id.complete_btn);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.msg_nick_name, "Lin Two");
        tap(edit, R.id.complete_btn);
        // The save finishes asynchronously, so the test waits for the page to close before reading
        // the in-memory user.
        await(edit::isFinishing);
        assertEquals("Lin Two", Constants.userMode.getNickName());
        // the server keeps it: the profile read again carries the new name
        assertTrue(post("/appUser/userInfo", "userId=" + Constants.userMode.getId()).contains("Lin Two"));
    }

    @Test
    public void signInScoresAndTheWalletShowsItWithoutABalance() throws Exception {
        storedUser("13600000002", "Lin");
        Activity main = mine();
        TextView sign = main.findViewById(R.id.tv_sign);
        tap(main, R.id.tv_sign);
        // The sign-in answer comes back later; the label turns to 已签到 once it does.
        await(() -> "已签到".contentEquals(sign.getText()));
        tap(main, R.id.tv_sign);
        // A second tap on the same day is refused by the server with the already-signed toast.
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        tap(main, R.id.rl_my_account);
        Activity wallet = opened("WalletMainActivity");
        // This test's sign-in is the user's only score, so the wallet shows 5.
        await(() -> "5个 >".contentEquals(((TextView) wallet.findViewById(R.id.score_txt)).getText()));
        // Checking only the leading 0 accepts any formatting of a zero balance, such as "0" or
        // "0.00".
        assertTrue(((TextView) wallet.findViewById(R.id.money_txt)).getText().toString().startsWith("0"));

        tap((View) withText(wallet.getWindow().getDecorView(), "现金").getParent()); // the cash row, by its word
        Activity balance = opened("WalletBalanceActivity");
        assertEquals("提现", text(balance.getWindow().getDecorView(), R.id.withdraw_btn));
        tap(balance, R.id.withdraw_btn);
        // With nothing to withdraw, tapping the button starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(balance).getNextStartedActivity());
    }

    @Test
    public void subscriptionsAndFavouritesListWhatTheUserKept() throws Exception {
        // storedUser returns the user id, which the server posts below address.
        String uid = storedUser("13600000003", "Lin");
        // kept from the user's other phone
        post("/appUser/addSubscribe", "appUserId=" + uid + "&resourceType=3&resourceId=401");
        post("/favourite/add", "appUserId=" + uid + "&resourceType=song&resourceId=4011");
        Activity main = mine();

        tap(main, R.id.rl_subscribe);
        Activity subs = opened("MySubscribeActivity");
        ListView albums = fragment(subs, com.dravovel.xlyt.module.mine.subscribe.SubAlbumFragment.class).getView().findViewById(R.id.list_view);
        await(() -> albums.getAdapter().getCount() == 1);
        // Row 0 is built afresh to read the album name of resource 401.
        assertEquals("城市记忆", text(albums.getAdapter().getView(0, null, albums), R.id.tv_album_name));
        tap(shownRow(albums, "城市记忆")); // opened from the list, the album shows it subscribed
        Activity album = opened("AlbumActivity");
        await(() -> "已订阅".equals(text(album.getWindow().getDecorView(), R.id.tv_subscribe)));

        tap(main, R.id.ll_my_favourite);
        Activity favs = opened("MyFavouriteActivity");
        ListView songs = fragment(favs, com.dravovel.xlyt.module.mine.favorite.FavouriteSongFragment.class)
                .getView().findViewById(R.id.list_view);
        await(() -> songs.getAdapter().getCount() == 1);
        // The song row's name field carries the album label, not the track title.
        assertEquals("所属专辑: 城市记忆", text(songs.getAdapter().getView(0, null, songs), R.id.tv_song_name));
    }

    /** B19: two tracks kept from their rows' 更多 -> 收藏 count 2 on 我的, a third 收藏 of a kept one too; one taken off the favourites leaves 1. */
    @Test
    public void favouritesKeptFromTrackRowsCountOnMyPage() throws Exception {
        storedUser("13600000007", "Lin");
        Activity main = mine();
        TextView count = main.findViewById(R.id.tv_favor_num);
        assertEquals("0", count.getText().toString());
        Activity album = com.dravovel.xlyt.components.classify.AlbumsTest.album(main, 1, "有声书");
        ListView tracks = album.findViewById(R.id.album_activity_list);
        // For each track, opens its more-sheet and waits until the sheet names that track, so the
        // favourite lands on the right row. It then waits for the sheet to close.
        for (String track : new String[]{"第一集 老码头", "第二集 骑楼"}) {
            tap(shownRow(tracks, track).findViewById(R.id.album_item_more));
            Activity more = opened("AlbumMoreActivity");
            await(() -> track.equals(text(more.getWindow().getDecorView(), R.id.album_more_name)));
            tap(more, R.id.album_more_favourite);
            await(more::isFinishing);
        }
        tap(shownRow(tracks, "第二集 骑楼").findViewById(R.id.album_item_more)); // kept already: 收藏 again keeps it once
        Activity again = opened("AlbumMoreActivity");
        await(() -> "第二集 骑楼".equals(text(again.getWindow().getDecorView(), R.id.album_more_name)));
        // Records the toast count so the wait below spots any new toast, whatever its text.
        int toasts = ShadowToast.shownToastCount();
        tap(again, R.id.album_more_favourite);
        await(() -> ShadowToast.shownToastCount() > toasts); // the server's answer
        tap(again, R.id.album_more_cancel);
        tap(main, R.id.tab_4);
        // The count reads 2, not 3: favouriting a kept track again adds nothing.
        assertEquals("2", count.getText().toString());

        tap(main, R.id.ll_my_favourite);
        Activity favs = opened("MyFavouriteActivity");
        tap((View) withText(favs.getWindow().getDecorView(), "单曲").getParent()); // the songs' tab, by its word
        ListView songs = fragment(favs, com.dravovel.xlyt.module.mine.favorite.FavouriteSongFragment.class)
                .getView().findViewById(R.id.list_view);
        await(() -> songs.getAdapter().getCount() == 2);
        // Enters the select mode, ticks the first track and removes it from the favourites.
        tap(favs, R.id.right_img);
        tap(shownRow(songs, "第一集 老码头").findViewById(R.id.img_check));
        tap(favs, R.id.tv_cancel_fav);
        await(() -> songs.getAdapter().getCount() == 1);
        favs.finish();
        // Switching away and back to the 我的 tab makes it show the new count, now 1.
        tap(main, R.id.tab_3); // back on the main screen, 我的 again
        tap(main, R.id.tab_4);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void aReplyIsNoticedAndAPrivateMessageOpensItsConversation() throws Exception {
        // register creates a second user and returns its id; that user sends the private message
        // and the reply.
        String other = register("13600000014", "Wen");
        String uid = storedUser("13600000004", "Lin");
        post("/privateMessage/send", "discussantId=" + other + "&replyUserId=" + uid + "&content=hello%20Lin");
        String mine = post("/interactive/commentsMultiMediaReply", "userId=" + uid + "&correlateId=501&content=nice&contentType=1");
        // Takes the new comment's id from the first element of the response's "con" array, so the
        // other user's reply can point at it.
        String commentId = new com.google.gson.JsonParser().parse(mine).getAsJsonObject().getAsJsonArray("con").get(0).getAsJsonObject().get("id").getAsString();
        post("/interactive/commentsMultiMediaReply", "userId=" + other + "&correlateId=501&content=agreed&contentType=1&replyCommentId=" + commentId);
        Activity main = mine();

        tap(main, R.id.iv_my_msg);
        Activity messages = opened("MyMessageActivity");
        // the first tab lists the reply to the user's comment
        ListView notices = fragment(messages, com.dravovel.xlyt.module.mine.mymessage.SystemNewsFragment.class)
                .getView().findViewById(R.id.list_view);
        // The adapter is null until the first load, so it is checked before rows() is called.
        await(() -> notices.getAdapter() != null && rows(notices).getCount() == 1);
        View reply = rows(notices).getView(0, null, notices);
        assertEquals("Wen", text(reply, R.id.tv_name));
        assertEquals("agreed", text(reply, R.id.tv_content));
        tap(messages, R.id.tab_private);
        ListView list = fragment(messages, com.dravovel.xlyt.module.mine.mymessage.PrivateFragment.class)
                .getView().findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && rows(list).getCount() == 1);
        tap(shownRow(list, "Wen"));
        Activity conversation = opened("PrivateActivity");
        ListView talk = conversation.findViewById(R.id.private_listview);
        await(() -> talk.getAdapter() != null && rows(talk).getCount() == 1);
        // Incoming messages show in left_text; the user's own answer appears at position 1 in
        // right_text.
        assertEquals("hello Lin", text(rows(talk).getView(0, null, talk), R.id.left_text));
        // the user answers from the conversation's write box: the reply page sends it and the conversation shows it
        tap(conversation, R.id.comment_layout);
        Activity answer = opened("ReplyActivity");
        type(answer, R.id.reply_edt, "hi Wen");
        tap(answer, R.id.tv_send);
        await(() -> rows(talk).getCount() == 2);
        assertEquals("hi Wen", text(rows(talk).getView(1, null, talk), R.id.right_text));

        // the check before a reply fails with the network down; once it is back the write box opens the reply page again
        server.stop();
        tap(conversation, R.id.comment_layout);
        // Lets the failing check finish before the server comes back.
        settle(1500);
        restart();
        tap(conversation, R.id.comment_layout);
        // The write box opens the reply page again, so the failed check did not leave it blocked.
        opened("ReplyActivity");
    }

    @Test
    public void feedbackNeedsTextThenReachesTheServer() throws Exception {
        storedUser("13600000005", "Lin");
        Activity main = mineTab();
        tap(main, R.id.rl_feedback);
        Activity feedback = opened("FeedBackActivity");
        // The button found by its visible word has the same id that is tapped below.
        assertEquals(R.id.send_message_btn, withText(feedback.getWindow().getDecorView(), "发送").getId()); // the word a person taps
        tap(feedback, R.id.send_message_btn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedbackcontentet1, "the sleep timer is great");
        tap(feedback, R.id.send_message_btn);
        // The page closing shows the server accepted the feedback.
        await(feedback::isFinishing);
    }
}
