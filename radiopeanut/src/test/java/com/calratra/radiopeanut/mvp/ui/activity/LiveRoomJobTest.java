/*
 * Takes a listener through an FM room with the music service bound as on a device. The room must
 * play the station's stream, keep playing when minimised and keep the same stream when opened
 * again. A coin gift is then tried with zero coins: the count check runs, the server's refusal
 * opens the recharge sheet, and a WeChat Pay attempt must leave an unpaid order and no coins.
 * Server state is checked through JobHost.post and ServerRecords alongside the screens.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.fragment.BeansGiftFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.widget.dialog.RechargeDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ServerRecords;

/** Job A7: an FM live room from the 互动 tab's 直播 list, and its gifts. One program start per class: a second one can hang in the radio tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest extends StartHost {
    @After
    public void closeMainScreens() {
        // PlayManager.mService is static, so without this later tests in the same JVM would still
        // see this test's service.
        PlayManager.mService = null;
        StartHost.closeMains();
    }

    /** Job A7: a listener enters a station's FM room, which plays the station, and enters it again after minimising it; a coin gift without coins is refused and leads to recharge, whose WeChat order stays unpaid. */
    @Test
    public void fmRoomRefusesACoinGiftWithoutCoinsAndOffersRecharge() throws Exception {
        // the music service runs from the start, as on a device
        MediaHost.musicService();
        MainActivity main = CommunityTest.interactiveTab();
        String session = JobHost.loggedIn(server, "13900008001", "听众甲").sessionid;
        String title = LiveHost.liveTitle(server, 2);
        View row = CommunityTest.rowWith(main.getWindow().getDecorView(), title);
        Intent open = LiveHost.open(main, row);
        YDZBWatchFMLiveActivity first = StartHost.start(YDZBWatchFMLiveActivity.class, open);
        // the room plays the station's own stream; minimised, it goes on playing, and the room opens again from the list
        String stream = JobHost.post(server, "bs/otherRadio", "id", String.valueOf(open.getIntExtra("pusher_id", 0))).getJSONObject("data").getString("stream");
        // The test waits for both conditions together: playing alone could mean some other item.
        StartHost.until(() -> PlayManager.isPlaying() && stream.equals(PlayManager.getPlayingMusic().url), 10_000);
        StartHost.tap(first.findViewById(R.id.exit_room));
        // Choosing "最小化" in the exit dialog must finish the room while playback goes on; the check
        // after reopening confirms the same stream.
        MediaHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最小化");
        StartHost.until(first::isFinishing, 10_000);
        // LiveHost.open waits over a second, so this second tap on the same row is not taken as a
        // repeat.
        YDZBWatchFMLiveActivity room = StartHost.start(YDZBWatchFMLiveActivity.class, LiveHost.open(main, row));
        assertEquals(stream, PlayManager.getPlayingMusic().url);
        System.out.println("ROOM " + CommunityTest.texts(room.getWindow().getDecorView()));

        // the gift button answers once the room's entry has come back
        RewardDialog gifts = StartHost.until(() -> {
            StartHost.tap(room.findViewById(R.id.hdzb_reward));
            room.getSupportFragmentManager().executePendingTransactions();
            return (RewardDialog) room.getSupportFragmentManager().findFragmentByTag("ydzb_reward");
        }, 10_000);
        BeansGiftFragment coins = StartHost.until(() -> {
            // Only a BeansGiftFragment whose view already exists is returned, so the recycler
            // lookup below never meets a null view.
            for (Fragment f : gifts.getChildFragmentManager().getFragments()) if (f instanceof BeansGiftFragment && f.getView() != null) return (BeansGiftFragment) f;
            return null;
        }, 5_000);
        RecyclerView list = coins.getView().findViewById(R.id.recycler_view);
        View mic = StartHost.until(() -> CommunityTest.withText(list, "话筒"), 10_000);
        // The user holds 0 coins, which is why the server refuses the gift.
        assertEquals("0", ((TextView) coins.getView().findViewById(R.id.beans_num)).getText().toString());
        StartHost.tap(CommunityTest.rowOf(mic));

        // the count is checked before anything is sent
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认赠送话筒？", ((TextView) confirm.findViewById(R.id.contentTv)).getText().toString());
        // With an empty count, tapping cancleTv must toast "礼物个数不能为空" and send nothing. With "1",
        // the same tap sends the gift.
        StartHost.type(confirm.findViewById(R.id.numTv), "");
        StartHost.tap(confirm.findViewById(R.id.cancleTv));
        assertEquals("礼物个数不能为空", JobHost.toast());
        StartHost.type(confirm.findViewById(R.id.numTv), "1");
        StartHost.tap(confirm.findViewById(R.id.cancleTv));

        // the server refuses: no coins; the program offers the recharge packages
        RechargeDialog recharge = StartHost.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog ? (RechargeDialog) ShadowDialog.getLatestDialog() : null, 10_000);
        // the recharge sheet shows what the server holds for this user: nothing left, and its agreement
        StartHost.until(() -> "0".equals(((TextView) recharge.findViewById(R.id.remain_beans)).getText().toString())
                && "充值协议".equals(((TextView) recharge.findViewById(R.id.agreement_text)).getText().toString()), 10_000);
        // The server's gift listing for this session must also report 0 wealth, matching the
        // sheet.
        assertEquals("0", JobHost.post(server, "reward/gift", "type", "1", "sessionid", session).getJSONObject("data").getString("wealth"));

        // a package is chosen and paid with WeChat Pay (not installed here): the order stays unpaid, the coins stay 0
        RecyclerView packages = recharge.findViewById(R.id.recycler_view);
        // The second tile is taken only once the list has laid it out with a nonzero height. The
        // asserts below expect it to be the ¥30 package titled 300花生币.
        View tile = StartHost.until(() -> packages.getChildCount() > 1 && packages.getChildAt(1).getHeight() > 0 ? packages.getChildAt(1) : null, 5_000);
        StartHost.tap(tile);
        // Any dialog other than the recharge sheet counts as the pay dialog, and the sheet must be
        // closed by then.
        Dialog pay = StartHost.until(() -> ShadowDialog.getLatestDialog() != recharge ? ShadowDialog.getLatestDialog() : null, 5_000);
        assertTrue(!recharge.isShowing() && pay.isShowing());
        assertEquals("¥30", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        StartHost.tap(pay.findViewById(R.id.wx_pay_container));
        StartHost.tap(pay.findViewById(R.id.tv_submit));
        // The first order the server stored is read as a JSON string and checked for its title and
        // its unpaid flag.
        String order = StartHost.until(() -> ServerRecords.of(server, "order").isEmpty() ? null : ServerRecords.of(server, "order").get(0), 10_000);
        assertTrue(order, order.contains("\"title\":\"300花生币\"") && order.contains("\"paid\":false"));
        // An empty recharge log and a coin count that stays at 0 show that the unpaid order
        // credited nothing.
        assertTrue(JobHost.post(server, "reward/rechargeLog", "sessionid", session).getJSONArray("data").isEmpty()); // no recharge
        assertTrue(pay.isShowing());
        assertEquals("0", JobHost.post(server, "reward/wealth", "sessionid", session).getJSONObject("data").getString("coin"));
    }
}
