/*
 * Posts two SMS requests through YRequest. sendSMS asks for a code and checkSMS submits the code
 * the user typed. Each builds its form map through HttpMap.getMap and reports to the caller's
 * CallBack typed to BaseBean. checkSMS repeats the businessType and phone keys next to randomCode.
 */
package com.dravovel.xlyt.Api.sms;

import android.content.Context;

import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * SMS codes: sends a code to a phone for a business (SMSType) and checks the code the user typed.
 */
public class SMSApi {

    public void sendSMS(Context context, final String businessType, final String phone, CallBack<BaseBean> callBack) {
        // The parameters are final because the anonymous Action reads them.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("businessType", businessType);
                map.put("phone", phone);
            }
        });
        // BaseBean.class is the result type handed to YRequest, matching CallBack<BaseBean>. Only
        // BaseBean's own members are available to the callback.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/sms/send", BaseBean.class, map, callBack);
    }

    public void checkSMS(Context context, final String businessType, final String phone, final String randomCode, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("businessType", businessType);
                map.put("phone", phone);
                map.put("randomCode", randomCode);
            }
        });
        // Same result type as sendSMS, so success or failure of the check must be read from
        // BaseBean itself.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/sms/check", BaseBean.class, map, callBack);
    }
}
