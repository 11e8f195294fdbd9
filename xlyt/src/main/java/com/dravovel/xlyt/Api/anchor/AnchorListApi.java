package com.dravovel.xlyt.Api.anchor;

import android.content.Context;

import com.dravovel.xlyt.Api.anchor.bean.AnchorBgBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorColumnInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorFollowBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorProductListBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorListBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorTypeListBean;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.net.YRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Anchor requests: an anchor's page, programmes and posts, following, the followed list, the
 * anchors of a station, the fan list and the page background. Paged lists send the id of the
 * last item loaded ("0" for the first page) as fId.
 */
public class AnchorListApi implements AnchorListDao {

    @Override
    public void getAnchorColumnInfo(Context ctx, final String anchorId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/anchorColumnInfo", AnchorColumnInfo.class, map, callBack);
    }

    @Override
    public void getAnchorProductList(Context ctx, final String anchorId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/anchorProductList", AnchorProductListBean.class, map, callBack);
    }

    @Override
    public void followAnchor(Context ctx, final String anchorId, final String isFocus, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("isFocus", isFocus);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/followAnchor", AnchorFollowBean.class, map, callBack);
    }

    @Override
    public void myFollowAnchor(Context ctx, final String fId, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("fId", fId);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/myFollowAnchor", AnchorListBean.class, map, callBack);
    }

    @Override
    public void getAnchorDynamicList(Context ctx, final String anchorId, final String fId, final String userId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("fId", fId);
                map.put("userId", userId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/anchorDynamicList", AnchorDynamicListBean.class, map, callBack);
    }

    @Override
    public void getTurnHostList(Context ctx, final String fId, CallBack<FCAnchorListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("fId", fId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/turnHostList", FCAnchorListBean.class, map, callBack);
    }

    @Override
    public void getTurnHostTypeList(Context ctx, CallBack<FCAnchorTypeListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/turnHostTypeList", FCAnchorTypeListBean.class, map, callBack);
    }

    @Override
    public void getBroadcastAnchor(Context ctx, final String broadcastId, final String fId, final String userId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("fId", fId);
                map.put("userId", userId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/broadcastAnchorList", AnchorListBean.class, map, callBack);
    }

    @Override
    public void getBroadcastAnchorDynamicList(Context ctx, final String broadcastId, final String fId, final String userId, final String plateId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("fId", fId);
                map.put("userId", userId);
                map.put("plateId", plateId);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/broadcastAnchorDynamicList", AnchorDynamicListBean.class, map, callBack);
    }

    @Override
    public void getAnchorInfo(Context ctx, final String anchorId, final String userId, final String isAnchorperson, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("userId", userId);
                map.put("isAnchorperson", isAnchorperson);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/anchorInfo", AnchorInfo.class, map, callBack);
    }

    /** The fans of an anchor by what they gave: type "0" today, "1" this week, "2" in total. */
    public void getFansRankings(Context ctx, final String anchorId, final String type, CallBack<FansListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("type", type);
            }
        });
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + "/interactive/anchorFansList", FansListBean.class, map, callBack);
    }

    @Override
    public void changeAnchorBg(Context ctx, final String anchorId, YFile file, CallBack<AnchorBgBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        List<YFile> files = new ArrayList<>();
        files.add(file);
        YRequest.getInstance().setTimeOut(60).postFile(ctx, HttpClentLinkNet.BaseAddr + "/interactive/changeAnchorBg", AnchorBgBean.class, map, files, callBack);
    }
}
