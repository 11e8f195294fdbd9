/*
 * Covers the wallet's withdrawal and refund screens for a user whose payout account and pay
 * password are set through the server beforehand. Both tests credit the account through
 * ProgramBAccount, open the balance screen from the "mine" tab and then follow one path: a
 * withdrawal with the pay password, or a refund of a paid question from the overflow menu. The
 * server's records are read back by post to confirm the result. answered() checks the shared
 * OkHttp client for calls still in flight, so a late reply cannot change the list after it is
 * checked.
 */
package com.dravovel.xlyt.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.util.MD5Util;
import com.solvitor.sdk.net.YRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ProgramBAccount;

/**
 * B18 withdraw and refund: a balance the test credits is withdrawn to the user's Alipay account after the pay password
 * (more than the balance is refused); a question the user paid for is asked back from the refund screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MainHost {
    /** A user with the Alipay account and pay password set on another phone. */
    private static String userWithAccount(String phone) throws Exception {
        String uid = storedUser(phone, "Cash");
        // The account, an SMS check and then the pay password are set in that order.
        post("/appUser/updateWithdrawalAccount", "appUserId=" + uid + "&payAccount=lin@alipay.example&realName=Lin");
        post("/sms/send", "businessType=1009&phone=" + phone);
        post("/sms/check", "businessType=1009&phone=" + phone + "&randomCode=" + server.lastSms(phone));
        // The password is sent as the MD5 of "135790", the same six digits typed into the password
        // dialog later.
        post("/appUser/setWithdrawalPass", "appUserId=" + uid + "&withdrawalPhone=" + phone + "&withdrawalPass=" + MD5Util.MD5("135790"));
        return uid;
    }

    /** Whether every request the program sent has answered (the answers then wait on the main looper). */
    private static boolean answered() throws Exception {
        // Reads YRequest's private static field "client" by reflection to get at the OkHttp
        // dispatcher.
        java.lang.reflect.Field client = YRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(YRequest.getInstance())).dispatcher();
        // True only when the dispatcher has no running and no queued calls.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** The wallet's cash screen, as the user reaches it from the "mine" tab. */
    private static Activity cash() throws Exception {
        Activity main = mine();
        tap(main, R.id.rl_my_account);
        tap(opened("WalletMainActivity"), R.id.money_layout);
        return opened("WalletBalanceActivity");
    }

    @Test
    public void aCreditedBalanceIsWithdrawnAfterThePayPassword() throws Exception {
        String uid = userWithAccount("13600000081");
        ProgramBAccount.credit(server, uid, 20);
        Activity balance = cash();
        // The credited 20 shows as "20.00", and the check is awaited because the balance loads
        // from the server.
        await(() -> "20.00".contentEquals(((TextView) balance.findViewById(R.id.money_txt)).getText()));
        tap(balance, R.id.withdraw_btn);
        Activity withdraw = opened("WalletWithDrawActivity");
        assertEquals("提现到：lin@alipay.example", ((TextView) withdraw.findViewById(R.id.account_txt)).getText().toString());
        type(withdraw, R.id.money_edt, "50");
        tap(withdraw, R.id.withdraw_btn);
        // 50 is more than the balance of 20, so it is refused with the "余额不足，提现失败" (balance too
        // low) toast.
        assertEquals("余额不足，提现失败", ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.money_edt, "5");
        tap(withdraw, R.id.withdraw_btn);
        // The password field is a ViewGroup, and the digits are typed into its first child.
        ViewGroup pwd = ShadowDialog.getLatestDialog().findViewById(R.id.pwd_edt);
        type((EditText) pwd.getChildAt(0), "135790");
        opened("WalletWithDrawResultActivity");
        // Withdrawing 5 from the credited 20 leaves 15.0 as withdrawCash.
        assertTrue(post("/appUser/getCashDetailInfo", "appUserId=" + uid).contains("\"withdrawCash\":15.0"));
    }

    @Test
    public void aPaidQuestionIsAskedBackFromTheRefundScreen() throws Exception {
        String uid = userWithAccount("13600000082");
        ProgramBAccount.paidQuestion(server, uid, "9101", 1.0);
        Activity balance = cash();
        tap(balance, R.id.right_img);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("申请退款".contentEquals(((TextView) menu.getChildAt(i)).getText())) tap(menu.getChildAt(i));
        Activity refund = opened("WalletRefundActivity");
        ListView orders = refund.findViewById(R.id.listView);
        await(() -> orders.getAdapter().getCount() == 1 && answered()); // it asks for the list three times; a later answer would undo the refund's row
        // The paid question's row shows "1.0元" and can be refunded.
        View order = shownRow(orders, "1.0元");
        assertEquals("1.0元", ((TextView) order.findViewById(R.id.money_txt)).getText().toString());
        assertEquals("申请退款", ((TextView) order.findViewById(R.id.operation_txt)).getText().toString());
        tap(order.findViewById(R.id.operation_txt));
        await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast())); // the refund's own answer, which marks the row
        // The row is rebuilt from the adapter, so its text shows the new "退款中" (refund in
        // progress) state.
        assertEquals("退款中", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.operation_txt)).getText().toString());
        // A query for refunds with status 3 must include question 9101.
        assertTrue(post("/appUser/iosApplyRefundList", "appUserId=" + uid + "&applyStatus=3").contains("\"qaId\":\"9101\""));
    }
}
