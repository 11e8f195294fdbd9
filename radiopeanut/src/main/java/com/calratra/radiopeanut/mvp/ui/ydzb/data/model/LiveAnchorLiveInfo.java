/*
 * Pairs an anchor's LiveHostInfo with the LiveRoomInfo of the show.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 主播开播的信息
 */
public class LiveAnchorLiveInfo {

	public LiveHostInfo uid_info;
	public LiveRoomInfo show_info;

}
