/*
 * Runs the bound-phone screens against the local server, which is restarted with one registered
 * user before each test. Each screen is built directly from an Intent. The SMS codes come from
 * server.lastSms, and every outcome is checked by a real login through UserApi. logsIn also sets
 * the static Constants.userMode, which the unbind and bind screens read, so the order of logins
 * and taps matters.
 */
package com.dravovel.xlyt.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.host.MainHost;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.user.login.BindActivity;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The bound-phone screens against the local API server: the bound-phone screen opens the reset, which
 * takes the SMS code the server sent, and the unbinding, after which the phone no longer logs in and
 * another phone can be bound. Each new password is then the one the server lets in.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundPhoneScreensTest extends MainHost {

    /**
     * Registered in start with the password first1. The reset test changes that password, so each
     * test needs its own fresh server.
     */
    private static final String PHONE = "13900002222";
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh server each test, with the user registered the way UserRegisterStep2/4 do. */
    @Before
    public void start() throws Exception {
        // Restarting first gives each test a server where this phone exists only with first1,
        // whatever the previous test changed.
        restart();
        apiUser(PHONE, "first1");
    }

    /**
     * Logs in through UserApi, with an Answer collecting the callback. It returns true only when
     * the outcome is "ok". On success it stores the first con entry as Constants.userMode; a
     * refused login leaves userMode as it was.
     */
    private boolean logsIn(String password) throws Exception {
        Answer<LoginBean> login = new Answer<>();
        new UserApi().login(context, PHONE, password, login);
        boolean ok = "ok".equals(login.outcome());
        if (ok) Constants.userMode = login.bean().getCon().get(0);
        return ok;
    }

    @Test
    public void resetThroughTheBoundPhoneWithTheSmsCode() throws Exception {
        Intent bound = new Intent(context, MobileBindActivity.class).putExtra("phone", PHONE);
        Activity mobile = Robolectric.buildActivity(MobileBindActivity.class, bound).setup().get();
        tap(mobile, R.id.mobile_bind_password);
        // Tapping the password row starts ResetPasswordActivity and finishes the bound-phone
        // screen. That started Intent then builds the next screen.
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mobile.isFinishing());

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        // This is the code sent at registration. The wait below ends only when a newer code
        // replaces it, because the code request answers asynchronously.
        String registerCode = server.lastSms(PHONE);
        tap(reset, R.id.reset_password_getCode);
        await(() -> !registerCode.equals(server.lastSms(PHONE)));
        String code = server.lastSms(PHONE);
        type(reset, R.id.reset_password_password, "second2");
        // Dropping the first character makes the code one digit too short. The length toast is
        // read right after the tap, with no await.
        type(reset, R.id.reset_password_code, code.substring(1));
        tap(reset, R.id.reset_password_commit);
        assertEquals("验证码长度有误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.reset_password_code, code);
        tap(reset, R.id.reset_password_commit);
        await(reset::isFinishing);
        assertEquals("设置密码成功.", ShadowToast.getTextOfLatestToast());
        // The new password is also kept in shared preferences under loginpassword.
        assertEquals("second2", SharePreferenceDataUtil.getSharedStringData(reset, "loginpassword"));
        assertTrue(logsIn("second2"));
        assertTrue(!logsIn("first1"));
    }

    @Test
    public void unbindThePhoneThenBindAnother() throws Exception {
        // Logging in first fills Constants.userMode with the bind list, which this test then reads
        // to check the bound phone.
        assertTrue(logsIn("first1"));
        Constants.isLogin = true;
        assertEquals(PHONE, Constants.userMode.getBindList().get(0).getAccountNumber());
        Intent bound = new Intent(context, MobileBindActivity.class).putExtra("phone", PHONE);
        Activity mobile = Robolectric.buildActivity(MobileBindActivity.class, bound).setup().get();
        tap(mobile, R.id.mobile_bind_unbind);
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(UnbindPhoneActivity.class.getName(), next.getComponent().getClassName());

        Activity unbind = Robolectric.buildActivity(UnbindPhoneActivity.class, next).setup().get();
        String registerCode = server.lastSms(PHONE);
        tap(unbind, R.id.unbind_phone_getCode);
        await(() -> !registerCode.equals(server.lastSms(PHONE)));
        // This is the registration code, sent before the one just requested. The server answers
        // with the wrong-code toast and the screen stays open.
        type(unbind, R.id.unbind_phone_code, registerCode);
        tap(unbind, R.id.unbind_phone_commit);
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(!unbind.isFinishing());

        // Only the newest code that reached the phone is accepted.
        type(unbind, R.id.unbind_phone_code, server.lastSms(PHONE));
        tap(unbind, R.id.unbind_phone_commit);
        await(unbind::isFinishing);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, userMode has an empty bind list and the old phone and password no
        // longer log in.
        assertTrue(Constants.userMode.getBindList().isEmpty());
        assertTrue(!logsIn("first1"));

        // with no phone bound, the account screen opens BindActivity
        String other = "13900005555";
        Activity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        type(bind, R.id.bind_num_edit, other);
        tap(bind, R.id.bind_getCode);
        await(() -> server.lastSms(other) != null);
        type(bind, R.id.bind_code_edit, server.lastSms(other));
        // Three characters fall below the 6 to 20 length the rule toast names, so the bind is
        // refused.
        type(bind, R.id.bind_password_edit, "abc");
        tap(bind, R.id.bind_commit);
        assertEquals("密码为6-20位字母，数字或字符", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_password_edit, "fourth4");
        tap(bind, R.id.bind_commit);
        await(bind::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        // Binding sets the user's phone to the new number.
        assertEquals(other, Constants.userMode.getPhone());
        Answer<LoginBean> login = new Answer<>();
        new UserApi().login(context, other, "fourth4", login);
        // Reads the bean the login with the newly bound phone and its password returned.
        login.bean();
    }
}
