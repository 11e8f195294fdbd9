/*
 * Posts the private-message requests: sending one, listing the received ones, deleting one, and
 * loading a single conversation. Each method puts its arguments into a map through an
 * HttpMap.Action and posts it to a path under HttpClentLinkNet.BaseAddr, naming the reply bean.
 * The send and single-conversation calls do not take discussantId from the caller. They read
 * UserInfo.getAnchorpersonUserId() when the map is filled, so whatever that returns at that moment
 * is what gets sent.
 */
package com.dravovel.xlyt.Api.User.privatemessage;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class PrivateApi implements PrivateDao {


    @Override
    public void sendPrivateMessage(final Context context, final String content, final String imgList, final String isAnchorperson, final String replyUserId, final String voice, final String voiceDuration, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("content",content);
                param.put("discussantId",UserInfo.getAnchorpersonUserId());
                // imgList, voice and voiceDuration are passed through as strings unchanged; this
                // method does no formatting of them.
                param.put("imgList",imgList);
                param.put("isAnchorperson",isAnchorperson);
                param.put("replyUserId",replyUserId);
                param.put("voice",voice);
                param.put("voiceDuration",voiceDuration);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/privateMessage/send", BaseBean.class, params, callBack);
    }

    @Override
    public void getMyPrivateMessage(final Context context, final int isAnchorperson, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                // Here isAnchorperson is an int turned into its decimal string, so 1 becomes "1".
                // The send and single-conversation calls take it already as a String.
                param.put("isAnchorperson",String.valueOf(isAnchorperson));
                param.put("userId",userId);

            }
        });
        YRequest.getInstance().post(context,  HttpClentLinkNet.BaseAddr + "/privateMessage/myReceivePrivateMessage", MyPrivateMessageBean.class, params, callBack);

    }

    /**
     * Deletes by messageId alone; the reply is read as a plain BaseBean that holds only status
     * fields.
     */
    @Override
    public void delMyPrivateMessage(final Context context, final String messageId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("messageId",messageId);

            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/privateMessage/deleteReceivePrivateMessage", BaseBean.class, params, callBack);

    }

    /**
     * fId is sent as given, alongside replyUserId and the current UserInfo id; the reply is parsed
     * as OnePrivateMessageBean.
     */
    @Override
    public void getOnePrivateMessage(final Context context, final String replyUserId, final String isAnchorperson, final String fId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("discussantId", UserInfo.getAnchorpersonUserId());
                param.put("replyUserId", replyUserId);
                param.put("isAnchorperson", isAnchorperson);
                param.put("fId", fId);

            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/privateMessage/list", OnePrivateMessageBean.class, params, callBack);

    }
}
