/*
 * Sends the message-related requests: a page of messages, a page of notices, the new-message
 * counts, and the update of those counts. Each method fills a parameter map through an
 * HttpMap.Action and posts it to its own path under HttpClentLinkNet.BaseAddr, naming the bean
 * class the reply is read into. The only state they share is the firstInstallTime value stored in
 * SPUtils. The list, notice and count calls send it as installTime; the update call does not.
 */
package com.dravovel.xlyt.Api.User.message;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.solvitor.sdk.util.SPUtils;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class MyMessageApi implements MyMessageDao {


    @Override
    public void getMyMessageList(final Context context, final int type, final String userId, final String anchorId, final int pageIndex, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("type",String.valueOf(type));
                param.put("userId",userId);
                param.put("anchorId",anchorId);
                param.put("pageIndex",String.valueOf(pageIndex));
                // installTime is sent only for type 0; for any other type the map has no
                // installTime key at all. It is read from SPUtils when the map is filled, and an
                // empty string is sent if firstInstallTime was never stored.
                if (type==0){
                    param.put("installTime", SPUtils.getInstance(context).getString("firstInstallTime",""));
                }

            }
        });
        YRequest.getInstance().post(context,  HttpClentLinkNet.BaseAddr + "/message/list", MyMessageBean.class, params, callBack);
    }

    @Override
    public void getMyNoticeList(final Context context, final String userId, final String anchorId, final int pageIndex, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("userId",userId);
                param.put("anchorId",anchorId);
                param.put("pageIndex",String.valueOf(pageIndex));
                // Notices always carry installTime; this method takes no type that could leave it
                // out.
                param.put("installTime", SPUtils.getInstance(context).getString("firstInstallTime",""));
            }
        });
        YRequest.getInstance().post(context,  HttpClentLinkNet.BaseAddr + "/message/notice", MyNoticeBean.class, params, callBack);
    }

    /**
     * The reply is read into NewMsgBean, whose con lists a messageNum per type, and the callback
     * is typed to match.
     */
    @Override
    public void getNewMsgNum(final Context context, final int type, final String userId, final String anchorId, CallBack<NewMsgBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("type",String.valueOf(type));
                param.put("userId",userId);
                param.put("anchorId",anchorId);
                param.put("installTime", SPUtils.getInstance(context).getString("firstInstallTime",""));
            }
        });
        YRequest.getInstance().post(context,  HttpClentLinkNet.BaseAddr + "/message/newNum", NewMsgBean.class, params, callBack);

    }

    /**
     * Sends only the type and the two ids, with no installTime; the reply is a plain BaseBean
     * holding just the status fields.
     */
    @Override
    public void updateNewNum(final Context context, final int type, final String userId, final String anchorId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("type",String.valueOf(type));
                param.put("userId",userId);
                param.put("anchorId",anchorId);
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/message/updateNewNum", BaseBean.class, params, callBack);
    }
}
