/*
 * Every public method builds a parameter map with HttpMap.getMap, adding switchType or channelId
 * through an anonymous Action when needed. It then hands the map to the private post, which
 * prefixes HttpClentLinkNet.BaseAddr and names the reply bean class for YRequest. Replies reach
 * the caller only through the CallBack; no method returns a value or keeps state.
 */
package com.dravovel.xlyt.Api.init;

import android.content.Context;

import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Implements InitDao: the start data (splash), the switches, the tab menu, the points name and the
 * categories, each posted to a path under HttpClentLinkNet.BaseAddr.
 */
public class InitApi implements InitDao {

    /**
     * The single place the base address is joined to a path, so each path passed in must start
     * with "/".
     */
    private void post(Context ctx, String path, Class<?> cls, HashMap<String, String> map, CallBack callBack) {
        YRequest.getInstance().post(ctx, HttpClentLinkNet.BaseAddr + path, cls, map, callBack);
    }

    @Override
    public void init(Context ctx, CallBack<InitBean> callBack) {
        post(ctx, "/system/init", InitBean.class, HttpMap.getMap(), callBack);
    }

    @Override
    public void getSwitch(Context ctx, final int switchType, CallBack<SwitchBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // switchType is final so the anonymous Action can read it; the int goes out as its
                // decimal text, so 3 becomes "3".
                map.put("switchType", String.valueOf(switchType));
            }
        });
        post(ctx, "/system/switch", SwitchBean.class, map, callBack);
    }

    @Override
    public void getCategoryList(Context ctx, final int channelId, CallBack<CategoryBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Same pattern as getSwitch: channelId is sent as decimal text, and a negative id
                // would go out with its minus sign, unchecked.
                map.put("channelId", String.valueOf(channelId));
            }
        });
        post(ctx, "/system/categoryList", CategoryBean.class, map, callBack);
    }

    @Override
    public void getSystemMenu(Context ctx, CallBack<SystemMenuBean> callBack) {
        post(ctx, "/system/menu", SystemMenuBean.class, HttpMap.getMap(), callBack);
    }

    @Override
    public void getScoreName(Context ctx, CallBack<ScoreNameBean> callBack) {
        post(ctx, "/system/scoreName", ScoreNameBean.class, HttpMap.getMap(), callBack);
    }

    @Override
    public void getSystemSwitch(Context ctx, CallBack<SystemSwitchBean> callBack) {
        post(ctx, "/system/systemSwitch", SystemSwitchBean.class, HttpMap.getMap(), callBack);
    }
}
