package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * The return codes listed below describe the draw reply. Only is_win, prize and title are mapped
 * here.
 */
public class DrawResult {

	// is_win        是否中奖1中奖 0未中
	// prize        奖品
	// title        抽奖标题
	// 
	// 返回0，抽奖未开始或已结束，即一分钟内只抽一次奖
	// 返回1，抽奖未开启。
	// 返回2，未抽奖，次数已完
	// 返回3，有签到记录，还未抽奖
	// 返回4，已经签到，未绑定资料
	// 信息参数有误（即未传userid与liveid）
	// 返回6，已生成订单，等待抽奖

	public int is_win;
	public String prize;
	public String title;
}
