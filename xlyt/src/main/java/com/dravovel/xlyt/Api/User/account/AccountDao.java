/*
 * Declares the three account calls that AccountApi implements; each takes a Context and a user id,
 * and each delivers its result only through the CallBack, never as a return value.
 */
package com.dravovel.xlyt.Api.User.account;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface AccountDao {
    /*获取积分*/
    void getIntegralList(Context context, String userId, String fId, CallBack callBack);

    /*每日签到*/
    void integralChange(Context context, String userId, String integral, String integralType, String ruleId,
                        String ruleObjId, CallBack<SignBean> callBack);


    // 用户打赏列表
    void getUserTradeDetail(Context context, String userId, String fld, String moneyType, CallBack callBack);

}
