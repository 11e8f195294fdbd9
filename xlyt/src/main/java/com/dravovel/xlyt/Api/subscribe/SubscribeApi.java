/*
 * Adds, removes, lists and checks subscriptions for the current app user by POSTing form fields to
 * /appUser endpoints and passing parsed beans to callbacks. Every method identifies the user the
 * same way: it uses the id from UserInfo, or Constants.MAC when that id is null or zero-length.
 * Each request's fields are filled inside an anonymous HttpMap.Action, which is why the parameters
 * that action reads are declared final.
 */
package com.dravovel.xlyt.Api.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class SubscribeApi implements SubscribeDao {

    @Override
    public void addSubscribe(Context context, final String resourceId, final String resourceType, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/addSubscribe";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("resourceId", resourceId);
                map.put("resourceType", resourceType);
                // The id is read each time addParams runs rather than stored on this object, so it
                // reflects the user at the time of the request.
                String appUserId = UserInfo.getUser().getId();

                // The Constants.MAC fallback is repeated in all five methods so that they all send
                // the same user key; if it changes, change it in every method together.
                if (TextUtils.isEmpty(appUserId)) {
                    appUserId = Constants.MAC;
                }

                map.put("appUserId", appUserId);
            }
        });

        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }


    @Override
    public void removeSubscribe(Context context, final String resourceId, final String resourceType, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/removeSubscribe";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("resourceId", resourceId);
                map.put("resourceType", resourceType);
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId)) {
                    appUserId = Constants.MAC;
                }
                map.put("appUserId", appUserId);
            }
        });

        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    @Override
    public void getSubscribeAlbumList(Context context, CallBack<SubAlbumBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/getSubscribeAlbumList";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId)) {
                    appUserId = Constants.MAC;
                }

                map.put("appUserId", appUserId);
            }
        });

        YRequest.getInstance().post(context, url, SubAlbumBean.class, params, callBack);
    }

    @Override
    public void getSubscribeColumnList(Context context, CallBack<SubColumnBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/getSubscribeColumnList";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId)) {
                    appUserId = Constants.MAC;
                }
                map.put("appUserId", appUserId);
            }
        });

        YRequest.getInstance().post(context, url, SubColumnBean.class, params, callBack);
    }

    @Override
    public void columnIsSubscribed(Context context, final String resourceId, final String resourceType, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/columnIsSubscribed";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId)) {
                    appUserId = Constants.MAC;
                }
                map.put("appUserId", appUserId);
                map.put("resourceId", resourceId);
                map.put("resourceType", resourceType);
            }
        });

        YRequest.getInstance().post(context, url, SubColumnBean.class, params, callBack);
    }
}
