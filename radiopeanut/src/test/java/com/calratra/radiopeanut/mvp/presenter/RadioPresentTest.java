/*
 * Robolectric tests that run RadioPresent against the local API server held in the inherited
 * server field. A stub IView collects the Messages the presenter sends, and await runs the main
 * looper until one arrives. The first test expects the radio home list, with what set to 1001. The
 * second expects 1002 for a favourite added without a login. It then registers a user directly
 * through the HTTP API and logs them in, and expects the favourite to succeed and appear in the
 * server's list.
 */
package com.calratra.radiopeanut.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.calratra.radiopeanut.mvp.ui.activity.StartHost;

import stubs.api.ServerAccess;

/**
 * The app's network layer against the local API server: GlobalConfiguration's base address (set by
 * -Dradiopeanut.baseUrl), the MVPArt repository manager's ServiceApi, the session CommonParam adds,
 * and MyResponse handing the parsed answer (or the server's refusal) to the view through the presenter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RadioPresentTest extends StartHost {
    @AfterClass
    public static void forgetServer() {
        // Clears the base address after this class, so later test classes do not reach this
        // server.
        System.clearProperty("radiopeanut.baseUrl");
    }

    private static class View implements IView {
        /**
         * Every Message the presenter hands over, in arrival order; the unbound scope means the
         * view never disposes the requests.
         */
        final List<Message> got = new ArrayList<>();

        @Override
        public void handleMessage(Message message) {
            got.add(message);
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }

        /**
         * Tries up to 500 times, idling the main looper and sleeping 20 ms each time (about 10
         * seconds). It then expects exactly one message and removes it, so the same view can be
         * awaited again.
         */
        Message await() throws InterruptedException {
            for (int i = 0; i < 500 && got.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, got.size());
            return got.remove(0);
        }
    }

    private static RadioPresent presenter() {
        // Builds a new presenter on every call, from the app component of the Robolectric
        // application.
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()));
    }

    /**
     * kv holds name and value pairs in order, so its length must be even. Answers are parsed as
     * JSON without checking the HTTP status.
     */
    private static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/" + path).post(body.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    @Test
    public void theRadioHomeComesFromTheServerToTheView() throws Exception {
        View view = new View();
        // An empty CommonParam, since no login is needed for the radio home.
        presenter().getRadioIndex(Message.obtain(view), new CommonParam());
        Message msg = view.await();
        assertEquals(1001, msg.what);
        RadioList list = (RadioList) msg.obj;
        assertNotNull(list.room);
        assertTrue(list.room.size() > 0);
        RadioInfo first = list.room.get(0);
        assertEquals("城市之声", first.name);
        assertEquals(101, first.id);
        assertNotNull(first.live_id);
    }

    @Test
    public void aFavouriteIsRefusedWithoutLoginAndStoredForTheLoggedInUser() throws Exception {
        View view = new View();
        CommonParam param = new CommonParam();
        param.put("cid", 501);
        // No user is logged in yet, so CommonParam adds no session and the server refuses.
        presenter().addCoolect(Message.obtain(view), param);
        Message refused = view.await();
        assertEquals(1002, refused.what);

        // a user registered on the server (image code, SMS code), then logged in as the login screen does
        String phone = "13900000077";
        // The SMS code request needs the image code, which ServerAccess.captcha fetches.
        post("user/sendCodeSms", "phone", phone, "code", ServerAccess.captcha(server));
        // lastSms reads back the SMS code the server sent to that phone.
        JSONObject reg = post("user/register", "phone", phone, "code", server.lastSms(phone), "pwd", "secret7", "nickname", "Ann");
        LoginInfo info = new LoginInfo();
        // The data object from the register answer is used as the User, the same way a login
        // answer would be.
        info.user = JSON.parseObject(reg.getJSONObject("data").toJSONString(), User.class);
        LoginManager.getInstance().login(info);

        CommonParam logged = new CommonParam();
        logged.put("cid", 501);
        // A CommonParam made after the login carries the session, so the same request is now
        // accepted.
        presenter().addCoolect(Message.obtain(view), logged);
        assertEquals(1001, view.await().what);
        // Reads the server's favourites for this session and expects only the one just added.
        JSONObject favs = post("fav/getList", "sessionid", LoginManager.getInstance().getUserSession());
        assertEquals(1, favs.getJSONArray("data").size());
    }
}
