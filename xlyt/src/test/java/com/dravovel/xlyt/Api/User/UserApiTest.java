package com.dravovel.xlyt.Api.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.Api.sms.SMSType;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/** Registering and logging in through SMSApi and UserApi against the local API server. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        // as CntCenteApp.onCreate does
        HttpClentLinkNet.configEnvironment("2");
        HttpClentLinkNet.configAppSetting();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("xlyt.baseAddr");
    }

    /** Records which CallBack method the answer ended in, with its bean. */
    static class Result<T> extends CallBack<T> {
        String outcome;
        T bean;

        Result(Context context) {
            super(context);
        }

        @Override
        public void onResultOk(T t) {
            outcome = "ok";
            bean = t;
        }

        @Override
        public void onResultError(T t) {
            outcome = "error";
            bean = t;
        }

        @Override
        public void onNull() {
            outcome = "null";
        }

        @Override
        public void onNetError() {
            outcome = "net";
        }

        Result<T> await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; outcome == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void registeredUserLogsInAndReadsTheProfile() throws Exception {
        String phone = "13900001111";
        Result<BaseBean> sent = new Result<>(context);
        new SMSApi().sendSMS(context, SMSType.REGISTER, phone, sent);
        assertEquals("ok", sent.await().outcome);
        Result<BaseBean> checked = new Result<>(context);
        new SMSApi().checkSMS(context, SMSType.REGISTER, phone, server.lastSms(phone), checked);
        assertEquals("ok", checked.await().outcome);

        UserApi api = new UserApi();
        Result<LoginBean> registered = new Result<>(context);
        api.register(context, phone, "secret1", "Lin", "1", "", "", registered);
        assertEquals("ok", registered.await().outcome);

        Result<LoginBean> wrong = new Result<>(context);
        api.login(context, phone, "nope", wrong);
        assertEquals("error", wrong.await().outcome);

        Result<LoginBean> login = new Result<>(context);
        api.login(context, phone, "secret1", login);
        assertEquals("ok", login.await().outcome);
        UserMode user = login.bean.getCon().get(0);
        assertEquals("Lin", user.getNickName());
        assertEquals(phone, user.getPhone());

        Result<UserBean> profile = new Result<>(context);
        api.getUserInfo(context, user.getId(), profile);
        assertEquals("ok", profile.await().outcome);
        assertEquals("Lin", profile.bean.getCon().getBaseInfo().getNickName());
        assertNotNull(profile.bean.getCon().getNimInfo().getAccid());
    }
}
