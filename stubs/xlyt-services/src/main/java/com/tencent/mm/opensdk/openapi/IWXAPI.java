// Stand-in for the WeChat SDK's IWXAPI: the app's link to WeChat (WXAPIFactory makes it).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat, whose answer comes back to the app's wxapi entry screen. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that opened the entry screen and gives it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
