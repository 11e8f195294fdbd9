package com.dravovel.xlyt.Api.countBehavior;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

/**
 * Contract for behaviour statistics. Most methods return nothing and report no failure. Only
 * appUserRecord delivers a result through its CallBack, so callers that need confirmation must use
 * it. countApp needs a Context that can supply the telephony service. The type arguments are
 * string codes passed straight through to the server. Only countModules treats one of them, "2",
 * specially on the client. channelType may be empty, in which case it is omitted. countUserLogin
 * and countUserStart currently send identical requests.
 */
public interface CountBehaviorDao {

	/**
	 * 启动APP
	 * 
	 * @param context
	 * @param type
	 */
	void countApp(Context context, String type);

	/**
	 * 频率统计
	 * 
	 * @param type
	 * @param freqId
	 * @param freqName
	 */
	void countFreq(String type, String freqId, String freqName);

	/**
	 * 专辑统计
	 * 
	 * @param type
	 * @param albumId
	 * @param albumName
	 */
	void countAlbum(String type, String albumId, String albumName);

	/**
	 * 单集统计
	 * 
	 * @param type
	 * @param albumId
	 * @param albumIName
	 * @param singleId
	 * @param singleCode
	 */
	void countSingle(String type, String albumId, String albumIName, String singleId, String singleCode);

	/**
	 * 新闻统计
	 * 
	 * @param type
	 * @param newsId
	 * @param newsTitle
	 */
	void countNews(String type, String newsId, String newsTitle);

	/**
	 * 模块统计
	 * 
	 * @param type
	 * @param modulesId
	 * @param modulesTitle
	 */
	void countModules(String type, String modulesId, String modulesTitle);

	/**
	 * 节目统计
	 * 
	 * @param type
	 * @param freqId
	 * @param freqName
	 * @param programId
	 * @param programName
	 */
	void countProgram(String type, String freqId, String freqName, String programId, String programName);

	/**
	 * 时长统计
	 * 
	 * @param type
	 * @param businessId
	 * @param startTime
	 * @param endTime
	 */
	void countDuration(String type, String businessId, String startTime, String endTime);

	/**
	 * 收听和回听
	 * 
	 * @param pid
	 * @param cid
	 * @param providerCode
	 * @param type
	 * @param channelType 收听分类：0 默认收听 1：键盘收听 2：精品推荐收听 3：栏目单集收听 4：搜索列表收听 5：搜索热词收听 6：广告收听 7：节目收听
	 */
	void countUserAction(String pid, String cid, String providerCode, String type, String channelType);

	/**
	 * 用户登录
	 */
	void countUserLogin();

	/**
	 * 用户登出
	 */
	void countUserLogout();

	/**
	 * APP用户启动
	 */
	void countUserStart();

	/**
	 * 
	 * 视频统计
	 * 
	 * @param modulesId 模块Id
	 * @param modulesName 模块名称
	 * @param type 操作类型
	 * @param videoModulesFalg 节目或者模块标记
	 */
	void countVideo(String modulesId, String modulesName, String type, String videoModulesFalg);

	/**
	 * 播放器异常上报接口
	 * 
	 * @param errorCode 错误码
	 * @param wrongAddress 错误地址
	 */
	void playerException(int errorCode, String wrongAddress);

	/**
	 * 分享统计
	 * 
	 * @param anchorpersonId 主播id
	 * @param backListenTime 回听音频详情及坐标时间
	 * @param shareBusinessCode 分享业务Code（当分享业务类型是1节目的时，这个是节目Code  2是单集code 3是视频code 4是点播播客code）如果没有就传空
	 * @param shareBusinessId 分享业务id（节目id，单集id，视频id，点播播客id）
	 * @param shareBusinessType 分享业务类型 1单集分享，2节目分享（直播防伪），3边听边买，4边听边下
	 * @param shareTrench 分享渠道   1：微信，2：qq
	 */
	void countShare(String anchorpersonId, String backListenTime, String shareBusinessCode, String shareBusinessId, int shareBusinessType, int shareTrench);


	/**
	 * @Description: 后台统计接口
	 */
	void appUserRecord(String actionType, String areaType, String correlateId, String parentId, String type, CallBack<BaseBean> callBack);

}
