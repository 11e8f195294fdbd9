/*
 * Public-field holder for one periodic room status payload: views, notice, draw and order flags,
 * stream status, and anchor and advert lists, each paired with an is_change flag.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;

import java.util.List;

public class FMHeartInfo {

	/**
	 * views is a long here, while HeartbeatInfo holds the same count as an int.
	 */
	public long views;
	public String time;
	public String notice;
	public String notice_id;
	public int status;// 0,1,2
	public String bsid;
	public int draw;
	public int draw_task; // 0,1
	public int kick_order;
	public int duanmai_order;
	public int login_order;
	public int stream_status;
	public TopicItem topic;
	public List<AnchorInfo> anchor;
	public int anchor_is_change;
	public List<AdvInfo> adv;
	public int adv_is_change;
	public List<DrawTask> task;
	public String open_goods_anchor_userid;
	public int is_open_goods;      // 1 是,0否
	public int colse_order;
	public Goods anchor_recommend_goods;
	public int like_count;
	public int red_envelope;
	public String red_content;
	public int is_red;
}
