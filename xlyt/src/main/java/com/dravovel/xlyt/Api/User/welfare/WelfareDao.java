/*
 * Contract that WelfareApi implements, fixing the reply types as WelfareBean for the list and
 * BaseBean for the exchange.
 */
package com.dravovel.xlyt.Api.User.welfare;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface WelfareDao {

    void getMyWelfarelList(Context context, CallBack<WelfareBean> callBack);

    void exchangeWelfare(Context context, String exchangeAddress, String exchangeUserName, String exchangeUserPhone, int welfareId, CallBack<BaseBean> callBack);

}
