/*
 * Contract for fetching a song's details asynchronously and for reporting its duration,
 * implemented by SongApi.
 */
package com.dravovel.xlyt.Api.song;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

/**
 * 获取节目详情
 */

public interface SongDao {

    void getSongInfo(Context mContext, String songId, String providerCode, CallBack<SongInfoBean> callBack);
    
    void uploadSongDuration(String duration,String songId);

}
