package com.dravovel.xlyt.Api.favourite;

import android.content.Context;

import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * The user's favourites: songs, albums, news and short audios. Each is added or removed by its
 * resource type and id (several ids joined by ","), and listed by type, under
 * HttpClentLinkNet.BaseAddr + /favourite/*.
 */
public class FavouriteApi {

    private static final String SONG = "song";
    private static final String ALBUM = "album";
    private static final String NEWS = "news";
    private static final String SHORT_AUDIO = "shortAudio";

    private void mark(Context context, final boolean add, final String userId, final String type, final String ids,
                      final HashMap<String, String> extra, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                if (extra != null) {
                    map.putAll(extra);
                }
                map.put("appUserId", userId);
                map.put("resourceType", type);
                map.put("resourceId", ids);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + (add ? "/favourite/add" : "/favourite/remove"),
                BaseBean.class, map, callBack);
    }

    private void list(Context context, final String userId, final String type, final String start, Class<?> cls, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", userId);
                map.put("resourceType", type);
                map.put("pageIndex", start == null || start.isEmpty() ? "1" : start);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/favourite/list", cls, map, callBack);
    }

    /** Whether the news is among the user's favourites: des "1" yes, "0" no. */
    public void checkNewsCollected(Context context, final String newsId, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", UserInfo.getUser().getId());
                map.put("resourceType", NEWS);
                map.put("resourceId", newsId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/favourite/state", BaseBean.class, map, callBack);
    }

    /** Adds the news (favType "0") or removes them (favType "1"); newsIds may join several ids. */
    public void newsCollectInfo(Context context, String newsIds, String favType, CallBack<BaseBean> callBack) {
        mark(context, "0".equals(favType), UserInfo.getUser().getId(), NEWS, newsIds, null, callBack);
    }

    /** Adds the playing song of the album (column) to the favourites. */
    public void favouriteSong(Context context, final String providerCode, final String anchorId, final String columnId,
                              final String albumName, String songId, final String songName, final String playUrl,
                              final String logoUrl, CallBack<BaseBean> callBack) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("providerCode", providerCode);
        extra.put("anchorId", anchorId);
        extra.put("columnId", columnId);
        extra.put("albumName", albumName);
        extra.put("songName", songName);
        extra.put("playUrl", playUrl);
        extra.put("logoUrl", logoUrl);
        mark(context, true, UserInfo.getUser().getId(), SONG, songId, extra, callBack);
    }

    public void cancelFavouriteSong(Context context, String providerCode, String songId, CallBack<BaseBean> callBack) {
        mark(context, false, UserInfo.getUser().getId(), SONG, songId, null, callBack);
    }

    /** Removes the songs (ids joined by ","). */
    public void cancelFavouriteSongs(Context context, String songIds, CallBack<BaseBean> callBack) {
        mark(context, false, UserInfo.getUser().getId(), SONG, songIds, null, callBack);
    }

    public void getFavouriteSongList(Context context, String userId, String start, CallBack<FavouriteSongListBean> callBack) {
        list(context, userId, SONG, start, FavouriteSongListBean.class, callBack);
    }

    public void getFavouriteAlbumList(Context context, String userId, CallBack<FavouriteAlbumListBean> callBack) {
        list(context, userId, ALBUM, "", FavouriteAlbumListBean.class, callBack);
    }

    /** Removes the albums (ids joined by ",") from the user's favourites. */
    public void setFavoriteAlbumList(Context context, String userId, String albumIds, CallBack<BaseBean> callBack) {
        mark(context, false, userId, ALBUM, albumIds, null, callBack);
    }

    /** Adds the short audio, or removes it when isCollect is "1" (it is a favourite now). */
    public void favouriteShortAudio(Context context, String userId, String shortAudioId, String isCollect, CallBack<BaseBean> callBack) {
        mark(context, !"1".equals(isCollect), userId, SHORT_AUDIO, shortAudioId, null, callBack);
    }

    /** Removes the short audios (ids joined by ","). */
    public void cancelFavouriteShortAudios(Context context, String ids, String userId, String shortAudioId, String type,
                                           CallBack<BaseBean> callBack) {
        mark(context, false, userId, SHORT_AUDIO, ids, null, callBack);
    }

    /**
     * Tells the server the user has looked at the subscribed album (column), so its count of new
     * songs starts again from zero. Nobody waits for the answer.
     */
    public void updateAlbumSongId(final String columnId, final String userId) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
                map.put("appUserId", userId);
            }
        });
        YRequest.getInstance().post(HttpClentLinkNet.BaseAddr + "/appUser/updateAlbumSongId", map);
    }
}
