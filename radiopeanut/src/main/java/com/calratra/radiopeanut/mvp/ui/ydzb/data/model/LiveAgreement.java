/*
 * Agreement list response: LiveAgreementItem entries plus error code and message.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import java.util.List;

public class LiveAgreement {

	public List<LiveAgreementItem> data;
	public int error_code;
	public String error_msg;
}
