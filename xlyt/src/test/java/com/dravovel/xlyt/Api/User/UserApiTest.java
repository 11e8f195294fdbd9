package com.dravovel.xlyt.Api.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.Api.sms.SMSApi;
import com.dravovel.xlyt.Api.sms.SMSType;
import com.dravovel.xlyt.constant.Constants;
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

/** Registering, logging in and keeping favourites through program B's Api classes against the local API server. */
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

    /** Registers the phone through the SMS check and returns the login answer's user. */
    private UserMode register(String phone) throws Exception {
        Result<BaseBean> sent = new Result<>(context);
        new SMSApi().sendSMS(context, SMSType.REGISTER, phone, sent);
        assertEquals("ok", sent.await().outcome);
        Result<BaseBean> checked = new Result<>(context);
        new SMSApi().checkSMS(context, SMSType.REGISTER, phone, server.lastSms(phone), checked);
        assertEquals("ok", checked.await().outcome);
        Result<LoginBean> registered = new Result<>(context);
        new UserApi().register(context, phone, "secret1", "Lin", "1", "", "", registered);
        assertEquals("ok", registered.await().outcome);
        return registered.bean.getCon().get(0);
    }

    @Test
    public void favouriteSongsAreKeptPerUser() throws Exception {
        UserMode user = register("13900002222");
        Constants.userMode = user;
        Constants.isLogin = true;
        try {
            FavouriteApi api = new FavouriteApi();
            Result<BaseBean> added = new Result<>(context);
            api.favouriteSong(context, "13010", "", "401", "城市记忆", "4012", "", "", "", added);
            assertEquals("ok", added.await().outcome);

            Result<FavouriteSongListBean> list = new Result<>(context);
            api.getFavouriteSongList(context, user.getId(), "", list);
            assertEquals("ok", list.await().outcome);
            assertEquals(1, list.bean.getCon().size());
            assertEquals("4012", list.bean.getCon().get(0).getSongId());

            Result<BaseBean> removed = new Result<>(context);
            api.cancelFavouriteSongs(context, "4012", removed);
            assertEquals("ok", removed.await().outcome);
            Result<BaseBean> state = new Result<>(context);
            api.getSongFavouriteState(context, "13010", "4012", state);
            assertEquals("error", state.await().outcome);
        } finally {
            Constants.isLogin = false;
            Constants.userMode = null;
        }
    }

    @Test
    public void registeredUserLogsInAndReadsTheProfile() throws Exception {
        String phone = "13900001111";
        register(phone);
        UserApi api = new UserApi();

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
