/*
 * Declares the three classification requests that ClassificationApi implements, each taking a
 * Context and delivering its parsed result to a CallBack.
 */
package com.dravovel.xlyt.Api.classify;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

/**
 * @ClassName: ClassificationDao
 * @Description: 分类的接口
 */
public interface ClassificationDao {

    void getClassification(Context context, CallBack callBack);

    //获取旧版分类
    void getoldClassification(Context context, String id, CallBack callBack);

    // 获取分类详情
    void getClassificationDetail(Context context, String id, String providerCode, String appUserId, CallBack callBack);

}
