/*
 * Contract for the message calls that MyMessageApi implements. The two count methods take
 * callbacks typed to their reply beans, while the two list methods take a raw CallBack.
 */
package com.dravovel.xlyt.Api.User.message;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface MyMessageDao {
    void getMyMessageList(Context context, int type, String userId, String anchorId, int pageIndex, CallBack callBack);

    void getMyNoticeList(Context context, String userId, String anchorId,  int pageIndex, CallBack callBack);

    void getNewMsgNum(Context context, int type, String userId, String anchorId, CallBack<NewMsgBean> callBack);

    void updateNewNum(Context context, int type, String userId, String anchorId, CallBack<BaseBean> callBack);
}
