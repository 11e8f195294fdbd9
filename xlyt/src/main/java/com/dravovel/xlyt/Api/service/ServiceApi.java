/*
 * Builds and sends the feedback, app-update and share-configuration requests to the base address
 * in HttpClentLinkNet, each through the YRequest client with a callback that receives the parsed
 * bean. getInstance hands out a single shared instance. Feedback posts device and app details
 * together with the user's text, update info is a plain GET, and share info is a POST with a
 * timeout set first.
 */
package com.dravovel.xlyt.Api.service;

import android.content.Context;
import android.os.Build;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.homepage.CntCenteApp;

import java.util.HashMap;

public class ServiceApi implements ServiceDao {
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor keeps
     * other classes from making more.
     */
    private static ServiceApi mInstance;

    private ServiceApi() {

    }

    public static ServiceApi getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceApi();
        }
        return mInstance;
    }

    /**
     * 意见反馈接口
     */
    @Override
    public void feedBack(Context mContext, final String content,
                         final String userId, final String imgList,
                         CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/proposal/add";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                // The device model and OS release are read from Build at call time, and the app
                // version name comes from CntCenteApp, so each feedback carries the sender's
                // environment.
                map.put("boxModel", Build.MODEL);
                map.put("hardNo", Build.VERSION.RELEASE);
                map.put("softNo", CntCenteApp.getAppVersionName());
                map.put("platFormType", "1");
                map.put("content", content);
                map.put("userId", userId);
                map.put("imgList", imgList);
            }
        });
        YRequest.getInstance().post(mContext, url, BaseBean.class, map,
                callBack);
    }

    /**
     * 获取APP内更新信息接口
     */
    @Override
    public void getUpdateInfo(Context mContext, CallBack<UpdateBean> CallBack) {
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/version";
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(mContext, url, UpdateBean.class, map, CallBack);
    }

    @Override
    public void getShareInfo(Context mContext, String shareType, String shareId, String version, CallBack<ShareInfoBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/shareConfig/shareConfig";
        // Parameters are added straight to the returned map here, instead of through an
        // HttpMap.Action.
        HashMap<String, String> map = HttpMap.getMap();
        map.put("shareType", shareType);
        map.put("shareId", shareId);
        map.put("version", "3.4.6");
        // setTimeOut(3) is applied to the request instance before the post; the unit is whatever
        // YRequest uses.
        YRequest.getInstance().setTimeOut(3).post(mContext, url, ShareInfoBean.class, map, callBack);
    }
}
