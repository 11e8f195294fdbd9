package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 亲密度相关
 */
public class IntimacyTask {

	/**
	 * Each constant below is compared against the key field of a task.
	 */
	public static final String REWARD_HOSR = "play_host"; // 支持放大陪跑几次

	public static final String KEY_LOOK_LIVE = "look_live";             // 观看直播
	public static final String KEY_LOOK_LIVE_BEAN = "look_live_been";   // 观看直播获得币
	public static final String KEY_REWARD_SCORE = "play_host_integral"; // 打赏主播得积分
	public static final String KEY_REWARD_MONEY = "play_host_coin";     // 打赏主播金额
	public static final String FOLLOW_HOST = "focus_host";              // 关注主播


	/**
	 * key	            desc
	 * anchor	主播
	 * live_book	预约直播
	 * focus_host	关注主播
	 * look_live	观看直播5分钟
	 * play_host_coin	打赏主播金额
	 * play_host_integral 	打赏主播积分
	 * play_host	支持当陪跑
	 * kick_room	踢出直播间
	 * comment_live	黑名单
	 */

	public String icon;
	public String title;
	/**
	 * Holds one of the key strings listed above.
	 */
	public String key;
	public int num;
	public int sort;
	public int minutes;

	public int complete; // 任务完成的个数
	public String tip;
}
