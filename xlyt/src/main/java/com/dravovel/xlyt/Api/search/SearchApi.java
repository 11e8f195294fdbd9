/*
 * Sends the two search requests to the server. The hot-search list is a GET that carries only the
 * base parameters from HttpMap. The keyword search is a POST that adds the keyword and resource
 * type. Both replies are parsed into HotSearchBean and passed to the caller's callback.
 */
package com.dravovel.xlyt.Api.search;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class SearchApi implements SearchDao {

    @Override
    public void getHotSearch(Context context, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(context, HttpClentLinkNet.BaseAddr + "/television/getHotSearchList",
                HotSearchBean.class, map, callBack);
    }

    @Override
    public void getSearchResult(Context context, String keyWord, int resourceType, CallBack callBack) {
        // The resource type is sent as text, so 3 goes out as "3". The keyword is put into the map
        // unchanged.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("keyWord", keyWord);
                map.put("resourceType", String.valueOf(resourceType));
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/television/getSearchResourceListByParam",
                HotSearchBean.class, map, callBack);
    }
}
