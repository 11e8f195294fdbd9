/*
 * One red-envelope receipt: the receiving user, the amount field and a time string.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

public class RedItem {

	public UserBean user_info;  // 头像，
	public String amount; // 红包个数
	public String time; // 时间
}
