/*
 * Turns the gift-box switch on in the local server's seed before the tests. It then follows an
 * event coupon from the home gift box to the Mine tab's coupon list and its detail page.
 * Constants.switchGiftOpen, a static flag, is cleared after the class so later test classes start
 * with the box off.
 */
package com.dravovel.xlyt.module.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With the operator's gift-box switch on, the home page offers the coupon of an event; a signed-in listener opens
 * it and gets it, and it is then listed under the Mine tab's 我的优惠券, whose entry shows its rule.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends MainHost {
    @BeforeClass
    public static void giftBoxOn() {
        // Runs once before this class's tests and edits the seed's b.switches array in place; only
        // the entry whose key is KEY_GIFTBOX gets value "1".
        for (com.google.gson.JsonElement s : server.seed().getAsJsonObject("b").getAsJsonArray("switches"))
            if ("KEY_GIFTBOX".equals(((JsonObject) s).get("key").getAsString())) ((JsonObject) s).addProperty("value", "1");
    }

    @AfterClass
    public static void giftBoxOff() {
        Constants.switchGiftOpen = false;
    }

    @Test
    public void aCouponOpenedFromTheHomeGiftBoxIsListedAsMine() throws Exception {
        storedUser("13900008401");
        Activity main = loggedIn();
        View box = main.findViewById(R.id.my_gitfbox_relat);
        await(() -> box.getVisibility() == View.VISIBLE);
        tap(box);
        Activity coupon = opened("CouponActivity");
        await(() -> "城市声音征集专享券".equals(((TextView) coupon.findViewById(R.id.coupon_yes_text)).getText().toString()));
        // Opening the coupon is enough to get it: the get button is hidden once the coupon shows
        // as received.
        assertEquals(View.GONE, coupon.findViewById(R.id.click_get).getVisibility());

        tap(main, R.id.tab_4);
        // Waits until the Mine tab has its coupon row and Constants.userBean is filled before
        // tapping the row.
        await(() -> main.findViewById(R.id.rl_my_coupon) != null && Constants.userBean != null);
        tap(main, R.id.rl_my_coupon);
        // The coupon list is built from the intent the main screen recorded, since nothing starts
        // it on its own here.
        MyCouponListActivity mine = Robolectric.buildActivity(MyCouponListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 1);
        tap(shownRow(list, "城市声音征集专享券"));
        CouponActivity detail = Robolectric.buildActivity(CouponActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The detail page, opened from the list row, shows the coupon's rule as the server gives
        // it.
        await(() -> "活动期间凭券参加城市声音征集".equals(((TextView) detail.findViewById(R.id.coupon_rule_text)).getText().toString()));
    }
}
