/*
 * Walks the password reset from the login screen through three step screens, checking each step's
 * refusals on the way: a phone of the wrong length, a phone that is not registered, and a back
 * press that is cancelled. The SMS code comes from the test server's record of the last message,
 * and the first code is remembered so the test can wait for a new one. In the end the app is
 * logged in, and the server accepts only the new password.
 */
package com.dravovel.xlyt.module.user.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B16: a user who forgot the password sets a new one from the login screen with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobTest extends MainHost {
    @Test
    public void forgottenPasswordIsSetAgainBySmsCode() throws Exception {
        String phone = "13500007777";
        register(phone, "Lin");
        Activity main = mineTab();
        tap(main, R.id.tv_no_login);
        tap(opened("LoginActivity"), R.id.login_forget_txt);

        Activity step1 = opened("FindPasswordStep1Activity");
        // Ten digits are refused on the spot with the "手机号码必须为11位数字" (must be 11 digits) toast,
        // while an unregistered eleven-digit number is refused only after the server answers, so
        // that toast is awaited.
        type(step1, R.id.fp1_phone, "1350000777");
        tap(step1, R.id.fp1_step1_but);
        assertEquals("手机号码必须为11位数字", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.fp1_phone, "13500008888");
        tap(step1, R.id.fp1_step1_but);
        await(() -> "手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.fp1_phone, phone);
        tap(step1, R.id.fp1_step1_but);

        Activity step2 = opened("FindPasswordStep2Activity");
        step2.onBackPressed(); // back asks first; the user stays
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertFalse(step2.isFinishing());
        // The code from registration is kept so the wait below ends only when the resend brings a
        // different code.
        String registerCode = server.lastSms(phone);
        tap(step2, R.id.fp2_check);
        await(() -> !registerCode.equals(server.lastSms(phone)));
        type(step2, R.id.fp2_check_num, server.lastSms(phone));
        tap(step2, R.id.fp2_step2_but);

        Activity step3 = opened("FindPasswordStep3Activity");
        type(step3, R.id.fp3_password, "fresh22");
        tap(step3, R.id.fp3_step3_but);
        await(step3::isFinishing);
        // Logs in the new password with "rt":1, while "secret1" gets "rt":0.
        assertEquals("设置密码成功.", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.isLogin);
        assertEquals(phone, Constants.userMode.getPhone());
        assertTrue(post("/appUser/login", "phone=" + phone + "&password=fresh22").startsWith("{\"rt\":1"));
        assertTrue(post("/appUser/login", "phone=" + phone + "&password=secret1").startsWith("{\"rt\":0"));
    }
}
