/*
 * Builds radio request URLs on HttpClentLinkNet.BaseAddr and sends them as GET calls through the
 * shared YRequest with the common HttpMap parameters. Category responses are parsed into
 * ZhiboListBean and item pages into ZhiBoInfoBean, and results reach the caller only through the
 * CallBack.
 */
package com.dravovel.xlyt.Api.zhibo;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class ZhiboApi implements ZhiboDao{

    /**
     * 获取电台分类
     *
     * @param context
     * @param mserviceCategory
     * @param cb
     */
    @Override
    public void getZhiboList(Context context, final int mserviceCategory, final CallBack cb) {
        String url = HttpClentLinkNet.BaseAddr + "/qt/radio/category/" + mserviceCategory;
        // The IP segment is appended only when Constants.IP is non-empty, so category 3 ends in
        // /qt/radio/category/3, followed by a slash and the IP when one is set.
        if (!TextUtils.isEmpty(Constants.IP)) {
            url += "/" + Constants.IP;
        }

        HashMap<String,String> map = HttpMap.getMap();
        YRequest.getInstance().get(context,url,ZhiboListBean.class,map,cb);
    }

    /**
     * 获取电台列表
     *
     * @param context
     * @param mserviceCategory
     * @param pageIndex
     * @param cb
     */
    @Override
    public void getZhiboInfoList(Context context,int mserviceCategory,int pageIndex, final CallBack cb) {
        // The literal deviceId path segment is followed by category and page, e.g. category 3 page
        // 2 gives /qt/radio/item/deviceId/3/2; no IP is appended here.
        String url = HttpClentLinkNet.BaseAddr + "/qt/radio/item/deviceId/" + mserviceCategory + "/" + pageIndex;
        HashMap<String,String> map = HttpMap.getMap();
        YRequest.getInstance().get(context,url,ZhiBoInfoBean.class,map,cb);
    }


}
