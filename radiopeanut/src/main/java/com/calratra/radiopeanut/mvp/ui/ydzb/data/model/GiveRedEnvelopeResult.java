/*
 * Response after sending a red envelope: error fields and the envelope id.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class GiveRedEnvelopeResult {

	public int error_code; // 200
	public String error_msg;
	public String id;
}
