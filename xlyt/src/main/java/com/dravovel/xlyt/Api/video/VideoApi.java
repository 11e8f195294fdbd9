/*
 * Sends the three video home requests. Each method builds a parameter map through HttpMap.getMap
 * and posts it with the shared YRequest instance to BaseAddr plus a fixed path. It passes the
 * reply class and the caller's CallBack along, so results reach the caller only through that
 * callback and the methods return nothing.
 */
package com.dravovel.xlyt.Api.video;

import android.content.Context;

import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.Api.video.bean.VideoHomeListBean;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Implements VideoDao: the video home (banners, plates) and the videos of a plate, each posted to
 * a path under HttpClentLinkNet.BaseAddr.
 */
public class VideoApi implements VideoDao {

    /** The banners of the video home (adminId: the user asking). */
    @Override
    public void getVideoBannerList(Context context, final String adminId, CallBack callBack) {
        // The anonymous Action fills the map that HttpMap.getMap hands it. The method parameters
        // are final so the anonymous class can capture them.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("adminId", adminId);
            }
        });
        // The URL is built by plain string concatenation, so a BaseAddr ending in '/' would yield
        // '//video/bannerList'.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/video/bannerList", VideoBannerBean.class, map, callBack);
    }

    /** The plates of the video home, in the given order. */
    @Override
    public void getVideoHomeList(Context context, final String sort, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("sort", sort);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/video/homeList", VideoHomeListBean.class, map, callBack);
    }

    /** The videos of a kind (videoType) around a video (id) or of a plate (plateId). */
    @Override
    public void getVideoList(Context context, final String videoType, final String id, final String plateId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All three keys are always put, even when a value is null; a HashMap accepts null
                // values, so the map itself does not drop them.
                map.put("videoType", videoType);
                map.put("id", id);
                map.put("plateId", plateId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/video/list", VideoListBean.class, map, callBack);
    }
}
