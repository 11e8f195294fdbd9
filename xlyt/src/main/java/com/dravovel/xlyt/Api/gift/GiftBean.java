/*
 * Single gift entry as listed in GiftListBean.con. It does not extend BaseBean, so it carries none
 * of BaseBean's fields. sendGift reads presentCost, presentIcon, presentId, presentName,
 * presentType, num, screenGif and showType from it. presentDes, presentUnit and moneyName are not
 * sent by that call.
 */
package com.dravovel.xlyt.Api.gift;

public class GiftBean {
	private String presentDes;
	/**
	 * Held as a String and encrypted as-is by sendGift, so any arithmetic on it needs parsing
	 * first.
	 */
	private String presentCost;
	private String presentIcon;
	private String presentId;
	private String presentName;
	private String presentType;
	private String presentUnit;
	private String moneyName;
	/**
	 * The quantity is a String, not a number, and sendGift passes it through String.valueOf.
	 */
	private String num;
	private String screenGif;
	/**
	 * The only int field; it reads 0 when absent and is turned into text before sending.
	 */
	private int showType;


	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getPresentDes() {
		return presentDes;
	}

	public void setPresentDes(String presentDes) {
		this.presentDes = presentDes;
	}

	public String getPresentCost() {
		return presentCost;
	}

	public void setPresentCost(String presentCost) {
		this.presentCost = presentCost;
	}

	public String getPresentIcon() {
		return presentIcon;
	}

	public void setPresentIcon(String presentIcon) {
		this.presentIcon = presentIcon;
	}

	public String getPresentId() {
		return presentId;
	}

	public void setPresentId(String presentId) {
		this.presentId = presentId;
	}

	public String getPresentName() {
		return presentName;
	}

	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}

	public String getPresentType() {
		return presentType;
	}

	public void setPresentType(String presentType) {
		this.presentType = presentType;
	}

	public String getPresentUnit() {
		return presentUnit;
	}

	public void setPresentUnit(String presentUnit) {
		this.presentUnit = presentUnit;
	}

	public String getMoneyName() {
		return moneyName;
	}

	public void setMoneyName(String moneyName) {
		this.moneyName = moneyName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getScreenGif() {
		return screenGif;
	}

	public void setScreenGif(String screenGif) {
		this.screenGif = screenGif;
	}
}
