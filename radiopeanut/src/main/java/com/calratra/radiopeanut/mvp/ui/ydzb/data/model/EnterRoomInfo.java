package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * Reply to entering a room. Here viewer_count is an int, unlike the String in EnterLiveInfo.
 */
public class EnterRoomInfo {

	public int like_count;      // 点赞数量
	public int coin;            // 剩余量语币量
	public int intimacy;        // 亲密度
	public int viewer_count;    // 观看人数

	public int error_code;      // 200 为成功
	public String error_msg;    // 200 为成功
}
