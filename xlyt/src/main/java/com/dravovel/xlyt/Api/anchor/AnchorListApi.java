/*
 * Turns each call into one POST request. It builds a parameter map through HttpMap.getMap, whose
 * Action callback puts the method's arguments under fixed keys. It then hands the map, the full
 * address and a bean class to the shared YRequest instance, and the answer reaches the caller only
 * through the CallBack. Nothing is cached or kept between calls and no argument is checked, so a
 * null argument is put into the map as it is. changeAnchorBg differs by sending a file through
 * postFile, and getFansRankings sends nothing itself but passes the call on to RankApi.
 */
package com.dravovel.xlyt.Api.anchor;

import android.content.Context;

import com.dravovel.xlyt.Api.anchor.bean.AnchorBgBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorColumnInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorFollowBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorInfo;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorProductListBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorListBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorTypeListBean;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.Api.rank.RankApi;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.net.YRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AnchorListDao: anchors, their albums, programmes and posts, following them, each
 * posted to a path under HttpClentLinkNet.BaseAddr + "/anchor".
 */
public class AnchorListApi implements AnchorListDao {

    /** The albums of the anchor (answers an AnchorColumnInfo). */
    @Override
    public void getAnchorColumnInfo(Context context, final String anchorId, CallBack callBack) {
        // The parameters are declared final because the anonymous Action reads them inside
        // addParams.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        // AnchorColumnInfo.class is handed to post along with the map. The CallBack is raw, so
        // nothing at compile time ties its type to that class.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/columnInfo", AnchorColumnInfo.class, map, callBack);
    }

    /** The programmes of the anchor (answers an AnchorProductListBean). */
    @Override
    public void getAnchorProductList(Context context, final String anchorId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/productList", AnchorProductListBean.class, map, callBack);
    }

    /** Follows (isFocus "1") or unfollows the anchor; the answer carries the focus icon and the fan count. */
    @Override
    public void followAnchor(Context context, final String anchorId, final String isFocus, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // isFocus is passed as given, and the method does not limit it to any set of
                // values.
                map.put("isFocus", isFocus);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/follow", AnchorFollowBean.class, map, callBack);
    }

    /** A page (below fId) of the anchors the user follows (answers an AnchorListBean). */
    @Override
    public void myFollowAnchor(Context context, final String fId, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // fId is sent unchanged, and the method keeps no paging state. The caller must
                // track which fId to send for each next page.
                map.put("fId", fId);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/myFollow", AnchorListBean.class, map, callBack);
    }

    /** A page (below fId) of the anchor's posts (answers an AnchorDynamicListBean). */
    @Override
    public void getAnchorDynamicList(Context context, final String anchorId, final String fId, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // fId and appUserId go under the same keys that myFollowAnchor and
                // getBroadcastAnchor use, all sent as Strings.
                map.put("fId", fId);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/dynamicList", AnchorDynamicListBean.class, map, callBack);
    }

    /** A page of the anchors of the shortcut list. */
    @Override
    public void getTurnHostList(Context context, final String fid, CallBack<FCAnchorListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The page value is sent under the key "fid" in lowercase, unlike the "fId" of the
                // other paged calls here.
                map.put("fid", fid);
            }
        });
        // Unlike the raw callbacks above, this CallBack is typed with FCAnchorListBean, matching
        // the class passed to post.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/turnHostList", FCAnchorListBean.class, map, callBack);
    }

    /** The kinds of anchors of the shortcut list. */
    @Override
    public void getTurnHostTypeList(Context context, CallBack<FCAnchorTypeListBean> callBack) {
        // No arguments are needed, so the map comes from the no-argument getMap, with no Action.
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/turnHostTypeList", FCAnchorTypeListBean.class, map, callBack);
    }

    /** A page of a station's anchors (answers an AnchorListBean). */
    @Override
    public void getBroadcastAnchor(Context context, final String broadcastId, final String fId, final String appUserId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("fId", fId);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/broadcastAnchor", AnchorListBean.class, map, callBack);
    }

    /** A page of the posts of a station's anchors (answers an AnchorDynamicListBean). */
    @Override
    public void getBroadcastAnchorDynamicList(Context context, final String broadcastId, final String fId, final String appUserId, final String plateId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("fId", fId);
                map.put("appUserId", appUserId);
                // plateId is added on top of the keys that getBroadcastAnchor sends, and it is put
                // into the map even when null.
                map.put("plateId", plateId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/broadcastDynamicList", AnchorDynamicListBean.class, map, callBack);
    }

    /** An anchor's page (answers an AnchorInfo). */
    @Override
    public void getAnchorInfo(Context context, final String anchorId, final String appUserId, final String isAnchorperson, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("appUserId", appUserId);
                // isAnchorperson is a String, matching the String field of that name in
                // PrivateMessageItem.
                map.put("isAnchorperson", isAnchorperson);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/anchor/info", AnchorInfo.class, map, callBack);
    }

    /** Uploads a new background picture for the anchor's page. */
    @Override
    public void changeAnchorBg(Context context, final String anchorId, YFile file, CallBack<AnchorBgBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        // postFile takes a list, so the single file is wrapped in a new one-element ArrayList. A
        // null file would still be added as one element.
        List<YFile> files = new ArrayList<>();
        files.add(file);
        // The timeout is set to 60 through setTimeOut, chained on the shared instance before the
        // upload starts. None of the other calls in this class call setTimeOut.
        YRequest.getInstance().setTimeOut(60).postFile(context, HttpClentLinkNet.BaseAddr + "/anchor/changeBg", AnchorBgBean.class, map, files, callBack);
    }

    /**
     * The first page of the fans who gave the anchor the most score gifts; type "0" today, "1"
     * this week, any other the whole time (the rankings of RankApi).
     */
    public void getFansRankings(Context context, String anchorId, String type, CallBack<FansListBean> callBack) {
        // Maps type to a period by exact match: "0" gives "day" and "1" gives "week". Anything
        // else, including "2" or null, gives "total", because "0".equals(null) returns false
        // rather than throwing.
        String period = "0".equals(type) ? "day" : "1".equals(type) ? "week" : "total";
        // The 0 and "JF" arguments are fixed, so only anchorId and the period vary between calls.
        // The CallBack is handed to RankApi unchanged.
        new RankApi().getFansRankings(context, 0, anchorId, period, "JF", callBack);
    }
}
