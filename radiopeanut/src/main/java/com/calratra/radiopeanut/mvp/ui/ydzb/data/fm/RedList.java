/*
 * Red-envelope receipt list response: RedItem entries, totals, a type, the receive count and error
 * fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import java.util.List;

public class RedList {

	public List<RedItem> list;
	public String total; // 共收到红包个数
	public int type;
	public String receive_num;
	public int error_code;
	public String error_msg;
}
