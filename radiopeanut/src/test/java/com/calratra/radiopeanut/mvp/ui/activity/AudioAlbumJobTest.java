/*
 * Opens an on-demand album through MediaHost.card from the start screen and taps its tracks as a
 * guest and as a logged-in user. A paid track must bring up the buy sheet and start no player; a
 * trial track opens its page, which plays it from the server. The second test goes on from the buy
 * sheet to the membership screen, where an order is placed but stays unpaid, and to buying the
 * album with an empty balance. After each test the player's service is cleared and the user logged
 * out, so neither carries into the next.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SureBuyActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MemberActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ServerRecords;

/** Job A4: an on-demand audio album opened from its card; its paid tracks ask to buy (or to join, unpaid here), its trial track plays. */
@RunWith(RobolectricTestRunner.class)
public class AudioAlbumJobTest extends StartHost {
    @After
    public void unbindPlayerAndLogOut() {
        // Clears the static service handle so a later test does not see the player bound here.
        PlayManager.mService = null;
        LoginManager.getInstance().logout();
    }

    @Test
    public void aGuestIsAskedToBuyAPaidTrackAndHearsTheTrialTrack() throws Exception {
        // the album's card, routed by the program from its start screen
        MusicAlbumActivity album = MediaHost.card(MediaHost.splash(), 16, 402, MusicAlbumActivity.class);
        View page = album.getWindow().getDecorView();
        // The track list arrives from the server, so the paid row is waited on up to 15 s; the
        // trial row is then already shown.
        View paid = CommunityTest.rowOf(StartHost.until(() -> CommunityTest.withText(page, "第二回 鞭打督邮"), 15_000));
        View trial = CommunityTest.rowOf(CommunityTest.withText(page, "第一回 桃园结义"));
        assertTrue(CommunityTest.texts(paid).contains("会员"));
        assertTrue(CommunityTest.texts(trial).contains("试听"));

        // the paid track: the buy sheet for the album, and no player
        tap(paid);
        Dialog buy = ShadowDialog.getLatestDialog();
        // The sheet must be the buy dialog and showing, not merely created.
        assertTrue(buy instanceof BuyDialog && buy.isShowing());
        assertEquals("三国演义（评书）", ((TextView) buy.findViewById(R.id.titleTv)).getText().toString());
        // No screen starts for a paid track, so no player page opens.
        assertNull(shadowOf(album).getNextStartedActivity());
        // membership instead: a guest is sent to log in first
        MediaHost.tap(buy.getWindow().getDecorView(), "开通会员免费听");
        assertEquals(LoginActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // the trial track opens its page, which plays it from the server
        tap(trial);
        // The trial row's tap starts the track's page, which is created from that intent.
        MusicDetailActivity detail = StartHost.start(MusicDetailActivity.class, StartHost.nextStarted(album, 5_000));
        // Waits for the player to report the trial track's title as playing, which the page does
        // after loading it.
        StartHost.until(() -> PlayManager.getPlayingMusic() != null && "第一回 桃园结义".equals(PlayManager.getPlayingMusic().title), 15_000);
        // The address is passed as the message so a failure shows what was played instead.
        assertTrue(PlayManager.getPlayingMusic().url, PlayManager.getPlayingMusic().url.endsWith("/media/4021.wav"));
        assertEquals("4024021", PlayManager.getPlayingId());
        assertEquals("播放1", ((TextView) detail.findViewById(R.id.viewsTv)).getText().toString()); // this listener's play
        // The page is closed so it does not keep playing into the rest of the run.
        detail.finish();
    }

    @Test
    public void aLoggedInUserWithoutAPurchaseIsAskedToBuyTooAndOfferedMembership() throws Exception {
        SplanActivity splash = MediaHost.splash();
        // Logging in before the album opens makes the album load as this user, who has no
        // purchase.
        JobHost.loggedIn(server, "13900007001", "Mei");
        MusicAlbumActivity album = MediaHost.card(splash, 16, 402, MusicAlbumActivity.class);
        View paid = CommunityTest.rowOf(StartHost.until(() -> CommunityTest.withText(album.getWindow().getDecorView(), "第二回 鞭打督邮"), 15_000));

        tap(paid);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof BuyDialog && buy.isShowing());
        // The buy sheet appears and nothing starts playing.
        assertNull(PlayManager.getPlayingMusic());
        MediaHost.tap(buy.getWindow().getDecorView(), "开通会员免费听");
        // MediaHost.open takes the screen the sheet's button started and creates it.
        MemberActivity member = MediaHost.open(album, MemberActivity.class);

        // membership: the packages are listed, not held; one bought through WeChat Pay (not installed here) stays unpaid
        RecyclerView packages = member.findViewById(R.id.recyclerView);
        // The packages come from the server; the wait ends once all three are listed.
        StartHost.until(() -> packages.getAdapter().getItemCount() == 3, 10_000);
        assertEquals("未开通", ((TextView) member.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("开通即表示同意《会员服务协议》", ((TextView) member.findViewById(R.id.aggrementTv)).getText().toString());
        // The agreement's tick has an image even before it is ticked.
        assertNotNull(((android.widget.ImageView) member.findViewById(R.id.chooseImg)).getDrawable()); // the tick, not yet ticked
        // Ticks the agreement before asking to join.
        tap(member.findViewById(R.id.chooseImg));
        MediaHost.tap(member.getWindow().getDecorView(), "开通会员");
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay sheet shows the chosen package's price.
        assertEquals("¥15", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        tap(pay.findViewById(R.id.wx_pay_container));
        // WeChat Pay is chosen and submitted; with no app to pay in, only the order is recorded.
        tap(pay.findViewById(R.id.tv_submit));
        StartHost.until(() -> !ServerRecords.of(server, "order").isEmpty(), 10_000);
        // The first order is the month card at 15 with coins 0, type 1 and paid false; the
        // record's text is the message on failure.
        assertTrue(ServerRecords.of(server, "order").toString(), ServerRecords.of(server, "order").get(0).contains("\"title\":\"月卡\",\"coins\":0,\"price\":\"15\",\"type\":1,\"paid\":false"));
        // The membership screen is closed before the album's buy sheet is opened again.
        member.finish();

        // buying the album instead: its price in whole 花生币 against the user's balance (none), so the user is asked to recharge
        JobHost.pause();
        tap(paid);
        // This time the sheet's 购买专辑 button opens the purchase confirmation.
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "购买专辑");
        SureBuyActivity sure = MediaHost.open(album, SureBuyActivity.class);
        // The album's price is shown in whole 花生币.
        assertEquals("99花生币", ((TextView) sure.findViewById(R.id.buyTv)).getText().toString());
        // The balance comes from the server; this user's is 0.
        StartHost.until(() -> "花生币余额 : 0".equals(((TextView) sure.findViewById(R.id.moneyTv)).getText().toString()), 10_000);
        MediaHost.tap(sure.getWindow().getDecorView(), "确认购买");
        // With 0 against a price of 99, confirming brings a dialog asking the user to recharge
        // instead of buying.
        assertEquals("余额不足，请充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTv)).getText().toString());
        JobHost.pause(); // the button's tap guard opens again before the next test
    }
}
