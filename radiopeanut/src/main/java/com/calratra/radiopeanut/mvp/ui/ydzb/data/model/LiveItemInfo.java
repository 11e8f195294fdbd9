package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

/**
 * 直播 动态
 */
public class LiveItemInfo {

	public int id;
	public long cid;                 // 分类id
	public int cid_type; // 动态类型 7外链,做编辑精选用
	public String url;      // 外链地址
	public String image;    // 图片地址
	public String title;
	public String content;
	/**
	 * Read from the key "live_info".
	 */
	@JSONField(name = "live_info")
	public LiveRoomInfo mLiveRoomInfo;
	@JSONField(name = "uid_info")
	public LiveHostInfo uid_info;
	/**
	 * Read from "vod_info", even though the field is named video_info.
	 */
	@JSONField(name = "vod_info")
	public LiveRecordInfo video_info;
	/**
	 * Read from "notice_info", into the same LiveRecordInfo type as the vod entries.
	 */
	@JSONField(name = "notice_info")
	public LiveRecordInfo notice_info;
	public int status;                // 状态 1待开播、2已开播、3开播后
	public int modelid;
	public List<Tag> tags;
	public int live_type; // 直播类型  1 上市圈 2 直播画圈 3 帅家3点 4 财商美国局  5 黄金风暴 6 赚钱大讲堂 7 原油投资 8 开工了
	public int adv_type; // 是否是软植入广告  1 是, 0 不是
	public AdvLiveData adv_data;  // 是否是软植入广告数据
}
