/*
 * Response bean for appraise requests: BaseBean fields plus an int object value, which reads 0
 * when never set.
 */
package com.dravovel.xlyt.Api.flower;

import com.solvitor.sdk.net.BaseBean;

public class FlowerBean extends BaseBean {
	private int object;

	public int getObject() {
		return String.valueOf(object).equals("null") ? 0 : object;
	}

	public void setObject(int object) {
		this.object = object;
	}
}
