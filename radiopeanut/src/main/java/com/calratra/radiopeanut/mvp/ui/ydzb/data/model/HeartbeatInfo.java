/*
 * Public-field holder for one heartbeat payload: viewer, coin and intimacy counts, notice, order
 * and draw flags, stream status, anchors, linked-mic users, red-envelope data and error fields. It
 * overlaps FMHeartInfo, but it types views as int, adds coin, intimacy, online_users and the error
 * fields, and lacks the advert list.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;

import java.util.List;

public class HeartbeatInfo {

	public int views;
	public int coin;        // 剩余量语币量
	public int intimacy;    // 亲密度
	public String notice;
	public String notice_id;
	public int status;      // 1:正常 0:封禁
	public int draw;        // 0待抽奖 1已抽奖
	public int draw_task;       // 0,1得抽奖任务
	public int kick_order;
	public int duanmai_order;
	public int login_order;
	public int stream_status; // 直播流是否有效0开始播流; 1一直在播流;2停止播流

	public int is_open_goods;      // 1 是,0否
	public TopicItem topic;
	public List<AnchorInfo> anchor;
	public int anchor_is_change;
	public List<DrawTask> task;
	public int colse_order;
	public Goods anchor_recommend_goods;
	public List<LiveHostInfo> online_users; // 连麦用户信息
	public int like_count; // 点赞数量

	public int red_envelope; // 红包码
	public String red_content;  // 红包内容提示

	public int is_red;       // 1 有红包,0无

	public int error_code;
	public String error_msg;

}
