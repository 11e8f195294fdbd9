/*
 * Walks two private-letter flows against the test server. The first opens an anchor's person page
 * from the anchor board and reads its header and each tab through tabTexts, checking that only the
 * anchor's own posts, albums, station programmes and short videos appear. It then opens a letter
 * screen from the page, where an empty letter is refused and a written one joins the conversation
 * and clears the box. The second seeds a letter between two accounts and goes from the home header
 * through the Mine area to the user's own page. It then opens the message kinds and follows the 私信
 * row to the letter list and its conversation.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.AnchorMessageActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.MessageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.AnchorCircleListFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor.AnchorProgramListFragment;
import com.calratra.radiopeanut.mvp.ui.mine.activity.InformationActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.MyShortVideoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A14: an anchor's person page from the 互动 tab's anchor board with its tabs, private letters to the anchor and from other users. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        StartHost.closeMains();
    }

    @Test
    public void anAnchorsPageShowsTheAnchorAndALetterSentComesBackInTheConversation() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        PersonHomeActivity person = CommunityTest.anchorPage(main, server, "苏青", "13900001004", "Wen");
        StartHost.until(() -> "苏青".equals(((TextView) person.findViewById(R.id.tv_nick)).getText().toString()), 10_000);
        assertEquals("0", ((TextView) person.findViewById(R.id.tv_fans_num)).getText().toString());
        // The letter button must be visible for the later tap on it to start the letter screen.
        assertEquals(View.VISIBLE, person.findViewById(R.id.img_private_message).getVisibility());
        // its tabs list what the server holds for it: its posts (动态), audio albums (节目), short videos (拍客); not another anchor's
        StartHost.until(() -> tabTexts(person, AnchorCircleListFragment.class, 1).contains("推荐《月光》，每次听都很安静。"), 10_000);
        // Each assertFalse after a wait checks that the list, once filled, leaves out a text that
        // is not this anchor's.
        assertFalse(tabTexts(person, AnchorCircleListFragment.class, 1).contains("今天地铁很准时，早安！"));
        StartHost.until(() -> tabTexts(person, AnchorProgramListFragment.class, 0).containsAll(List.of("经典老歌", "睡前故事")), 10_000);
        assertFalse(tabTexts(person, AnchorProgramListFragment.class, 0).contains("城市记忆"));
        // the 节目 tab's third kind: the station programmes the anchor hosts
        JobHost.pause();
        MediaHost.tap(person.findViewById(R.id.pre_tab_layout), "节目");
        // After tv_fm is tapped the same kind-0 program fragment is read again, now expecting the
        // station programme names.
        tap(person.findViewById(R.id.tv_fm));
        StartHost.until(() -> tabTexts(person, AnchorProgramListFragment.class, 0).containsAll(List.of("夜读时光", "城市之声", "流行前线", "音乐频率")), 10_000);
        assertFalse(tabTexts(person, AnchorProgramListFragment.class, 0).contains("早安城市"));
        StartHost.until(() -> tabTexts(person, MyShortVideoFragment.class, 0).contains("音乐现场"), 10_000);
        assertFalse(tabTexts(person, MyShortVideoFragment.class, 0).contains("直播间幕后"));
        assertFalse(tabTexts(person, MyShortVideoFragment.class, 0).contains("null")); // each video's plays, as its grid cell reads them

        JobHost.pause();
        tap(person.findViewById(R.id.img_private_message));
        Intent talk = shadowOf(person).getNextStartedActivity();
        // value_1 must arrive as the string "303"; a number under that key would not match
        // getStringExtra.
        assertEquals("303", talk.getStringExtra("value_1"));
        MessageDetailActivity letters = StartHost.start(MessageDetailActivity.class, talk);
        // an empty letter is refused on the spot
        tap(letters.findViewById(R.id.tv_send));
        assertEquals("请输入内容", JobHost.toast());

        type(letters.findViewById(R.id.et_content), "喜欢你的节目");
        JobHost.pause();
        tap(letters.findViewById(R.id.tv_send));
        View conversation = letters.findViewById(R.id.recyclerView);
        StartHost.until(() -> CommunityTest.texts(conversation).contains("喜欢你的节目"), 10_000);
        // The box is emptied once the letter has gone out.
        assertEquals("", ((TextView) letters.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void aLetterReceivedIsListedUnderMessagesAndOpensItsConversation() throws Exception {
        // loggedIn is called twice; the second account is the one the following screens show, as
        // the own page's nick check confirms, so the letter arrives as received mail.
        String from = JobHost.loggedIn(server, "13900001008", "Yu").sessionid;
        User me = JobHost.loggedIn(server, "13900001009", "He");
        JobHost.post(server, "user/letterAdd", "accept_uid", me.id, "content", "周末一起听节目吗", "sessionid", from);
        // the home header opens the Mine area, whose head opens the user's own page: a user's coins are what they hold (none)
        MainActivity main = StartHost.mainScreen();
        // until returns the header view once the main screen has it; the tap starts the Mine
        // screen, which StartHost.started reads from main.
        tap(StartHost.until(() -> main.findViewById(R.id.headLayout), 10_000));
        MineActivity mine = StartHost.start(MineActivity.class, StartHost.started(main));
        JobHost.pause();
        tap(mine.findViewById(R.id.user_info_container));
        PersonHomeActivity own = StartHost.start(PersonHomeActivity.class, shadowOf(mine).getNextStartedActivity());
        StartHost.until(() -> "He".equals(((TextView) own.findViewById(R.id.tv_nick)).getText().toString()), 10_000);
        assertEquals("0", ((TextView) own.findViewById(R.id.tv_con_num)).getText().toString());
        // Finishing the own page leaves the Mine screen, whose notcie entry is tapped next.
        own.finish();

        JobHost.pause();
        tap(mine.findViewById(R.id.notcie));
        InformationActivity messages = StartHost.start(InformationActivity.class, shadowOf(mine).getNextStartedActivity());
        RecyclerView kinds = messages.findViewById(R.id.recycler_view);
        // More than one kind must be loaded before scrolling to the last one.
        StartHost.until(() -> kinds.getAdapter().getItemCount() > 1, 10_000);
        kinds.scrollToPosition(kinds.getAdapter().getItemCount() - 1); // 私信 is the last kind
        // The label is looked up only after the scroll, polling until its row is laid out.
        View letters = StartHost.until(() -> CommunityTest.withText(kinds, "私信"), 10_000);
        tap(CommunityTest.rowOf(letters).findViewById(R.id.container));
        AnchorMessageActivity list = StartHost.start(AnchorMessageActivity.class, shadowOf(messages).getNextStartedActivity());
        View row = CommunityTest.rowWith(list.getWindow().getDecorView(), "Yu");
        assertEquals("周末一起听节目吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_is_read).getVisibility());

        JobHost.pause();
        tap(row.findViewById(R.id.cl_root));
        MessageDetailActivity talk = StartHost.start(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
        View conversation = talk.findViewById(R.id.recyclerView);
        StartHost.until(() -> CommunityTest.texts(conversation).contains("周末一起听节目吗"), 10_000);
    }

    /**
     * The rows of the person page's tab held by a fragment of that type (and value_2 argument, where it has one), each row
     * scrolled into its list's view in turn.
     */
    private static List<String> tabTexts(PersonHomeActivity person, Class<?> type, int kind) {
        List<String> out = new ArrayList<>();
        for (Fragment f : person.getSupportFragmentManager().getFragments()) {
            // Bundle.getInt gives 0 for a missing value_2, so a fragment without that argument
            // counts as kind 0; a fragment without a view is skipped.
            if (!type.isInstance(f) || f.getView() == null || f.getArguments().getInt("value_2") != kind) continue;
            RecyclerView list = ListHost.list(f.getView());
            // Every position is visited in turn: with five items, positions 0 to 4 are each
            // scrolled to, idled and read, so rows off the first screen still count.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // Idling the main looper for 100 ms lets the RecyclerView lay out the scrolled-to
                // row; a row still without a holder is skipped rather than failing.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null) out.addAll(CommunityTest.texts(row.itemView));
            }
        }
        return out;
    }
}
