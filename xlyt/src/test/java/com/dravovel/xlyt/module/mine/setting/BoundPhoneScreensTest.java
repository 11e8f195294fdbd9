package com.dravovel.xlyt.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.Api.sms.SMSType;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.user.login.BindActivity;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.api.ApiServer;

/**
 * The bound-phone screens against the local API server: the bound-phone screen opens the reset, which
 * takes the SMS code the server sent, and the unbinding, after which the phone no longer logs in and
 * another phone can be bound. Each new password is then the one the server lets in.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundPhoneScreensTest {

    private static final String PHONE = "13900002222";
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        HttpClentLinkNet.configEnvironment("2");
        HttpClentLinkNet.configAppSetting();
        // a user registered the way UserRegisterStep2/4 do: SMS code, check, register
        new SMSApi().sendSMS(context, SMSType.REGISTER, PHONE, new Answer<BaseBean>());
        await(() -> server.lastSms(PHONE) != null);
        Answer<BaseBean> checked = new Answer<>();
        new SMSApi().checkSMS(context, SMSType.REGISTER, PHONE, server.lastSms(PHONE), checked);
        await(() -> checked.ok != null);
        Answer<LoginBean> registered = new Answer<>();
        new UserApi().register(context, PHONE, "first1", "Lin", "1", "", "", registered);
        await(() -> registered.ok != null);
        assertTrue(registered.ok);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("xlyt.baseAddr");
        Constants.isLogin = false;
        Constants.userMode = null;
    }

    static class Answer<T> extends CallBack<T> {
        volatile Boolean ok;
        T bean;

        Answer() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onResultOk(T t) {
            bean = t;
            ok = true;
        }

        @Override
        public void onResultError(T t) {
            ok = false;
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private boolean logsIn(String password) throws Exception {
        Answer<LoginBean> login = new Answer<>();
        new UserApi().login(context, PHONE, password, login);
        await(() -> login.ok != null);
        if (login.ok) Constants.userMode = login.bean.getCon().get(0);
        return login.ok;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetThroughTheBoundPhoneWithTheSmsCode() throws Exception {
        Intent bound = new Intent(context, MobileBindActivity.class).putExtra("phone", PHONE);
        Activity mobile = Robolectric.buildActivity(MobileBindActivity.class, bound).setup().get();
        mobile.findViewById(R.id.mobile_bind_password).performClick();
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mobile.isFinishing());

        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        String registerCode = server.lastSms(PHONE);
        reset.findViewById(R.id.reset_password_getCode).performClick();
        await(() -> !registerCode.equals(server.lastSms(PHONE)));
        String code = server.lastSms(PHONE);
        type(reset, R.id.reset_password_password, "second2");
        type(reset, R.id.reset_password_code, code.substring(1));
        reset.findViewById(R.id.reset_password_commit).performClick();
        assertEquals("验证码长度有误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.reset_password_code, code);
        reset.findViewById(R.id.reset_password_commit).performClick();
        await(reset::isFinishing);
        assertEquals("设置密码成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("second2", SharePreferenceDataUtil.getSharedStringData(reset, "loginpassword"));
        assertTrue(logsIn("second2"));
        assertTrue(!logsIn("first1"));
    }

    @Test
    public void unbindThePhoneThenBindAnother() throws Exception {
        assertTrue(logsIn("first1"));
        Constants.isLogin = true;
        assertEquals(PHONE, Constants.userMode.getBindList().get(0).getAccountNumber());
        Intent bound = new Intent(context, MobileBindActivity.class).putExtra("phone", PHONE);
        Activity mobile = Robolectric.buildActivity(MobileBindActivity.class, bound).setup().get();
        mobile.findViewById(R.id.mobile_bind_unbind).performClick();
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(UnbindPhoneActivity.class.getName(), next.getComponent().getClassName());

        Activity unbind = Robolectric.buildActivity(UnbindPhoneActivity.class, next).setup().get();
        String registerCode = server.lastSms(PHONE);
        unbind.findViewById(R.id.unbind_phone_getCode).performClick();
        await(() -> !registerCode.equals(server.lastSms(PHONE)));
        type(unbind, R.id.unbind_phone_code, registerCode);
        unbind.findViewById(R.id.unbind_phone_commit).performClick();
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(!unbind.isFinishing());

        type(unbind, R.id.unbind_phone_code, server.lastSms(PHONE));
        unbind.findViewById(R.id.unbind_phone_commit).performClick();
        await(unbind::isFinishing);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.userMode.getBindList().isEmpty());
        assertTrue(!logsIn("first1"));

        // with no phone bound, the account screen opens BindActivity
        String other = "13900005555";
        Activity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        type(bind, R.id.bind_num_edit, other);
        bind.findViewById(R.id.bind_getCode).performClick();
        await(() -> server.lastSms(other) != null);
        type(bind, R.id.bind_code_edit, server.lastSms(other));
        type(bind, R.id.bind_password_edit, "abc");
        bind.findViewById(R.id.bind_commit).performClick();
        assertEquals("密码为6-20位字母，数字或字符", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_password_edit, "fourth4");
        bind.findViewById(R.id.bind_commit).performClick();
        await(bind::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(other, Constants.userMode.getPhone());
        Answer<LoginBean> login = new Answer<>();
        new UserApi().login(context, other, "fourth4", login);
        await(() -> login.ok != null);
        assertTrue(login.ok);
    }
}
