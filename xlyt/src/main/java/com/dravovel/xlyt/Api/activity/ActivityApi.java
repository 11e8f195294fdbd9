/*
 * Issues the activity requests. Sign-up status and sign-up go out as POSTs with form parameters
 * under /activity, while the activity list is fetched with a GET. Each call builds its map with
 * HttpMap, names the class YRequest should parse the reply into, and passes the caller's raw
 * CallBack along unchanged.
 */
package com.dravovel.xlyt.Api.activity;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class ActivityApi implements ActivityDao {

    @Override
    public void getSignUpStatus(final Context context, final String activityId, final String type, final String userId, CallBack callBack) {

        /**
         * 获取活动报名状态
         */

        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("activityId", activityId);
                params.put("userId", userId);
                params.put("type", type);
            }
        });
        // The callback is raw, so nothing ties its type to ActivityInfoBean at compile time. Any
        // mismatch between the callback and the parsed class is not caught by the compiler.
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/activity/getSignUpStatus",
                ActivityInfoBean.class,
                params,
                callBack);

    }

    @Override
    public void getActivityList(final Context context, final String categoryId, final CallBack callBack) {

        /**
         * 获取活动列表
         */

        HashMap<String, String> params = HttpMap.getMap();

        // The URL is a fixed string with nothing spliced in.
        String url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_list/null";
        // This is the only call here that uses get, and it adds no parameters of its own to the
        // map HttpMap.getMap() returns.
        YRequest.getInstance().get(
                context,
                url,
                ActivityListBean.class,
                params,
                callBack);
    }

    @Override
    public void signUp(final Context context, final String activityId, final String userId, final String name, final String phone, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("activityId", activityId);
                params.put("userId", userId);
                params.put("name", name);
                params.put("phone", phone);
            }
        });
        // The reply is parsed as the base BaseBean, so the sign-up flags that ActivityInfoBean
        // adds are not available from it.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/activity/signUp", com.solvitor.sdk.net.BaseBean.class, params, callBack);
    }
}
