/*
 * Public-field response for entering a live room: stream and backup URLs, share data, role, status
 * flags, counts, the topic and the anchor list. Fields are filled by name from JSON, and toString
 * prints only the room, stream, role and live ids.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;

import java.util.List;

public class EnterLiveInfo {

	public String room_id;
	public String play_url;
	/**
	 * Accepts either the h5_ur or the h5_url key into this one field.
	 */
	@JSONField(name = "h5_ur", alternateNames = {"h5_url"})
	public String h5_ur;
	/**
	 * Reads viewer_count, or views when the payload uses that key instead.
	 */
	@JSONField(alternateNames = {"views"}, name = "viewer_count")
	public String viewer_count;
	public String bs_name;
	public String share_url;
	public String share_image;
	public String share_subtitle;
	public String bsid;
	public String open_goods_anchor_userid;

	public String bs_stream;
	public String bs_stream_backup;
	public String notice;
	public String column_id;
	public int role;
	public String live_id;
	/**
	 * This default and the one on play_type stay in place when the payload omits the key.
	 */
	public String start_source = "系统自动播放";
	public int like_count;      // 点赞数量
	public int coin;            // 剩余量语币量
	public String time;             // 直播时长
	public String publish_time;     // 课程开始时间
	public String cover;  // 直播封面

	public int error_code;      // 200 为成功
	public String error_msg;    // 200 为成功
	// streamStatus 直播流是否有效 0开始播流;1一直在播流 ; 2停止播流
	public int stream_status;
	public String title;
	public String info;
	public String type;
	public String play_type = "直播";
	public int screen;
	public TopicItem topic;

	public int is_faved;
	public int is_open_goods;  // 直播间是否已开通商品橱窗, 1 是, 0 否
	public List<AnchorInfo> anchor;  // 本期成员列表
	public String xcx_url;
	public String push_url;

	public long start_play_time;
	public int is_subscribe;     // 是否已预约直播 1 是, 0 否,
	public int is_cele_anchor;     // 是否是全开名嘴  1 是, 0 否,

	@Override
	public String toString() {
		return "EnterLiveInfo{" +
				"room_id='" + room_id + '\'' +
				", play_url='" + play_url + '\'' +
				", bs_stream='" + bs_stream + '\'' +
				", bs_stream_backup='" + bs_stream_backup + '\'' +
				", role=" + role +
				", live_id='" + live_id + '\'' +
				'}';
	}
}
