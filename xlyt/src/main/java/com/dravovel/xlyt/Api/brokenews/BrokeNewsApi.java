/*
 * Sends the broadcast-news requests under /broke: listing all posts or one user's posts,
 * publishing, reading one post, and deleting one. Each method builds a string map with an
 * HttpMap.Action over its final arguments and posts it through YRequest, naming the class the
 * reply is parsed into. The two lists use BrokeNewsListBean, a single post uses
 * BrokeNewsDetailBean, and publish and delete use BaseBean. Detail and delete identify a post by
 * brokeId, the same field that BrokeNewsBean carries. The class keeps no fields.
 */
package com.dravovel.xlyt.Api.brokenews;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class BrokeNewsApi implements BrokeNewsDao {


    /**
     * 广播动态列表
     *
     * @param context
     * @param fId
     * @param userId
     * @param callBack
     */
    @Override
    public void getBrokeNewsList(final Context context, final String fId, final String userId, CallBack<BrokeNewsListBean> callBack) {
        // fId and userId are put as given. A HashMap accepts null values, so a null argument is
        // still stored under its key.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("fId", fId);
                params.put("userId", userId);
                // Only the two list requests add the fixed sysCode "FSYT". Publish, detail and
                // delete send no sysCode.
                params.put("sysCode", "FSYT");
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/broke/brokeNewsList",
                BrokeNewsListBean.class,
                params,
                callBack);


    }

    /**
     * 我的广播
     * @param context
     * @param fId
     * @param userId
     * @param isAnchorperson
     * @param callBack
     */
    @Override
    public void getMyBrokeNewsList(final Context context, final String fId, final String userId, final String isAnchorperson, CallBack<BrokeNewsListBean> callBack) {
        // The parameters match getBrokeNewsList apart from the extra isAnchorperson string. The
        // reply is parsed into the same BrokeNewsListBean type, from a different endpoint.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("fId", fId);
                params.put("userId", userId);
                params.put("isAnchorperson", isAnchorperson);
                params.put("sysCode", "FSYT");
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/broke/myBrokeNewsList",
                BrokeNewsListBean.class,
                params,
                callBack);

    }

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
    @Override
    public void publishBrokeNews(final Context context, final String brokeAutherId, final String brokeContent, final String brokeLogo, final String brokeTitle, final String isAnchorperson, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // The author comes from the brokeAutherId argument, not from any stored user
                // state, so the caller decides who is posting.
                params.put("brokeAutherId", brokeAutherId);
                params.put("brokeContent", brokeContent);
                // brokeLogo goes up as a single string, whereas BrokeNewsBean reads brokeLogo back
                // as a list of ImgListBean.
                params.put("brokeLogo", brokeLogo);
                params.put("brokeTitle", brokeTitle);
                params.put("isAnchorperson", isAnchorperson);
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/broke/publishBrokeNews",
                BaseBean.class,
                params,
                callBack);

    }

    /**
     * Detail sends the post id plus userId, and the reply wraps one BrokeNewsBean inside
     * BrokeNewsDetailBean.
     */
    @Override
    public void getBrokeNewsDetail(final Context context, final String brokeId, final String userId, CallBack<BrokeNewsDetailBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("brokeId", brokeId);
                params.put("userId", userId);
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/broke/brokeNewsDetail",
                BrokeNewsDetailBean.class,
                params,
                callBack);
    }

    @Override
    public void deleteBrokeNews(final Context context, final String brokeId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // Delete sends only brokeId, with no user id in the map.
                params.put("brokeId", brokeId);
            }
        });
        // The reply is plain BaseBean, so the callback receives no post data after deletion.
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/broke/deleteBrokeNews",
                BaseBean.class,
                params,
                callBack);
    }


}
