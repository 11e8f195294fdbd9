/*
 * Builds parameter maps for three account endpoints and posts them through the YRequest singleton,
 * which hands the parsed reply to the caller's CallBack. Each method fills its map inside an
 * anonymous HttpMap.Action and joins an endpoint path onto HttpClentLinkNet.BaseAddr. It also
 * names the bean class the reply is parsed into. The class keeps no state besides that base
 * address.
 */
package com.dravovel.xlyt.Api.User.account;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class AccountApi implements AccountDao {
    /**
     * Same value as HttpClentLinkNet.BaseAddr; only getIntegralList reads it, while the other
     * methods use the constant directly.
     */
    private static final String favouriteUrl = HttpClentLinkNet.BaseAddr;

    @Override
    public void getIntegralList(Context context, final String userId, final String fId, CallBack callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("fId", fId);
                // 平台系统标识
                map.put("sysCode", "FSYT");


            }
        });

        // The reply is parsed into IntegralListBean even though callBack is untyped.
        YRequest.getInstance().post(context, favouriteUrl + "/integral/getIntegralInfo", IntegralListBean.class, map, callBack);
    }

    @Override
    public void integralChange(Context context, final String userId, final String integral, final String integralType, final String ruleId, final String ruleObjId, CallBack<SignBean> callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("integral", integral);
                map.put("integralType", integralType);
                map.put("ruleId", ruleId);
                map.put("ruleObjId", ruleObjId);
                // Same platform code as getIntegralList; getUserTradeDetail sends none.
                map.put("sysCode", "FSYT");

            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/integral/IntegralChange";
        YRequest.getInstance().post(context, url, SignBean.class, map, callBack);
    }


    // 用户打赏列表
    @Override
    public void getUserTradeDetail(Context context, final String userId, final String fld, final String moneyType, CallBack callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                // Sent under the key fld, not fId as in getIntegralList.
                map.put("fld", fld);
                map.put("moneyType", moneyType);


            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/reward/getUserTradeDetail";
        // The reply is parsed into RewardListBean, which carries its total, its unit and the
        // record list.
        YRequest.getInstance().post(context, url, RewardListBean.class, map, callBack);
    }
}
