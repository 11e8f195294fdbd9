/*
 * Drives FavouriteApi against the test server as one logged-in user. The news star is toggled on
 * and off through newsCollectInfo and read back through checkNewsCollected. Then two songs are
 * favourited, listed, and removed together in a single call.
 */
package com.dravovel.xlyt.Api.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.host.MainHost;
import com.solvitor.sdk.net.BaseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favourites as the news page and the favourites screens read them: the news page's star follows
 * des "1"/"0", the song list carries what the player needs, and removing several ids at once
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteApiTest extends MainHost {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        Constants.userMode = apiUser("13900004444", "secret1");
        Constants.isLogin = true;
    }

    private String newsState() throws Exception {
        // Each call builds a fresh Answer, so a read never sees an earlier call's result.
        Answer<BaseBean> state = new Answer<>();
        new FavouriteApi().checkNewsCollected(context, "501", state);
        return state.bean().getDes();
    }

    @Test
    public void newsStarAndSongList() throws Exception {
        FavouriteApi api = new FavouriteApi();
        assertEquals("0", newsState());
        Answer<BaseBean> added = new Answer<>();
        // The third argument is the star's current state: "0" stars the news and "1" unstars it,
        // as the checks around each call show.
        api.newsCollectInfo(context, "501", "0", added);
        // Reading the answer before checking again places the change ahead of the check.
        added.bean();
        assertEquals("1", newsState());
        Answer<BaseBean> removed = new Answer<>();
        api.newsCollectInfo(context, "501", "1", removed);
        removed.bean();
        assertEquals("0", newsState());

        String uid = Constants.userMode.getId();
        for (String song : new String[]{"4011", "4012"}) {
            Answer<BaseBean> fav = new Answer<>();
            // Both songs share album "401", which the first entry in the song list must report.
            api.favouriteSong(context, "13010", "", "401", "城市记忆", song, "", "", "", fav);
            fav.bean();
        }
        Answer<FavouriteSongListBean> songs = new Answer<>();
        api.getFavouriteSongList(context, uid, "", songs);
        FavouriteSongListBean list = songs.bean();
        assertEquals(2, list.getCon().size());
        assertTrue(list.getCon().get(0).getPlayUrl().endsWith(".mp3"));
        assertEquals("401", list.getCon().get(0).getAlbumId());

        Answer<BaseBean> cancelled = new Answer<>();
        // The ids go comma-separated in one call, and the list read after it must be empty.
        api.cancelFavouriteSongs(context, "4011,4012", cancelled);
        cancelled.bean();
        Answer<FavouriteSongListBean> none = new Answer<>();
        api.getFavouriteSongList(context, uid, "", none);
        assertTrue(none.bean().getCon().isEmpty());
    }
}
