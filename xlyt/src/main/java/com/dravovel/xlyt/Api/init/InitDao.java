/*
 * Declares six start-up queries. Each takes a Context and delivers a typed bean, such as InitBean
 * or SystemMenuBean, through a CallBack; getSwitch and getCategoryList also take an int selector.
 */
package com.dravovel.xlyt.Api.init;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface InitDao {
    void init(Context ctx, CallBack<InitBean> callBack);

    void getSwitch(Context ctx, int switchType, CallBack<SwitchBean> callBack);

    void getCategoryList(Context ctx, int channelId, CallBack<CategoryBean> callBack);

    void getSystemMenu(Context ctx, CallBack<SystemMenuBean> callBack);


    void getScoreName(Context ctx, CallBack<ScoreNameBean> callBack);


    void getSystemSwitch(Context ctx, CallBack<SystemSwitchBean> callBack);
}
