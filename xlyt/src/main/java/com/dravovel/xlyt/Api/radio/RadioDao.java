/*
 * Declares the five radio requests that RadioApi implements; each takes a Context, returns
 * nothing, and delivers its result only through the CallBack.
 */
package com.dravovel.xlyt.Api.radio;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

/**
 * 广播电台接口
 */

public interface RadioDao {

    /**
     * RadioApi sends classId and flag under the keys categoryId and categoryType.
     */
    void getRadioList(Context context, String appKey, int pageIndex, String classId, String flag, CallBack callBack);
    void dingRadio(Context context, String appKey, String broadcastId, String optType,String userId,CallBack callBack);
    void getProgramList(Context context, String appKey, String broadCastId, String startdate,String enddate,String userId,CallBack callBack);
    void getRadioDetail(Context context, String broadCastId, String userId, String radioStationId, CallBack<RadioDetailBean> callback);
    void getRadioDetailMore(Context context, String userId, String anchorId, String plateId, String type, CallBack<RadioDetailMoreBean> callback);
}
