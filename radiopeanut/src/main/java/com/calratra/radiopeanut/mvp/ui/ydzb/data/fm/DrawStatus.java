package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

/**
 * Draw state reply. The known codes are listed in the block comment below.
 */
public class DrawStatus {

	public int draw_id;
	public int state;//0:等待抽奖;1:已核对
	public int error_code;
	public String error_msg;

/*	code = 0; msg = 请求成功 draw_id= ……  抽奖名称
	code = -1; msg = 直播间不存在
	code = -2; msg = 未设置抽奖
	code = -3; msg = 主播未开播或者直播间超时退出
	code = 2000; msg = 请求参数有误*/

}
