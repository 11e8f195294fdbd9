/*
 * Sends the wallet requests: points rules, cash details, withdrawal history, withdrawal account
 * and password updates, withdrawal submission, and the refund list and refund application. Each
 * method builds a URL from HttpClentLinkNet.BaseAddr plus a fixed path, fills parameters through
 * an HttpMap.Action, and passes the map and a result class to YRequest, whose callback delivers
 * the parsed bean. Only getScoreRule uses get; every other method posts. No state is kept between
 * calls, and arguments go into the map as given, with no null or format checks.
 */
package com.dravovel.xlyt.Api.wallet;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class WalletApi implements WalletDao {

    @Override
    public void getScoreRule(Context act, CallBack<ScoreRuleBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/getIntegralRule";

        // The Action adds nothing, so the request carries only what getMap puts in the map by
        // itself.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
            }
        });
        // This is the only get call in the class; every other method here posts.
        YRequest.getInstance().get(act, url, ScoreRuleBean.class, map, callBack);
    }

    @Override
    public void getCashRecord(Context act, String adminId, String appUserId, CallBack<CashRecordBean> callBack) {

        String url = HttpClentLinkNet.BaseAddr + "/appUser/getCashDetailInfo";
        // adminId and appUserId are captured by the anonymous Action. Java requires captured
        // values to be effectively final, which holds because neither argument is reassigned.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("adminId", adminId);
                param.put("appUserId", appUserId);

            }
        });
        YRequest.getInstance().post(act, url, CashRecordBean.class, map, callBack);
    }

    @Override
    public void getWithDrawRecord(Context act, String adminId, String appUserId, String pageIndex, CallBack<WithDrawRecordBean> callBack) {

        String url = HttpClentLinkNet.BaseAddr + "/appUser/withdrawalRecords";
        // Same two ids as the cash details, and the page, sent to the withdrawal history path.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("appUserId", appUserId);
                param.put("adminId", adminId);
                param.put("pageIndex", pageIndex);

            }
        });
        YRequest.getInstance().post(act, url, WithDrawRecordBean.class, map, callBack);
    }

    @Override
    public void updateAlipayAccount(Context act, String alipayAccount, String appUserId, String realName, CallBack<BaseBean> callBack) {

        String url = HttpClentLinkNet.BaseAddr + "/appUser/updateWithdrawalAccount";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                // The account goes under the key payAccount, while submitWithDraw sends its
                // account argument under alipayAccount. Each key is what its own path receives, so
                // change them separately.
                param.put("payAccount", alipayAccount);
                param.put("appUserId", appUserId);
                param.put("realName", realName);

            }
        });
        // The result is parsed as plain BaseBean, so only the fields that class defines reach the
        // callback.
        YRequest.getInstance().post(act, url, BaseBean.class, map, callBack);
    }

    @Override
    public void setWithDrawPwd(Context act, String appUserId, String verificationCode, String oldWithdrawalPass, String withdrawalPass, String withdrawalPhone, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/setWithdrawalPass";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                // The verification code, both passwords and the phone all go in this one request.
                // HashMap accepts null values, so a null old password is put into the map
                // unchanged.
                param.put("appUserId", appUserId);
                param.put("verificationCode", verificationCode);
                param.put("oldWithdrawalPass", oldWithdrawalPass);
                param.put("withdrawalPass", withdrawalPass);
                param.put("withdrawalPhone", withdrawalPhone);
            }
        });
        YRequest.getInstance().post(act, url, BaseBean.class, map, callBack);

    }

    @Override
    public void submitWithDraw(Context act, String alipayAccount, String appUserId, String withdrawalCash, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/addWithdrawalRecord";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("alipayAccount", alipayAccount);
                param.put("appUserId", appUserId);
                // The amount is a String passed as given. This class does not check it against
                // withdrawMinCash or withdrawCash from CashRecordBean.
                param.put("withdrawalCash", withdrawalCash);
            }
        });
        YRequest.getInstance().post(act, url, BaseBean.class, map, callBack);
    }

    @Override
    public void getRefundList(Context act, String appUserId, String applyStatus, String pageIndex, CallBack<RefundListBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/iosApplyRefundList";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("appUserId", appUserId);
                param.put("applyStatus", applyStatus);
                param.put("pageIndex", pageIndex);
                // perPage is fixed at "10000" on every call and is not a method parameter; only
                // pageIndex comes from the caller.
                param.put("perPage", "10000");
            }
        });
        YRequest.getInstance().post(act, url, RefundListBean.class, map, callBack);
    }

    @Override
    public void requestRefund(Context act, String appUserId, String applyType, String qaId, CallBack<RefundResultBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/appUser/iosApplyRefund";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> param) {
                param.put("appUserId", appUserId);
                param.put("applyType", applyType);
                // qaId and applyType are passed through as given, and the answer is parsed as
                // RefundResultBean rather than plain BaseBean.
                param.put("qaId", qaId);
            }
        });
        YRequest.getInstance().post(act, url, RefundResultBean.class, map, callBack);
    }
}
