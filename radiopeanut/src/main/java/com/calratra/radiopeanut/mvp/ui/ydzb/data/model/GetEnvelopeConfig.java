/*
 * Red-envelope config response: score and coin strings, a count limit, a message and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class GetEnvelopeConfig {

	public String score;
	public String coin;
	public int max_num; // 红包个数上限
	public String msg;
	public String coin_num;
	public int error_code;
	public String error_msg;
}
