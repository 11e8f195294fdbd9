/*
 * Sends the gift box requests to the server. Each method fills a parameter map inside an
 * HttpMap.Action callback, adds a /giftbox path to HttpClentLinkNet.BaseAddr, and posts it through
 * the YRequest singleton. The response class tells YRequest how to parse the reply for the
 * caller's CallBack. Requests identify the caller in one of two ways: getGiftBox and giftboxClick
 * send the device id Constants.MAC, while getCoupon and bingCoupon send the logged-in user's id
 * and fall back to the MAC. The methods keep no state of their own and read the shared Constants
 * at call time.
 */
package com.dravovel.xlyt.Api.giftbox;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class GiftBoxApi implements GiftBoxDao {

    @Override
    public void getGiftBox(Context ctx, CallBack<GiftBoxBean> callBack) {
        // getMap runs addParams to fill the map that is then posted; this callback is where the
        // request's own parameters go.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("deviceId", Constants.MAC);
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/giftbox/getGiftBox";

        // The reply is parsed as GiftBoxBean and delivered to callBack.
        YRequest.getInstance().post(ctx, url, GiftBoxBean.class, map, callBack);
    }

    @Override
    public void getCoupon(Context ctx, final String contentId, final String type, CallBack<CouponBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("contentId", contentId);
                map.put("type", type);
                // Both checks are needed: when isLogin is true but userMode is null, the MAC is
                // sent instead of calling getId on null.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/giftbox/coupon";
        YRequest.getInstance().post(ctx, url, CouponBean.class, map, callBack);
    }

    @Override
    public void bingCoupon(Context ctx, final String couponId, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("couponId", couponId);
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("userId", Constants.userMode.getId());
                } else {
                    map.put("userId", Constants.MAC);
                }
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/giftbox/binding";
        // Only a plain BaseBean is expected back, so the callback receives the common response
        // fields and no payload.
        YRequest.getInstance().post(ctx, url, BaseBean.class, map, callBack);
    }

    @Override
    public void giftboxClick(final String giftId, final String partType, final String partCount) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("deviceId", Constants.MAC);
                map.put("giftId", giftId);
                map.put("partType", partType);
                map.put("partCount", partCount);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/giftbox/appClick";
        // This two-argument post takes no Context, response class or callback, so the caller gets
        // no result from the click report.
        YRequest.getInstance().post(url, map);
    }
}
