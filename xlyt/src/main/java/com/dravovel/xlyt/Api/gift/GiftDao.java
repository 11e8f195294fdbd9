/*
 * Contract for the reward feature, implemented by GiftApi: list gifts, check the reward switch,
 * read anchor totals, create a payment order, send a gift and refund. Each method reports through
 * a typed CallBack instead of returning a value.
 */
package com.dravovel.xlyt.Api.gift;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;

public interface GiftDao {
	void getGiftList(Context context, String userId, String broadcastId, CallBack<GiftListBean> callBack);

	/**
	 * rewardAlipayTradeId is a separate argument, not part of ReqGiftSend, and GiftApi encrypts it
	 * before sending.
	 */
	void sendGift(Context context, String chargeType, ReqGiftSend reqGiftSend, String rewardAlipayTradeId, CallBack<GiftResultBean> callBack);

	void getRewardSwitch(Context context, String broadcastId, String anchorId, CallBack<RewardSwitchBean> callBack);

	void getAnchorAccountSum(Context context, String anchorId, String correlateId, String objectType, CallBack<RewardTotalBean> callBack);

	void createGiftOrder(Context context, String chargeType, String presentCost, String presentId, String presentName, String presentNum, CallBack<AlipayOrderBean> callBack);


	/**
	 * 支付宝退款
	 */
	void senRefund(Context context, String alipayId, String chargeAmount, CallBack<BaseBean> callBack);
}
