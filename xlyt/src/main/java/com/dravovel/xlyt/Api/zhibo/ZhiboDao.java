package com.dravovel.xlyt.Api.zhibo;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface ZhiboDao {

    /**
     * Requests the radio categories for one service category; the result arrives through the
     * callback.
     */
    void getZhiboList(Context context, int mserviceCategory, final CallBack cb);

    /**
     * 获取电台列表
     *
     * @param context
     * @param mserviceCategory
     * @param pageIndex
     * @param cb
     */
    void getZhiboInfoList(Context context, int mserviceCategory, int pageIndex, final CallBack cb);

}
