package com.dravovel.xlyt.Api.video;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.Api.video.bean.VideoHomeListBean;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * Video queries: the banner and plate lists of the video home, and one video's list.
 */
public class VideoApi implements VideoDao {

    @Override
    public void getVideoBannerList(Context act, final String adminId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("adminId", adminId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/bannerList";
        YRequest.getInstance().post(act, url, VideoBannerBean.class, map, callBack);
    }

    @Override
    public void getVideoHomeList(Context act, final String adminId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("adminId", adminId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/homeList";
        YRequest.getInstance().post(act, url, VideoHomeListBean.class, map, callBack);
    }

    @Override
    public void getVideoList(Context act, final String categoryId, final String adminId, final String pageIndex, CallBack callback) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("categoryId", categoryId);
                map.put("adminId", adminId);
                map.put("pageIndex", pageIndex);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/list";
        YRequest.getInstance().post(act, url, VideoListBean.class, map, callback);
    }
}
