package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

/**
 * 直播间信息
 */

public class LiveRoomInfo {

	public int id;
	public String title;    // 标题
	public String content;  // 描述
	/**
	 * Read from "cover", with "image" or "video_image" accepted as alternates.
	 */
	@JSONField(name = "cover", alternateNames = {"image", "video_image"})
	public String cover;    // 封面
	/**
	 * Read from "share_url", with "url" accepted as an alternate.
	 */
	@JSONField(name = "share_url", alternateNames = {"url"})
	public String share_url; // 分享地址
	public String kai_time; // 直播开播时间
	public String file_id; // 视频id
	public String live_id; // 直播id
	public String play_url; // 直播地址
	public String play_url_flv; // 录播FLV地址
	public String host_uid; // 主播id

	public String groupid;
	public int memsize;
	public String type;
	public String video_url;
	public int thumbup;
	public String roomnum;

	public int cid; // 分类id
	public int modelid; // 模型id ( 1:文字,6:音频, 8:视频)
	public int file_type; // 文件类型
	public List<Tag> tags;
	public int lor; // 直播类型 0结束，1开始
	public int adv_type; // '是否显示广告标识  0不显示 1显示',

}
