/*
 * Every method follows one pattern. It hands HttpMap.getMap an anonymous Action whose addParams
 * writes the call's arguments into a map. Then YRequest.getInstance().post sends that map to a
 * fixed path, naming the class the answer is read as and passing along the caller's CallBack. No
 * state is kept between calls, so the methods may be called in any order. The arguments are
 * declared final so the anonymous Action can read them.
 */
package com.dravovel.xlyt.Api.redpaper;

import android.content.Context;

import com.dravovel.xlyt.Api.redpaper.GetRedpaperBean;
import com.dravovel.xlyt.Api.redpaper.ReadpaperBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperHistoryBean;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Implements RedpaperDao: an anchor's red packets (points or money) sent, grabbed, revoked and
 * listed, each posted to a path under HttpClentLinkNet.BaseAddr + "/redgiftbag".
 */
public class RedpaperApi implements RedpaperDao {

    /** Grabs the anchor's current red packet for the user (answers a GetRedpaperBean). */
    @Override
    public void getRedpaper(Context context, final String anchorId, final String userId, CallBack callBack) {
        // HashMap accepts null values, so a null anchorId or userId is not caught here.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("userId", userId);
            }
        });
        // GetRedpaperBean.class is the type named for this path's answer. Code in the caller's
        // CallBack that reads the answer depends on that type staying in step with it.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/get", GetRedpaperBean.class, map, callBack);
    }

    /**
     * Sends a red packet of points (redgiftbagType "0") or money ("1", left unpaid until payNotice) to be shared by
     * sendNum grabbers. The arguments are in the order SendRedPacketFragment passes them.
     */
    @Override
    public void sendRedpaper(Context context, final String payType, final String anchorId, final String anchorIcon, final String anchorName, final String levelIcon, final String broadcastId, final String amount, final String redgiftbagName, final String sendNum, final String adLinkUrl, final String adLogoUrl, final String redgiftbagType, CallBack callBack) {
        // There are twelve keys, one for each argument except context and callBack. The keys are
        // the names sent, so renaming a parameter changes nothing sent, but renaming a key changes
        // the request.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("payType", payType);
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
        // The same AlipayOrderBean type is named for the answer whatever value redgiftbagType has.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/send", AlipayOrderBean.class, map, callBack);
    }

    /**
     * Posts only the packet id to /redgiftbag/delete and names plain BaseBean as the answer type.
     * The caller therefore gets no fields beyond what BaseBean holds.
     */
    @Override
    public void deleteRedpaper(Context context, final String redgiftbagId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("redgiftbagId", redgiftbagId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/delete", BaseBean.class, map, callBack);
    }

    /** Takes back what nobody grabbed yet. */
    @Override
    public void revokeRedpaper(Context context, final String redgiftbagId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("redgiftbagId", redgiftbagId);
            }
        });
        // This has the same shape as deleteRedpaper, with one id and a BaseBean answer, and only
        // the path differs. Swapping the two paths would swap what each method does.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/revoke", BaseBean.class, map, callBack);
    }

    /** A page of the anchor's red packets (answers a RedpaperHistoryBean). */
    @Override
    public void getRedpaperHistory(Context context, final String anchorId, final String fId, final String pageIndex, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // fId and pageIndex are passed as Strings without checks. pageIndex is neither
                // converted nor bounded here, so paging rules rest with the caller and the
                // service.
                map.put("fId", fId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/history", RedpaperHistoryBean.class, map, callBack);
    }

    /** A red packet with who grabbed how much (answers a ReadpaperBean). */
    @Override
    public void getRedpaperDetail(Context context, final String redgiftbagId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("redgiftbagId", redgiftbagId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/redgiftbag/detail", ReadpaperBean.class, map, callBack);
    }
}
