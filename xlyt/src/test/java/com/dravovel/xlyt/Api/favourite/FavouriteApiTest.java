package com.dravovel.xlyt.Api.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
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

/**
 * Favourites as the news page and the favourites screens read them: the news page's star follows
 * des "1"/"0", the song list carries what the player needs, and removing several ids at once
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteApiTest {

    private static final String PHONE = "13900004444";
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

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
            bean = t;
            ok = false;
        }

        T await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; ok == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(ok);
            return bean;
        }
    }

    @Before
    public void logIn() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("xlyt.baseAddr", server.url() + "/xlyt");
        HttpClentLinkNet.configEnvironment("2");
        HttpClentLinkNet.configAppSetting();
        new SMSApi().sendSMS(context, SMSType.REGISTER, PHONE, new Answer<BaseBean>());
        for (long end = System.currentTimeMillis() + 10000; server.lastSms(PHONE) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Answer<BaseBean> checked = new Answer<>();
        new SMSApi().checkSMS(context, SMSType.REGISTER, PHONE, server.lastSms(PHONE), checked);
        checked.await();
        Answer<LoginBean> registered = new Answer<>();
        new UserApi().register(context, PHONE, "secret1", "Lin", "1", "", "", registered);
        Constants.userMode = registered.await().getCon().get(0);
        Constants.isLogin = true;
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("xlyt.baseAddr");
        Constants.isLogin = false;
        Constants.userMode = null;
    }

    private String newsState() throws InterruptedException {
        Answer<BaseBean> state = new Answer<>();
        new FavouriteApi().checkNewsCollected(context, "501", state);
        return state.await().getDes();
    }

    @Test
    public void newsStarAndSongList() throws Exception {
        FavouriteApi api = new FavouriteApi();
        assertEquals("0", newsState());
        Answer<BaseBean> added = new Answer<>();
        api.newsCollectInfo(context, "501", "0", added);
        added.await();
        assertEquals("1", newsState());
        Answer<BaseBean> removed = new Answer<>();
        api.newsCollectInfo(context, "501", "1", removed);
        removed.await();
        assertEquals("0", newsState());

        String uid = Constants.userMode.getId();
        for (String song : new String[]{"4011", "4012"}) {
            Answer<BaseBean> fav = new Answer<>();
            api.favouriteSong(context, "13010", "", "401", "城市记忆", song, "", "", "", fav);
            fav.await();
        }
        Answer<FavouriteSongListBean> songs = new Answer<>();
        api.getFavouriteSongList(context, uid, "", songs);
        FavouriteSongListBean list = songs.await();
        assertEquals(2, list.getCon().size());
        assertTrue(list.getCon().get(0).getPlayUrl().endsWith(".mp3"));
        assertEquals("401", list.getCon().get(0).getAlbumId());

        Answer<BaseBean> cancelled = new Answer<>();
        api.cancelFavouriteSongs(context, "4011,4012", cancelled);
        cancelled.await();
        Answer<FavouriteSongListBean> none = new Answer<>();
        api.getFavouriteSongList(context, uid, "", none);
        assertTrue(none.await().getCon().isEmpty());
    }
}
