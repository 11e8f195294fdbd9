package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播间主播实体类
 */
public class LiveHostInfo {

	public String nickname; // 主播名称
	public String gender;   // 性别, 男:“m”，女:“f”
	/**
	 * Read from "fans_number", with "fans" accepted as an alternate. The value is kept as a
	 * String.
	 */
	@JSONField(alternateNames = {"fans"}, name = "fans_number")
	public String fans;   // 主播粉丝数
	public String level; // 等级
	public String image;    // 头像，
	public String score;    // 主播直播间积分
	public String coin_num; // 直播间打赏总价值金额
	public String userid;   // 用户ID
	public int is_follow; // 0 未关注，1关注
	public int follow_number; // 主播关注粉丝数
	public int is_live; // 是否开播，1 开播中，0未开播
	public int status; // 0 拒绝，1同意，2待审核
	public int anchor_type; // 0静，1动


	/**
	 * Plain comparison with "m". A null or any other value gives false, so isMale and isFemale can
	 * both be false.
	 */
	public boolean isMale() {
		return "m".equals(gender);
	}

	/**
	 * Plain comparison with "f". A null gender gives false.
	 */
	public boolean isFemale() {
		return "f".equals(gender);
	}
}
