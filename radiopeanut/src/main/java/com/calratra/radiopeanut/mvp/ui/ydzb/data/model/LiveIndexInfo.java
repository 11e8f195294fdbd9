/*
 * Live home page response: recommended hosts, notice, live and vod item lists, a room count, a
 * max_id, a text and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import java.util.List;

public class LiveIndexInfo {

	public int error_code;
	public String error_msg;
	public int max_id;  // 动态内容的最大id，之后传给服务器,
	public int allow;    //'  banner滚动是否打开 1开 /0 关
	public int live_count;  //直播间总数
	public String text;
	public List<LiveHostInfo> recommend;
	public List<LiveItemInfo> notice;
	public List<LiveItemInfo> live;
	public List<LiveItemInfo> vod; //  录播直播
}
