/*
 * Builds the classification GET requests. Each method starts from HttpMap.getMap, appends path
 * segments to HttpClentLinkNet.BaseAddr and passes YRequest the bean class that the response is
 * parsed into, handing the caller's callback through.
 */
package com.dravovel.xlyt.Api.classify;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * @ClassName: ClassificationApi
 * @Description: 分类接口实现类
 */
public class ClassificationApi implements ClassificationDao {

    @Override
    public void getClassification(Context context, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap();

        // The provider code comes from the shared HttpClentLinkNet field rather than an argument,
        // so the request uses whatever value that field holds at call time.
        String provider_Code = HttpClentLinkNet.providerCode;

        YRequest.getInstance().get(context, HttpClentLinkNet.BaseAddr + "/classification/channelType/" + provider_Code, ClassificationBean.class, map, callBack);
    }

    @Override
    public void getoldClassification(Context context, String id, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap();

        String url = HttpClentLinkNet.BaseAddr + "/classification/channelIndex/" + id;

        YRequest.getInstance().get(context, url, OldClassificationBean.class, map, callBack);
    }

    @Override
    public void getClassificationDetail(Context context, String id, String providerCode, String
            appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap();
        // Segments are joined unencoded; e.g. id "5", providerCode "p", appUserId "u" gives
        // BaseAddr + "/classification/channelIndex/5/p/u", parsed as RecommendBean rather than
        // OldClassificationBean.
        YRequest.getInstance().get(context, HttpClentLinkNet.BaseAddr + "/classification/channelIndex/" + id + "/" + providerCode + "/" + appUserId, RecommendBean.class, map, callBack);
    }

}
