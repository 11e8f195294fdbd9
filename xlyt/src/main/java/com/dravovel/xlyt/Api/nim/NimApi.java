/*
 * Asks the server for a chat account for a device id. createUser puts mobileId into a form map,
 * posts it to the /nim/createUser path and lets YRequest parse the reply into NimUserBean, which
 * reaches the caller through callBack rather than as a return value.
 */
package com.dravovel.xlyt.Api.nim;

import android.content.Context;

import com.dravovel.xlyt.Api.nim.mode.NimUserBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * The chat (IM) account of a user or of a guest device: the server creates it on first use and
 * answers its accid and token.
 */
public class NimApi {

    public void createUser(Context context, final String mobileId, CallBack<NimUserBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // HashMap takes null values, so a null mobileId is put as it is; nothing here
                // checks it.
                map.put("mobileId", mobileId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/nim/createUser", NimUserBean.class, map, callBack);
    }
}
