/*
 * Walks from the mine tab through the profile to the account-bind screen for a stored user. It
 * checks the rows shown for the phone and for WeChat, then taps WeChat's bind button and waits for
 * a login-failure toast. The button's tag is unchanged afterwards, so nothing was bound.
 */
package com.dravovel.xlyt.module.mine.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B16 account binding: the profile's bind screen shows the phone the user signed in with; WeChat sign-in is not installed here, so nothing gets bound. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends MainHost {
    @Test
    public void wechatBindingIsRefusedByTheMissingApp() throws Exception {
        // The phone given here is the one the bind screen's first row must show.
        storedUser("13600000071", "Bind");
        Activity main = mine();
        // The path a person takes: the mine tab's edit row opens the profile, and the profile's
        // bind text opens the bind screen.
        tap(main, R.id.ll_edit);
        Activity profile = opened("MyMsgActivity");
        tap(profile, R.id.bind_txt);
        Activity bind = opened("AccountBindActivity");
        assertEquals("手机号", ((TextView) bind.findViewById(R.id.account_bind_type1)).getText().toString());
        assertEquals("13600000071", ((TextView) bind.findViewById(R.id.account_bind_name1)).getText().toString());
        assertEquals("微信", ((TextView) bind.findViewById(R.id.account_bind_type2)).getText().toString());
        assertEquals(12, bind.findViewById(R.id.account_bind_bind2).getTag()); // WeChat not bound: the button binds

        tap(bind, R.id.account_bind_bind2);
        // Sign-in fails asynchronously, so the test waits for a toast that starts with the failure
        // text rather than reading the toast at once.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        // The tag is still 12 after the failure, so the button still offers to bind.
        assertEquals(12, bind.findViewById(R.id.account_bind_bind2).getTag());
    }
}
