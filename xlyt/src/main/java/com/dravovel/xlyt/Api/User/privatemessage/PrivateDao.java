/*
 * Contract for the private-message calls that PrivateApi implements. Every reply goes to an
 * untyped CallBack, and isAnchorperson is an int for the received-list call but a String in the
 * others.
 */
package com.dravovel.xlyt.Api.User.privatemessage;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface PrivateDao {
    void sendPrivateMessage(Context context,String content,String imgList,String isAnchorperson,String replyUserId,String voice,String voiceDuration,CallBack callBack);

    void getMyPrivateMessage(Context context, int isAnchorperson, String userId, CallBack callBack);

    void delMyPrivateMessage(Context context,String messageId, CallBack callBack);

    void getOnePrivateMessage(Context context,String replyUserId,String isAnchorperson,String fId, CallBack callBack);

}
