/*
 * Response bean for the gift list: the con list of GiftBean entries, an integral balance with its
 * alias, and punishNum.
 */
package com.dravovel.xlyt.Api.gift;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class GiftListBean extends BaseBean {
	private List<GiftBean> con;
	private String integralBalance;
	private String integralAlias;
	/**
	 * A primitive int, so it reads 0 when the reply omits it; GiftResultBean carries a field of
	 * the same name.
	 */
	private int punishNum;

	public int getPunishNum() {
		return punishNum;
	}

	public void setPunishNum(int punishNum) {
		this.punishNum = punishNum;
	}

	public String getIntegralAlias() {
		return integralAlias;
	}

	public void setIntegralAlias(String integralAlias) {
		this.integralAlias = integralAlias;
	}

	public String getIntegralBalance() {
		return integralBalance;
	}

	public void setIntegralBalance(String integralBalance) {
		this.integralBalance = integralBalance;
	}

	public List<GiftBean> getCon() {
		return con;
	}

	public void setCon(List<GiftBean> con) {
		this.con = con;
	}
}
