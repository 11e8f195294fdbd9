/*
 * Response bean that GiftApi.sendGift parses into, carrying order info, a total integral and
 * punishNum.
 */
package com.dravovel.xlyt.Api.gift;

import android.text.TextUtils;

import com.solvitor.sdk.net.BaseBean;

public class GiftResultBean extends BaseBean {
	private String orderInfo;
	private String totalIntegral;
	private int punishNum;

	public int getPunishNum() {
		return punishNum;
	}

	public void setPunishNum(int punishNum) {
		this.punishNum = punishNum;
	}

	public String getTotalIntegral() {
		// TextUtils.isEmpty is true for null and for a zero-length string, so either case reads as
		// "0", while "15" is returned unchanged.
		return TextUtils.isEmpty(totalIntegral) ? "0" : totalIntegral;
	}

	public void setTotalIntegral(String totalIntegral) {
		this.totalIntegral = totalIntegral;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
