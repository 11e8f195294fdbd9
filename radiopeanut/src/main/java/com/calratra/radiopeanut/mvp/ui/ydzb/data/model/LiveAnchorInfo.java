package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 直播间主播实体类
 */
public class LiveAnchorInfo {

	public LiveHostInfo uid_info;

	public int lor;
	public String title;   // 标题
	public String status;  // 直播状态 0 正在直播， 1 主播掉线  2 心跳间隔大于5秒  3 流状态不正常 4 结束光圈动画

}
