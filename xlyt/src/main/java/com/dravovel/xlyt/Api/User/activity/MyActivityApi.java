/*
 * Builds the request for one page of a user's activity list and posts it to the campaign list
 * endpoint. The reply is read into MyActivityListBean and handed to the caller's callback. Nothing
 * is kept between calls.
 */
package com.dravovel.xlyt.Api.User.activity;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class MyActivityApi implements MyActivityDao {


    @Override
    public void getMyActivityList(final Context context, final int type, final String userId,  final int pageIndex, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                // type and pageIndex go out as decimal strings, so pageIndex 2 becomes "2"; userId
                // is put in as given.
                param.put("type",String.valueOf(type));
                param.put("userId",userId);
                param.put("pageIndex",String.valueOf(pageIndex));
            }
        });
        YRequest.getInstance().post(context,  HttpClentLinkNet.BaseAddr + "/campaign/user/list", MyActivityListBean.class, params, callBack);
    }
}
