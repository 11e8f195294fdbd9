/*
 * Checks that anchor 301 can send red packets from her own page. A fan first gives her points, so
 * her reward line ends in 5. A score packet of 6 is refused as not enough, while one of 5 is sent
 * and closes the sheet. A money packet then opens the pay dialog, where the balance option is
 * disabled and submitting leaves the sheet open. The history screen reached from the second sheet
 * must list only the score packet, with a total of 5 points in 1 packet.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Anchor 林晓 (301) on her own page sends a score red packet out of the points fans gave her; it comes back in her
 * red packet history. A money packet goes to the payment stand-in, which leaves it unpaid: it is never sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedpaperActivityTest extends MainHost {
    @Test
    public void anAnchorSendsAScorePacketAndFindsItInHerHistory() throws Exception {
        // Gives anchor 301 the points her reward line shows as ending in 5, before she becomes the
        // stored, logged-in user.
        fan("13900008001", "301");
        storedUser("13700000301"); // the phone the seed's staff list gives anchor 301
        loggedIn();

        AnchorInfoDetailActivity page = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", "301")).setup().get();
        View send = page.findViewById(R.id.iv_redpaper);
        // Waits for both the send button's tag "1" and the points line ending in 5 before tapping.
        await(() -> "1".equals(send.getTag()) && ((TextView) page.findViewById(R.id.tv_reward_jf)).getText().toString().endsWith("5"));
        tap(send);
        Intent opened = shadowOf(page).getNextStartedActivity();
        SendRedpaperActivity sheet = Robolectric.buildActivity(SendRedpaperActivity.class, opened).setup().get();

        // Fragment 0 is the score tab's form; fragment 1, used below, is the money tab's form,
        // reached after tapping its tab.
        View score = sheet.getSupportFragmentManager().getFragments().get(0).getView();
        type((EditText) score.findViewById(R.id.money_edt), "6");
        type((EditText) score.findViewById(R.id.redpaper_edt), "1");
        type((EditText) score.findViewById(R.id.redpapername_edt), "新年红包");
        tap(score.findViewById(R.id.sendredpaper_send));
        // 6 is one more than her 5 points, so the send is refused with the score name followed by
        // 不足.
        assertEquals(Constants.scoreName + "不足", ShadowToast.getTextOfLatestToast());

        type((EditText) score.findViewById(R.id.money_edt), "5");
        tap(score.findViewById(R.id.sendredpaper_send));
        // With exactly 5 points, the send succeeds and the sheet finishes.
        await(() -> sheet.isFinishing());
        assertEquals("发红包成功！", ShadowToast.getTextOfLatestToast());

        // a money packet of 1 yuan in 2 shares: with no balance the pay sheet offers Alipay, which leaves it unpaid
        SendRedpaperActivity again = Robolectric.buildActivity(SendRedpaperActivity.class, opened).setup().get();
        tap(again, R.id.money_tab_txt);
        View money = again.getSupportFragmentManager().getFragments().get(1).getView();
        type((EditText) money.findViewById(R.id.money_edt), "1");
        type((EditText) money.findViewById(R.id.redpaper_edt), "2");
        type((EditText) money.findViewById(R.id.redpapername_edt), "现金红包");
        tap(money.findViewById(R.id.sendredpaper_send));
        // The pay sheet is a DialogFragment tagged ALBUM in the framework fragment manager, not
        // the support one, and the test waits until its dialog exists.
        await(() -> again.getFragmentManager().findFragmentByTag("ALBUM") != null
                && ((DialogFragment) again.getFragmentManager().findFragmentByTag("ALBUM")).getDialog() != null);
        DialogFragment pay = (DialogFragment) again.getFragmentManager().findFragmentByTag("ALBUM");
        // The balance option is disabled because she holds no balance.
        assertFalse(pay.getDialog().findViewById(R.id.balance_rad).isEnabled());
        tap(pay.getDialog().findViewById(R.id.submit_btn));
        await(() -> again.getFragmentManager().findFragmentByTag("ALBUM") == null);
        // The dialog is gone but the sheet stays open, which shows the money packet was not sent.
        assertFalse(again.isFinishing()); // unpaid: not sent

        tap(again, R.id.right_txt);
        RedPacketsHistoryActivity history = Robolectric.buildActivity(RedPacketsHistoryActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listView);
        // Exactly one entry is expected, so the unpaid money packet must not appear.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("新年红包", ((RedpaperHistoryBean.ReadpaperHistoryItem) list.getAdapter().getItem(0)).getRedgiftbagName());
        // The totals, 5 points in 1 packet, match the score packet alone.
        assertEquals("共发出5" + Constants.scoreName + ",共发出1个红包", ((TextView) history.findViewById(R.id.total_txt)).getText().toString());
    }
}
