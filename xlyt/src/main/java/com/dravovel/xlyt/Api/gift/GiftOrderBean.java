/*
 * Response bean holding an order number and a rewardAlipayTradeId, which has the same name as the
 * trade ID argument that GiftApi.sendGift encrypts. createGiftOrder parses into AlipayOrderBean,
 * not into this class.
 */
package com.dravovel.xlyt.Api.gift;

import com.solvitor.sdk.net.BaseBean;

public class GiftOrderBean extends BaseBean {
	private String alipayOrderNo;
	private String rewardAlipayTradeId;

	public String getAlipayOrderNo() {
		return alipayOrderNo;
	}

	public void setAlipayOrderNo(String alipayOrderNo) {
		this.alipayOrderNo = alipayOrderNo;
	}

	public String getRewardAlipayTradeId() {
		return rewardAlipayTradeId;
	}

	public void setRewardAlipayTradeId(String rewardAlipayTradeId) {
		this.rewardAlipayTradeId = rewardAlipayTradeId;
	}
}
