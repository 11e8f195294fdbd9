/*
 * Goes from the mine tab through settings to the change-password screen. A wrong old password is
 * refused there, and the right one changes the password. Raw posts to /appUser/login then confirm
 * the swap on the server. The @After pause lets the start's auto-login thread end before the next
 * test class.
 */
package com.dravovel.xlyt.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B16 change the password from the settings: a wrong old password is refused; after the change the old one no longer logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends MainHost {
    /**
     * 3600 ms outlasts one 3500 ms check by 100 ms, so the thread has made its check and ended.
     */
    @After
    public void autoLoginEnds() throws Exception {
        // the start's auto-login thread checks every 3.5 s; once it has seen the login it ends, and does not log in
        // again with the old password (a refusal would be kept in a static for the next test classes)
        Thread.sleep(3600);
    }

    @Test
    public void theOldPasswordIsRefusedAfterTheChange() throws Exception {
        storedUser("13600000091", "Pass"); // its password is secret1
        Activity main = mine();
        tap(main, R.id.iv_setting);
        tap(opened("AppSetActivity"), R.id.app_set_x);
        Activity amend = opened("AmendPassActivity");
        // The two new-password fields match, so the old password is the only thing wrong. The
        // toast is read right after the tap, with no await.
        type(amend, R.id.pass_1, "wrong11");
        type(amend, R.id.pass_2, "newpass2");
        type(amend, R.id.pass_3, "newpass2");
        tap(amend, R.id.pass_);
        assertEquals("旧密码不对！", ShadowToast.getTextOfLatestToast());

        // Only the old password is retyped; pass_2 and pass_3 still hold newpass2.
        type(amend, R.id.pass_1, "secret1");
        tap(amend, R.id.pass_);
        await(amend::isFinishing);
        assertEquals("修改密码成功.", ShadowToast.getTextOfLatestToast());
        // The server's reply carries rt 0 for a refused login and rt 1 for an accepted one.
        assertTrue(post("/appUser/login", "phone=13600000091&password=secret1").contains("\"rt\":0"));
        assertTrue(post("/appUser/login", "phone=13600000091&password=newpass2").contains("\"rt\":1"));
    }
}
