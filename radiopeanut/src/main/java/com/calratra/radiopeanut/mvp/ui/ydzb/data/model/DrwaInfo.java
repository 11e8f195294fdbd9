/*
 * Draw info response: remaining draw count, title, prize and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class DrwaInfo {

	public int chou; // 剩余抽奖次数
	public String title;
	public String prize;
	public int error_code;
	public String error_msg;
	@Override
	public String toString() {
		return "DrwaInfo{" +
				"chou=" + chou +
				", title='" + title + '\'' +
				", prize='" + prize + '\'' +
				'}';
	}
}
