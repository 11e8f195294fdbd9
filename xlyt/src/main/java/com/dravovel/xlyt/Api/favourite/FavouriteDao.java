/*
 * Declares favourites operations for news, songs, albums and short audio. Every method except
 * updateAlbumSongId takes a Context and a CallBack; updateAlbumSongId takes neither and returns
 * nothing. Paged lists take start as a string, and getFavouriteSongList and setFavoriteAlbumList
 * also take size, while getFavouriteAlbumList and getFavouriteShortAudioList take start alone. The
 * news methods type their CallBack with BaseBean or FavouriteNewsListBean. The other methods take
 * a raw CallBack, so their response type is not fixed by this interface.
 */
package com.dravovel.xlyt.Api.favourite;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

/**
 * 收藏接口
 */
public interface FavouriteDao {
    /**
     * 查询当前新闻是否收藏
     */
    void checkNewsCollected(Context context, String newsId, CallBack<BaseBean> callBack);

    /**
     * 收藏或取消收藏新闻
     */
    void newsCollectInfo(Context context, String object, String param, CallBack<BaseBean> callBack);

    /**
     * 新闻收藏列表
     */
    void getNewsList(Context context, CallBack<FavouriteNewsListBean> callBack);

    /**
     * 添加 歌曲收藏
     */
    void favouriteSong(Context context, String songId, String audioUrl, String audioTitle, String broadcastName,
                       String broadcastLevel, String broadcastIcon, String btIsLive, String anchorId, CallBack callBack);

    /**
     * 单一收藏评论 取消
     */
    void cancelFavouriteSong(Context context, String songId, String infoId, CallBack callBack);

    /**
     * 取消歌曲收藏
     */
    void cancelFavouriteSongs(Context context, String songId, CallBack callBack);

    /**
     * 单一歌曲收藏状态
     */
    void getSongFavouriteState(Context context, String songId, String infoId, CallBack callBack);

    /**
     * 单一收藏评论列表 返回
     */
    void getFavouriteSongList(Context context, String start, String size, CallBack callBack);

    /**
     * 添加 专辑收藏
     */
    void favouriteAlbum(Context context, String albumId, String programType,
                        String albumName, String broadcastName, CallBack callBack);

    /**
     * 取消专辑收藏
     */
    void cancelFavoriteAlbum(Context context, String albumId, String infoId, CallBack callBack);

    /**
     * 单一专辑 返回
     */
    void getFavouriteAlbumList(Context context, String start, CallBack callBack);

    /**
     * Takes only paging values, start and size, plus a CallBack, the same parameter shape as
     * getFavouriteSongList.
     */
    void setFavoriteAlbumList(Context context, String start, String size, CallBack callBack);

    /**
     * 添加短音频收藏
     */
    void favouriteShortAudio(Context context, String resourceId, String resourceTitle,
                             String resourceIcon, CallBack callBack);

    /**
     * 取消短音频收藏
     */
    void cancelFavouriteShortAudios(Context context, String resourceId, String infoId, String albumId, String type, CallBack callBack);

    /**
     * 短音频收藏列表
     */
    void getFavouriteShortAudioList(Context context, String start, CallBack callBack);

    /**
     * 更新专辑歌曲ID
     */
    void updateAlbumSongId(String albumId, String songId);
}
