/*
 * Reward ranking response: RewardRankInfo entries, the total coin sum and error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import java.util.List;

public class RewardRankList {

	public List<RewardRankInfo> data;
	public int all_coin_num;
	public int error_code;
	public String error_msg;
}
