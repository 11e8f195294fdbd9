package com.dravovel.xlyt.Api.brokenews;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

/**
 * Contract for the news calls; every result is delivered through the typed CallBack.
 */
public interface BrokeNewsDao {

    /**
     * 广播动态
     * @param context
     * @param fId
     * @param userId
     * @param callBack
     */
    void getBrokeNewsList(Context context, String fId, String userId, CallBack<BrokeNewsListBean> callBack);

    /**
     * 我的广播
     * @param context
     * @param fId
     * @param userId
     * @param isAnchorperson
     * @param callBack
     */
    void getMyBrokeNewsList(Context context, String fId, String userId, String isAnchorperson, CallBack<BrokeNewsListBean> callBack);

    /**
     * 发布广播
     * @param context
     * @param brokeAutherId
     * @param brokeContent
     * @param brokeLogo
     * @param brokeTitle
     * @param isAnchorperson
     * @param callBack
     */
    void publishBrokeNews(Context context, String brokeAutherId, String brokeContent, String brokeLogo, String brokeTitle, String isAnchorperson, CallBack<BaseBean> callBack);

    /**
     * 获取详情
     * @param context
     * @param brokeId
     * @param userId
     * @param callBack
     */
    void getBrokeNewsDetail(Context context, String brokeId, String userId, CallBack<BrokeNewsDetailBean> callBack);

    /**
     * The reply is a plain BaseBean with no payload.
     */
    void deleteBrokeNews(Context context, String brokeId, CallBack<BaseBean> callBack);

}
