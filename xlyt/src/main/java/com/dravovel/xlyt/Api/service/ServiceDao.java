/*
 * Contract for the feedback, update-check and share-configuration requests. Each implementation
 * reports its reply through the typed callback, for example UpdateBean for the update check and
 * BaseBean for feedback.
 */
package com.dravovel.xlyt.Api.service;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface ServiceDao {

    /***
     * 意见反馈
     */
    void feedBack(Context mContext, String content, String userId, String imgList,
                  CallBack<BaseBean> callBack);

    /***
     * 获取App更新内容信息
     */
    void getUpdateInfo(Context mContext, CallBack<UpdateBean> CallBack);

    //分享配置信息
    void getShareInfo(Context mContext, String shareType, String shareId, String version, CallBack<ShareInfoBean> callBack);
}
