package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * 主播打赏贡献
 */
public class RewardRankInfo {

	/**
	 *        "data": [
	 *        {
	 *        "createUid": 0,       创建者ID（也就是打赏者ID）
	 *        "uid_info": {
	 *        "uid": "",           用户ID
	 *        "fans": "",           房间粉丝数量
	 *        "level": "",           // 头像，
	 *        "nickname": "",           昵称，
	 *        "m": false,           性别true是男，false是女
	 *        "image": "",           // 头像，
	 *        "score": "",           主播直播间积分
	 *        "gender": ""           性别
	 *        },
	 *        "ranking": 0,       排名（第1位则显示Top.1）
	 *        "allTotal": 0      该创建者的总打赏金额（多次打赏后金额叠加）
	 *        },
	 *        "error_code": 0,   //         data：返回主播打赏贡献列表，且是排行榜模式，默认按总打赏金额从大到小排序；error_msg返回错误提示
	 *        "error_msg": "", // 200 为成功
	 *        "all_coin_num": 0       所有打赏总额，前台显示——“累计收获xxxx蜡笔币！”
	 */

	public int create_uid;
	/**
	 * Parsed into LiveHostInfo, so its alternate fans key applies here as well.
	 */
	public LiveHostInfo uid_info;
	public int ranking; //  打赏排名，如排名是第1，则有个皇冠的图标
	public String all_total; //  该打赏用户在该直播间的总打赏额

}
