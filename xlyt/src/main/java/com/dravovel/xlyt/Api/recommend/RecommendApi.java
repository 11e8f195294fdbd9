/*
 * Issues the recommendation requests: the index page, album lists, a section's "more" page and two
 * paged turn lists. Each method builds a parameter map through HttpMap and calls the YRequest
 * singleton with a URL under HttpClentLinkNet.BaseAddr and a bean class for parsing. It then
 * returns at once, and the result reaches the CallBack later. Most calls are POSTs; getZhuanjiList
 * is a GET whose arguments travel in the path.
 */
package com.dravovel.xlyt.Api.recommend;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class RecommendApi implements RecommendDao{

    @Override
    public void getRecommend(Context context, final String mobileId,  CallBack callBack) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("mobileId", mobileId);
                params.put("version", "3.4.6");
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/interactive/index",RecommendBean.class,map,callBack);
    }

    @Override
    public void getZhuanjiList(Context context, boolean isLocalCloumn, String atypeId, int pageIndex, CallBack callBack) {
        // Arguments go in the path, not the map. atypeId "12" with pageIndex 2 gives BaseAddr +
        // "/classification/channelAlbumDetail/list/12/2", and the "/radio" prefix replaces
        // "/classification" when isLocalCloumn is true.
        String url =  HttpClentLinkNet.BaseAddr + "/classification/channelAlbumDetail/list" + "/" + atypeId + "/" + pageIndex;
        if (isLocalCloumn)
            url = HttpClentLinkNet.BaseAddr + "/radio/channelAlbumDetail/list" + "/" + atypeId + "/" + pageIndex;
        // No keys are added here; whatever HttpMap.getMap supplies is sent with the GET.
        HashMap<String,String> map = HttpMap.getMap();
        YRequest.getInstance().get(context,url,ZhuanjiBean.class,map,callBack);
    }

    @Override
    public void getClickMore(Context context, final String categoryId, final int pageIndex, final String sectionId, final String type, final String userId, CallBack<ClickMoreBean> listener) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("categoryId", categoryId);
                // Joining with an empty string turns the int page into its decimal text.
                params.put("pageIndex", "" + pageIndex);
                params.put("sectionId", sectionId);
                params.put("type", type);
                params.put("userId", userId);
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/interactive/clickIndexMore",ClickMoreBean.class,map,listener);

    }

    @Override
    public void getTurnResourceList(Context context, final String pageIndex, final String resourceType, CallBack<FCAlbumSongListBean> listener) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("pageIndex", pageIndex);
                params.put("perPage", "20");
                params.put("resourceType", resourceType);
                // Falls back to Constants.MAC when the user id is null or empty, so appUserId is
                // filled from one of the two. getTurnNewsList repeats the same rule.
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId))
                    appUserId = Constants.MAC;
                params.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/interactive/getTurnResourceList",FCAlbumSongListBean.class,map,listener);
    }

    @Override
    public void getTurnNewsList(Context context, final String pageIndex, CallBack<FCNewsListBean> listener) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("pageIndex", pageIndex);
                params.put("perPage", "20");
                String appUserId = UserInfo.getUser().getId();
                if (TextUtils.isEmpty(appUserId))
                    appUserId = Constants.MAC;
                params.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/interactive/getTurnNewsList",FCNewsListBean.class,map,listener);

    }

}
