/*
 * Start-live response: room, push and share URLs, coins earned, an int live_id and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

public class StartLiveInfo {

	public String room_id;
	public String push_url;
	public String share_url;
	public int coin;        // 获得的语币

	public int error_code;
	public String error_msg;

	public int live_id;
}
