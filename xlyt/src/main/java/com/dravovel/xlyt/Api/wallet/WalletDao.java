/*
 * Contract for the wallet requests that WalletApi implements. Every method takes a Context and
 * returns void, so results arrive only through the callback.
 */
package com.dravovel.xlyt.Api.wallet;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface WalletDao {
    /**
     * 获取积分规则
     * @param act
     * @param callBack
     */
    void getScoreRule(Context act, CallBack<ScoreRuleBean> callBack);
    void getCashRecord(Context act, String adminId, String appUserId, CallBack<CashRecordBean> callBack);

    void getWithDrawRecord(Context act, String adminId, String appUserId, String pageIndex, CallBack<WithDrawRecordBean> callBack);

    void updateAlipayAccount(Context act, String alipayAccount, String appUserId, String realName, CallBack<BaseBean> callBack);

    /**
     * The parameters are named smsCode, OldPwd, newPwd and mobile here. WalletApi sends them, in
     * that same order, as verificationCode, oldWithdrawalPass, withdrawalPass and withdrawalPhone.
     */
    void setWithDrawPwd(Context act, String appUserId, String smsCode, String OldPwd, String newPwd, String mobile, CallBack<BaseBean> callBack);

    void submitWithDraw(Context act, String alipayAccount, String appUserId, String withdrawalCash, CallBack<BaseBean> callBack);

    void getRefundList(Context act, String appUserId, String applyStatus, String pageIndex, CallBack<RefundListBean> callBack);
    void requestRefund(Context act, String appUserId, String applyType, String qaId, CallBack<RefundResultBean> callBack);

}
