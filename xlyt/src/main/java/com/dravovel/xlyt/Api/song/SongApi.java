/*
 * Sends song-related POST requests to the backend. getSongInfo fetches details for one song and
 * hands a parsed SongInfoBean to the caller's callback, while uploadSongDuration reports a
 * duration and returns nothing to the caller. Both methods build their form fields through
 * HttpMap.getMap with an anonymous Action and post through the shared YRequest instance.
 */
package com.dravovel.xlyt.Api.song;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class SongApi implements SongDao {
    /**
     * Base address used by getSongInfo; uploadSongDuration declares a local URL that shadows this
     * field.
     */
    private static final String URL = HttpClentLinkNet.BaseAddr;

    @Override
    public void getSongInfo(Context mContext, final String songId, final String providerCode, CallBack<SongInfoBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The parameters are final because the anonymous Action reads them after the
                // method has captured them.
                map.put("songId", songId);
                map.put("userId", UserInfo.getUser().getId());
                // TextUtils.isEmpty is true for null and for a zero-length string, so in both
                // cases the fixed default provider code is sent instead.
                if (TextUtils.isEmpty(providerCode)) {
                    map.put("providerCode", "13010");
                } else {
                    map.put("providerCode", providerCode);
                }

            }
        });

        YRequest.getInstance().post(mContext, URL+"/wifimusicbox/songInfo", SongInfoBean.class, params, callBack);
    }

    @Override
    public void uploadSongDuration(final String duration, final String songId) {
        String URL = HttpClentLinkNet.BaseAddr+"/wifimusicbox/updateSongDuration";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("duration", duration);
                map.put("songId", songId);
            }
        });
        // Posts without a context or a callback, so the caller gets no parsed reply and no report
        // of failure.
        YRequest.getInstance().post(URL, params);
    }
}
