/*
 * Exposes ServiceApi endpoints for gifts, recharge, payment orders, rewards and score logs as
 * RxJava Observables. Each method fetches the ServiceApi service from the injected
 * IRepositoryManager and forwards its CommonParam unchanged. Nothing is held besides the manager,
 * so onDestroy has nothing to clean up.
 */
package com.calratra.radiopeanut.mvp.repository;

import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.reward.GiftList;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.modle.reward.PayExtData;
import com.calratra.radiopeanut.mvp.modle.reward.PayInfo;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeList;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.modle.reward.ScoreLog;
import com.calratra.radiopeanut.mvp.modle.reward.WealthInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RewardRepository implements IModel {

    /**
     * The only field; the constructor sets it and every method reads it.
     */
    private IRepositoryManager mManager;

    public RewardRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<ResponseBase<GiftList>> getGiftList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getGiftList(param);
    }

    public Observable<ResponseBase<RechargeList>> getRechargeList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRechargeList(param);
    }

    /**
     * reqRechargeOrder and getVipOrder both return PayInfo, so recharge orders and VIP orders come
     * back in the same payment model.
     */
    public Observable<PayInfo> reqRechargeOrder(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).reqRechargeOrder(param);
    }

    public Observable<PayInfo> getVipOrder(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getVipOrder(param);
    }

    /**
     * Untyped ResponseBase; no payload model is parsed from this response.
     */
    public Observable<ResponseBase> reward(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).reward(param);
    }

    /**
     * ShortVideoRepository.getRewardHistory calls this same ServiceApi method, so both
     * repositories receive the same RewardHistoryList model.
     */
    public Observable<ResponseBase<RewardHistoryList>> getRewardHistory(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRewardHistory(param);
    }

    public Observable<ResponseBase<WealthInfo>> getWealthInfo(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getWealthInfo(param);
    }

    public Observable<ResponseBase<List<ScoreLog>>> getScoreLogList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getScoreLogList(param);
    }

    /**
     * Forwards to ServiceApi.getNoticeMoenty, whose name differs from this method's; search for
     * that spelling when tracing the call.
     */
    public Observable<Mony> getMoneyNotice(CommonParam param){
        return  mManager.createRetrofitService(ServiceApi.class).getNoticeMoenty(param);
    }

    /**
     * Returns a list of PayExtData inside ResponseBase, not the RechargeList model that
     * getRechargeList uses.
     */
    public Observable<ResponseBase<List<PayExtData>>> getRechargeLog(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRechargeLog(param);
    }
}
