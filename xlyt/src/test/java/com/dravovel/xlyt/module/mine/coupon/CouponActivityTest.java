package com.dravovel.xlyt.module.mine.coupon;

import static com.dravovel.xlyt.module.live.ListenerHost.register;
import static com.dravovel.xlyt.module.live.ListenerHost.startLoggedIn;
import static com.dravovel.xlyt.module.live.ListenerHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.live.ListenerHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * With the operator's gift-box switch on, the home page offers the coupon of an event; a signed-in listener opens
 * it and gets it, and it is then listed under the Mine tab's 我的优惠券, whose entry shows its rule.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ListenerHost.startServer();
        for (com.google.gson.JsonElement s : server.seed().getAsJsonObject("b").getAsJsonArray("switches"))
            if ("KEY_GIFTBOX".equals(((JsonObject) s).get("key").getAsString())) ((JsonObject) s).addProperty("value", "1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        Constants.switchGiftOpen = false;
    }

    @After
    public void logOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
        Constants.userBean = null;
    }

    @Test
    public void aCouponOpenedFromTheHomeGiftBoxIsListedAsMine() throws Exception {
        register(server, "13900008401");
        MainActivitys main = startLoggedIn("13900008401");
        View box = main.findViewById(R.id.my_gitfbox_relat);
        waitFor(() -> box.getVisibility() == View.VISIBLE);
        box.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !CouponActivity.class.getName().equals(opened.getComponent().getClassName()))
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, opened).setup().get();
        waitFor(() -> "城市声音征集专享券".equals(((TextView) coupon.findViewById(R.id.coupon_yes_text)).getText().toString()));
        assertEquals(View.GONE, coupon.findViewById(R.id.click_get).getVisibility());

        main.findViewById(R.id.tab_4).performClick();
        waitFor(() -> main.findViewById(R.id.rl_my_coupon) != null && Constants.userBean != null);
        main.findViewById(R.id.rl_my_coupon).performClick();
        MyCouponListActivity mine = Robolectric.buildActivity(MyCouponListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        CouponActivity detail = Robolectric.buildActivity(CouponActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        waitFor(() -> "活动期间凭券参加城市声音征集".equals(((TextView) detail.findViewById(R.id.coupon_rule_text)).getText().toString()));
    }
}
