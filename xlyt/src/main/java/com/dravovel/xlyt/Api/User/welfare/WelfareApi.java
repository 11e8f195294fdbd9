/*
 * Sends the two welfare requests: fetching the current user's welfare list, and exchanging one
 * welfare item for a delivery address, name and phone. Each method fills a string map through an
 * HttpMap.Action and then posts it with YRequest to a path under HttpClentLinkNet.BaseAddr. Both
 * methods take appUserId from UserInfo.getUser(), never from an argument. The reply is parsed as
 * WelfareBean or BaseBean and handed to the caller's typed CallBack. The class keeps no fields, so
 * each call stands alone.
 */
package com.dravovel.xlyt.Api.User.welfare;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class WelfareApi implements WelfareDao {


    @Override
    public void getMyWelfarelList(final Context context, final CallBack<WelfareBean> callBack) {
        // The arguments are declared final because the anonymous Action reads them, and Java
        // requires captured locals to be final. The user id is fetched inside addParams rather
        // than passed in by the caller.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // While no user is logged in, UserInfo.getUser() is the guest with the device id.
                params.put("appUserId", UserInfo.getUser().getId());
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/appUser/getMyWelfarelList",
                WelfareBean.class,
                params,
                callBack);

    }

    /**
     * The address, name and phone are put exactly as given. A HashMap accepts null values, so a
     * null argument is still stored under its key.
     */
    @Override
    public void exchangeWelfare(final Context context, final String exchangeAddress, final String exchangeUserName, final String exchangeUserPhone, final int welfareId, final CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appUserId", UserInfo.getUser().getId());
                params.put("exchangeAddress", exchangeAddress);
                params.put("exchangeUserName", exchangeUserName);
                params.put("exchangeUserPhone", exchangeUserPhone);
                // welfareId + "" turns the int into its decimal string, so 7 becomes "7", because
                // the map holds only strings.
                params.put("welfareId", welfareId + "");
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/appUser/exchangeWelfare",
                BaseBean.class,
                params,
                callBack);
    }


}
