/*
 * Every favourites call except updateAlbumSongId goes through the private post. post builds the
 * form map through HttpMap.getMap and an anonymous Action that sets the same four keys each time,
 * then asks YRequest to post to the action path and read the reply into the given bean class. The
 * user id comes either from the caller or from userId(), which reads the login state at call time,
 * so this object keeps no state of its own. Replies reach callers only through their CallBack.
 */
package com.dravovel.xlyt.Api.favourite;

import android.content.Context;

import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Implements FavouriteDao: the user's favourite songs, albums, news and short audios. Each kind is
 * a resourceType ("song", "album", "news", "shortAudio"); favourites are added, removed (several
 * ids joined by ","), checked and listed under HttpClentLinkNet.BaseAddr + "/favourite".
 */
public class FavouriteApi implements FavouriteDao {

    /**
     * Sent verbatim as resourceType, so each string must stay exactly as spelled to name the
     * intended kind.
     */
    private static final String SONG = "song";
    private static final String ALBUM = "album";
    private static final String NEWS = "news";
    private static final String SHORT_AUDIO = "shortAudio";

    /**
     * Read on every call rather than cached, so a login or logout takes effect on the next
     * request. When logged out, the request still goes out with an empty appUserId.
     */
    private static String userId() {
        return UserInfo.isLogin() ? Constants.userMode.getId() : "";
    }

    /**
     * All four keys are sent on every call, even when a value is empty: list calls pass "" as
     * resourceId, and other calls pass a null pageIndex, which becomes "1". The parameters are
     * final because the anonymous Action reads them. Example: getNewsList posts resourceType news,
     * resourceId "", pageIndex "1" to "/favourite/list".
     */
    private void post(Context context, String action, final String type, final String ids, final String userId, final String pageIndex,
                      Class<?> cls, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("resourceType", type);
                map.put("resourceId", ids);
                map.put("appUserId", userId);
                // A null or empty page falls back to "1"; any other string, such as "0" or "abc",
                // is passed through unchecked.
                map.put("pageIndex", pageIndex == null || pageIndex.isEmpty() ? "1" : pageIndex);
            }
        });
        // callBack is a raw CallBack, so its generic type is never checked against cls, the class
        // YRequest is asked to fill from the reply.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/favourite/" + action, cls, map, callBack);
    }

    @Override
    public void checkNewsCollected(Context context, String newsId, CallBack<BaseBean> callBack) {
        post(context, "state", NEWS, newsId, userId(), null, BaseBean.class, callBack);
    }

    /** Removes the news (favType "1") or adds it (otherwise). */
    @Override
    public void newsCollectInfo(Context context, String newsIds, String favType, CallBack<BaseBean> callBack) {
        // Any favType other than "1", null included, means add, since "1".equals(null) is false.
        post(context, "1".equals(favType) ? "remove" : "add", NEWS, newsIds, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void getNewsList(Context context, CallBack<FavouriteNewsListBean> callBack) {
        post(context, "list", NEWS, "", userId(), null, FavouriteNewsListBean.class, callBack);
    }

    @Override
    public void favouriteSong(Context context, String providerCode, String infoId, String albumId, String albumName, String songId,
                              String songName, String playUrl, String logoUrl, CallBack callBack) {
        // Only songId reaches the request. providerCode, infoId, the album and song names, playUrl
        // and logoUrl are not sent.
        post(context, "add", SONG, songId, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void cancelFavouriteSong(Context context, String providerCode, String songId, CallBack callBack) {
        post(context, "remove", SONG, songId, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void cancelFavouriteSongs(Context context, String songIds, CallBack callBack) {
        post(context, "remove", SONG, songIds, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void getSongFavouriteState(Context context, String providerCode, String songId, CallBack callBack) {
        post(context, "state", SONG, songId, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void getFavouriteSongList(Context context, String userId, String pageIndex, CallBack callBack) {
        // Takes the user id from the caller instead of userId(), and pageIndex goes through post's
        // blank-to-"1" rule.
        post(context, "list", SONG, "", userId, pageIndex, FavouriteSongListBean.class, callBack);
    }

    @Override
    public void favouriteAlbum(Context context, String albumId, String programType, String albumName, String broadcastName, CallBack callBack) {
        // Only albumId is sent; programType, albumName and broadcastName are not.
        post(context, "add", ALBUM, albumId, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void cancelFavoriteAlbum(Context context, String albumId, String infoId, CallBack callBack) {
        // infoId is not sent; the album is removed by albumId alone.
        post(context, "remove", ALBUM, albumId, userId(), null, BaseBean.class, callBack);
    }

    @Override
    public void getFavouriteAlbumList(Context context, String userId, CallBack callBack) {
        post(context, "list", ALBUM, "", userId, null, FavouriteAlbumListBean.class, callBack);
    }

    /** Removes the albums (ids joined by ",") from the user's favourites. */
    @Override
    public void setFavoriteAlbumList(Context context, String userId, String albumIds, CallBack callBack) {
        post(context, "remove", ALBUM, albumIds, userId, null, BaseBean.class, callBack);
    }

    /** Removes the short audio when it is a favourite now (isCollect "1"), adds it otherwise. */
    @Override
    public void favouriteShortAudio(Context context, String userId, String resourceId, String isCollect, CallBack callBack) {
        post(context, "1".equals(isCollect) ? "remove" : "add", SHORT_AUDIO, resourceId, userId, null, BaseBean.class, callBack);
    }

    @Override
    public void cancelFavouriteShortAudios(Context context, String resourceIds, String userId, String albumId, String type, CallBack callBack) {
        // albumId and type are not sent; removal goes by resourceIds and the given userId.
        post(context, "remove", SHORT_AUDIO, resourceIds, userId, null, BaseBean.class, callBack);
    }

    @Override
    public void getFavouriteShortAudioList(Context context, String pageIndex, CallBack callBack) {
        // Lists by the logged-in user from userId(), unlike getFavouriteSongList, which takes the
        // id as an argument.
        post(context, "list", SHORT_AUDIO, "", userId(), pageIndex, FavouriteShortAudioListBean.class, callBack);
    }

    /** Tells the server the user's last song of the album is the one playing now. */
    @Override
    public void updateAlbumSongId(final String albumId, final String userId) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("albumId", albumId);
                map.put("appUserId", userId);
                // Reads the shared Constants.curSong when the map is built. With no current song,
                // songId is sent as an empty string rather than left out.
                map.put("songId", Constants.curSong == null ? "" : Constants.curSong.getId());
            }
        });
        // Uses the YRequest overload with no context, class or callback, so the caller gets no
        // result or error back from this request.
        YRequest.getInstance().post(HttpClentLinkNet.BaseAddr + "/favourite/updateAlbumSongId", map);
    }
}
