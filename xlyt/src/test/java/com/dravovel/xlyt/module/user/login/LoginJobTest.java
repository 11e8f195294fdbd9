/*
 * Registers a new user by SMS code from the "mine" tab, logs out in the settings and logs in
 * again, checking the static login state in Constants after each step. A wrong code, a missing
 * nickname and a wrong password must each be refused, and the registered user must also be given
 * the messaging account stored in DemoCache. The registration's SMS code is read from the test
 * server.
 */
package com.dravovel.xlyt.module.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.nim.cache.DemoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B16: from the launcher's "mine" tab a user registers by SMS code, logs out in the settings and logs in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends MainHost {
    @Test
    public void registerLogOutAndLogInAgain() throws Exception {
        String phone = "13700005555";
        Activity main = mineTab();
        tap(main, R.id.tv_no_login);
        Activity login = opened("LoginActivity");
        // WeChat sign-in is a stand-in that is not installed: nobody is logged in by it
        tap(login, R.id.login_weiXin);
        // The WeChat button must leave nobody logged in.
        assertFalse(Constants.isLogin);
        tap(login, R.id.right_txt);

        Activity step2 = opened("UserRegisterStep2Activity");
        type(step2, R.id.re_phones, phone);
        tap(step2, R.id.reg2_check);
        await(() -> server.lastSms(phone) != null);
        // A wrong code is made to differ from the real one: "111111" when the server sent
        // "000000", "000000" otherwise.
        type(step2, R.id.reg2_check_num, "000000".equals(server.lastSms(phone)) ? "111111" : "000000");
        tap(step2, R.id.reg_step2_but);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(step2, R.id.reg2_check_num, server.lastSms(phone));
        tap(step2, R.id.reg_step2_but);

        Activity step4 = opened("UserRegisterStep4Activity");
        type(step4, R.id.reg4_password, "secret1");
        tap(step4, R.id.reg_step4_but);
        // A password with no nickname is refused on the spot with the "昵称不能为空" (nickname can't be
        // empty) toast.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(step4, R.id.reg4_name, "Lin");
        tap(step4, R.id.reg_step4_but);
        await(step4::isFinishing);
        assertTrue(Constants.isLogin);
        assertEquals(phone, Constants.userMode.getPhone());
        // Registration must also store the user's messaging account id, matching the one in the
        // server's answer.
        assertEquals(Constants.userBean.getCon().getNimInfo().getAccid(), DemoCache.getAccount());

        // the main screen opened after registering shows the new user on its "mine" tab
        Activity home = opened("MainActivitys");
        tap(home, R.id.tab_4);
        assertEquals("Lin", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        tap(home, R.id.iv_setting);
        Activity settings = opened("AppSetActivity");
        // The logout control must be the view that shows the text "退出登录" (log out).
        assertEquals(R.id.tv_logout, withText(settings.getWindow().getDecorView(), "退出登录").getId()); // the word a person taps
        tap(settings, R.id.tv_logout);
        assertFalse(Constants.isLogin);
        assertTrue(settings.isFinishing());
        back(home); // the main screen under the settings shows again

        tap(home, R.id.tv_no_login);
        Activity again = opened("LoginActivity");
        // After logout the login screen fills in the phone of the last user.
        assertEquals(phone, ((TextView) again.findViewById(R.id.login_user_edit)).getText().toString());
        type(again, R.id.login_password_edit, "secret2");
        tap(again, R.id.login_btn);
        // The wrong password is refused with an awaited server toast and leaves the flag false;
        // the right one finishes the screen and restores the nickname.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constants.isLogin);
        type(again, R.id.login_password_edit, "secret1");
        tap(again, R.id.login_btn);
        await(again::isFinishing);
        assertTrue(Constants.isLogin);
        assertEquals("Lin", Constants.userMode.getNickName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());
    }
}
