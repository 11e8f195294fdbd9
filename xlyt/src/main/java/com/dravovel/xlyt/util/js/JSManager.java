/*
 * Handles JSON requests from web page script: handleRequest parses the payload, then either runs a
 * share through PlayWxShareUtil or stores a share config on this instance for later shares.
 * getInstance builds a new object on every call, so a config stored by setShareConfig is only seen
 * by share calls made on that same instance.
 */
package com.dravovel.xlyt.util.js;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;

import java.util.HashMap;

public class JSManager {
    private JSShareBean jsShareBean;

    private JSManager() {

    }

    public static JSManager getInstance() {
        return new JSManager();
    }

    public JSShareBean getJsShareBean() {
        return jsShareBean;
    }

    public void setJsShareBean(JSShareBean jsShareBean) {
        this.jsShareBean = jsShareBean;
    }

    /**
     * The url argument is parsed as JSON; an empty string or a missing methodName does nothing,
     * and unknown method names are ignored.
     */
    public void handleRequest(final Context context, String url, final HashMap<String, String> map, CallBack callBack) {
        if (!TextUtils.isEmpty(url)) {
            JSBaseBean jsBaseBean = new Gson().fromJson(url, JSBaseBean.class);
            String methodName = jsBaseBean.getMethodName();
            if (!TextUtils.isEmpty(methodName)) {
                if ("share".equals(methodName)) {
                    share(context,map,callBack);
                } else if ("setShareConfig".equals(methodName)) {
                    JSShareBean jsShareBean = new Gson().fromJson(url, JSShareBean.class);
                    setJsShareBean(jsShareBean);
                }
            }
        }
    }

	/**
	 * map must hold integer strings under channel and type, because a missing or non-numeric value
	 * makes Integer.parseInt throw. The stored share config, null if none was set, is passed along
	 * with callBack.
	 */
	public void share(final Context context,final  HashMap<String, String> map, CallBack callBack) {
		PlayWxShareUtil.getInstance(context).jsWebShare(jsShareBean,
				Integer.parseInt(map.get("channel")),        // 分享平台
				map.get("id"),        // 文件ID
				Integer.parseInt(map.get("type")),        // 分享数据类型
				new ShareUtil.OnPlatformClickListener() {
					@Override
					public void onPlatformClick() {
						// Logs a share action for the file id when the user picks a platform.
						AppUserRecord
								.record(context,
										AppUserRecord.ActionType.SHARE,
										map.get("id"),
										"", AppUserRecord.ObjType.EVENT);
					}
				}, callBack);
	}

    public interface CallBack {
        void onCallBack(String outJson);
    }
}
