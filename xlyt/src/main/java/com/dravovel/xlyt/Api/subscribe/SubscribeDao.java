/*
 * Declares the subscription operations that SubscribeApi performs: adding and removing a resource
 * by id and type, listing subscribed albums and columns, and checking one resource, each reporting
 * through a callback.
 */
package com.dravovel.xlyt.Api.subscribe;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

/**
 * 订阅
 */

public interface SubscribeDao {

    void addSubscribe(Context context,

                      String resourceId, String type, CallBack<BaseBean> callBack);

    void removeSubscribe(Context context,
                         String resourceId, String type, CallBack<BaseBean> callBack);

    void getSubscribeAlbumList(Context context, CallBack<SubAlbumBean> callBack);

    void getSubscribeColumnList(Context context, CallBack<SubColumnBean> callBack);

    void columnIsSubscribed(Context context, String resourceId, String type, CallBack<BaseBean> callBack);

}
