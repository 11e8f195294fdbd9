package com.dravovel.xlyt.Api.redpaper;

import android.content.Context;

import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Anchors' red packets: send one (redgiftbagType "0" paid from the score at once, "1" with money
 * through an order and a pay notice), grab a share of an anchor's open packet, the anchor's current
 * packet with who grabbed it, revoke it, and the anchor's history paged by the last id.
 */
public class RedpaperApi {

    public void sendRedpaper(Context context, final String chargeType, final String anchorId, final String anchorIcon,
                             final String anchorName, final String levelIcon, final String broadcastId, final String amount,
                             final String redgiftbagName, final String sendNum, final String adLinkUrl, final String adLogoUrl,
                             final String redgiftbagType, CallBack<AlipayOrderBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeType", chargeType);
                map.put("anchorId", anchorId);
                map.put("anchorIcon", anchorIcon);
                map.put("anchorName", anchorName);
                map.put("levelIcon", levelIcon);
                map.put("broadcastId", broadcastId);
                map.put("amount", amount);
                map.put("redgiftbagName", redgiftbagName);
                map.put("sendNum", sendNum);
                map.put("adLinkUrl", adLinkUrl);
                map.put("adLogoUrl", adLogoUrl);
                map.put("redgiftbagType", redgiftbagType);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/send", AlipayOrderBean.class, map, callBack);
    }

    public void getRedpaper(Context context, final String anchorId, final String userId, CallBack<GetRedpaperBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("userId", userId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/get", GetRedpaperBean.class, map, callBack);
    }

    public void getRedpaperDetail(Context context, final String anchorId, CallBack<ReadpaperBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/detail", ReadpaperBean.class, map, callBack);
    }

    public void revokeRedpaper(Context context, final String redgiftbagId, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("redgiftbagId", redgiftbagId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/revoke", BaseBean.class, map, callBack);
    }

    public void getRedpaperHistory(Context context, final String anchorId, final String fId, final String pageIndex,
                                   CallBack<RedpaperHistoryBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("fId", fId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/history", RedpaperHistoryBean.class, map, callBack);
    }
}
