/*
 * Covers following in both directions. An anchor followed from its page must show up under 我的 → 关注
 * until it is unfollowed there. A user who follows the current user must show up under 我的 fans,
 * with a follow-back button. Each anchor page is started again from the same intent, so the counts
 * are read fresh from the server. attention() and tab() pick the 关注 screen's list of one kind by
 * the extra_type argument of its fragment. A tab's list is null until its fragment has a view, so
 * every use is wrapped in StartHost.until.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MineActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyAttentionActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyFansActivity;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.UserListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A14: following an anchor from its page lists it under 我的 → 关注 until unfollowed; my fans list whoever follows me, and I can follow back. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        // Shuts this test's screens so the next test begins at the launcher.
        StartHost.closeMains();
    }

    @Test
    public void anAnchorFollowedFromItsPageIsListedUnderMyAttentionUntilUnfollowed() throws Exception {
        MainActivity main = CommunityTest.interactiveTab();
        // Logs Mei in on the board and opens 林晓's page from that anchor's row.
        PersonHomeActivity person = CommunityTest.anchorPage(main, server, "林晓", "13900001005", "Mei");
        TextView follow = person.findViewById(R.id.tv_attention);
        // The button reads 关注 only once the page has loaded its follow state.
        StartHost.until(() -> "关注".equals(follow.getText().toString()), 10_000);
        JobHost.pause();
        // The tap goes to the container, the view that takes the tap, not to the label.
        tap(person.findViewById(R.id.attention_container));
        StartHost.until(() -> "已关注".equals(follow.getText().toString()), 10_000);
        assertEquals("关注成功", JobHost.toast());
        // the anchor's page opened again counts the new fan
        PersonHomeActivity reopened = StartHost.start(PersonHomeActivity.class, person.getIntent());
        StartHost.until(() -> "1".equals(((TextView) reopened.findViewById(R.id.tv_fans_num)).getText().toString()), 10_000);
        assertEquals("已关注", ((TextView) reopened.findViewById(R.id.tv_attention)).getText().toString());

        // 我的 (the head of the home tab) → 关注: the anchor under 主播, nobody under 用户
        StartHost.tab(main, 0);
        JobHost.pause();
        tap(main.findViewById(R.id.headLayout));
        MyAttentionActivity attention = attention(StartHost.start(MineActivity.class, shadowOf(main).getNextStartedActivity()));
        // Waits for the anchors' list and then takes the users' list as it is; both tabs'
        // fragments are created by then.
        RecyclerView anchors = StartHost.until(() -> tab(attention, 1), 10_000), users = tab(attention, 0);
        View anchor = StartHost.until(() -> ListHost.row(anchors, "林晓"), 10_000);
        assertFalse(ListHost.texts(users).contains("林晓"));
        // Today's date in the form the row shows after 关注于, so a follow made today is checked
        // without a fixed date.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(((TextView) anchor.findViewById(R.id.tv_time)).getText().toString().startsWith("关注于" + today)); // since when

        // unfollow from the list (the dialog's 确认): the row goes, and the anchor's page shows it
        JobHost.pause();
        tap(anchor.findViewById(R.id.delAttentionTv));
        // The confirm view shows in a dialog, so it is polled for through JobHost.shown before the
        // tap.
        tap(StartHost.until(() -> JobHost.shown(R.id.cancleTv), 10_000));
        // Unfollowing takes the row out of the anchors' list.
        StartHost.until(() -> !ListHost.texts(anchors).contains("林晓"), 10_000);
        // Started again so the page reads the server's count, which is now 0.
        PersonHomeActivity again = StartHost.start(PersonHomeActivity.class, person.getIntent());
        StartHost.until(() -> "林晓".equals(((TextView) again.findViewById(R.id.tv_nick)).getText().toString()), 10_000);
        assertEquals("关注", ((TextView) again.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_fans_num)).getText().toString());
    }

    @Test
    public void myFansListWhoFollowsMeAndFollowingBackMakesItMutual() throws Exception {
        // Lan logs in first only to get a session for following; Qiu's login after it makes Qiu
        // the current user.
        User follower = JobHost.loggedIn(server, "13900001006", "Lan");
        String fanSession = follower.sessionid;
        String me = JobHost.loggedIn(server, "13900001007", "Qiu").id;
        // Lan follows Qiu over the API with Lan's session, so Qiu has one fan before any screen
        // opens.
        JobHost.post(server, "user/addfollow", "f_uid", me, "sessionid", fanSession);
        com.calratra.radiopeanut.manager.AppStatusManager.getInstance().setAppStatus(com.calratra.radiopeanut.manager.AppStatusManager.STATUS_NORMAL); // as the splash leaves it when the program starts
        // Starts 我的 directly, so no launcher or splash runs in this test.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        JobHost.pause();
        tap(mine.findViewById(R.id.fansLayout));
        MyFansActivity fans = StartHost.start(MyFansActivity.class, shadowOf(mine).getNextStartedActivity());
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        View fan = StartHost.until(() -> ListHost.row(list, "Lan"), 10_000);
        TextView back = fan.findViewById(R.id.tv_attention);
        // Lan is not followed back yet.
        assertEquals("+关注", back.getText().toString());
        tap(back);
        // The follow-back turns the row's button into 已关注.
        StartHost.until(() -> ListHost.texts(list).contains("已关注"), 10_000);

        // the one followed back is under 关注 → 用户, not under 主播
        MyAttentionActivity attention = attention(mine);
        // Lan was followed back as a user, so the row is expected under users (type 0) and not
        // under anchors (type 1).
        RecyclerView users = StartHost.until(() -> tab(attention, 0), 10_000), anchors = tab(attention, 1);
        View followed = StartHost.until(() -> ListHost.row(users, "Lan"), 10_000);
        assertFalse(ListHost.texts(anchors).contains("Lan"));
        // not on air: the row, under the 用户 tab, opens the user's page
        MediaHost.tap(attention.findViewById(R.id.magic_indicator), "用户");
        JobHost.pause();
        tap(followed.findViewById(R.id.container));
        Intent open = StartHost.nextStarted(attention, 10_000);
        assertEquals(PersonHomeActivity.class.getName(), open.getComponent().getClassName());
        // The user's page is opened with Lan's id under value_1.
        assertEquals(Long.parseLong(follower.id), open.getLongExtra("value_1", 0));
    }

    /** 我的 → 关注, after a user's pause. */
    private static MyAttentionActivity attention(MineActivity mine) throws InterruptedException {
        // A pause between the last tap and this one, as the doc comment says.
        JobHost.pause();
        tap(mine.findViewById(R.id.attentionLayout));
        return StartHost.start(MyAttentionActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    /** The list of a tab of MyAttentionActivity by its kind (1 anchors, 0 users). */
    private static RecyclerView tab(MyAttentionActivity attention, int type) {
        for (Fragment f : attention.getSupportFragmentManager().getFragments())
            if (f instanceof UserListFragment && f.getView() != null && f.getArguments().getInt("extra_type") == type) return ListHost.list(f.getView());
        // Null until that tab's fragment has a view, which is why callers poll.
        return null;
    }
}
