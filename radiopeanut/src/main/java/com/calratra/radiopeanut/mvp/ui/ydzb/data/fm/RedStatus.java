/*
 * Red-envelope status response: a state flag plus error code and message.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

public class RedStatus {

	public int state;   // 1 红包正常 0 红包已领完
	public int error_code;
	public String error_msg;
}
