/*
 * Coin balance response: a coin count plus error code and message.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class UserBeansCount {

	public int coin;

	public int error_code;      // 200 为成功
	public String error_msg;    // 200 为成功
}
