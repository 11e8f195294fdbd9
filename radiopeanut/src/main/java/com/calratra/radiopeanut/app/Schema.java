/*
 * Holds the string constants for the app's custom link schemes, and the class has no methods or
 * state. Every constant except SCHEMA_URL begins with the same text as SCHEMA_PREFIX. Each is
 * written out as a full literal rather than built from SCHEMA_PREFIX, so changing the prefix
 * leaves the other values as they are. Several constants are exact prefixes of others, so code
 * that matches links with startsWith must test the longer value first.
 */
package com.calratra.radiopeanut.app;

public class Schema {

    //协议
    public static final String SCHEMA_PREFIX = "xmnews://";
    public static final String SCHEMA_NEWS_PAGE = "xmnews://fs/"; //新闻专题
    /**
     * This value is a prefix of SCHEMA_VIDEO_DETAIL, so a startsWith test against it also accepts
     * video detail links.
     */
    public static final String SCHEMA_VIDEO_PAGE = "xmnews://video/"; //视频专题
    /**
     * This value is a prefix of SCHEMA_GOVERNMENT_IMAGE_DETAIL, so a startsWith test against it
     * also accepts that link.
     */
    public static final String SCHEMA_IMAGE_PAGE = "xmnews://image/"; //图片专题
    public static final String SCHEMA_NEWS_COMMENT = "xmnews://detail/zdg/comment"; //新闻专题评论
    public static final String SCHEMA_REPLYCOMMENT = "xmnews://detail/radiopeanut/comment"; //新闻专题评论
    public static final String SCHEMA_LIFE_PAGE = "xmnews://strategy/"; //同城攻略专题
    public static final String SCHEMA_SPACE = "xmnews://space/content/"; //创建或认领空间
    public static final String SCHEMA_PHOTO = "xmnews://space/detail/";	//空间详情
    public static final String SCHEMA_DEPARTMENT_LIST = "xmnews://department/newsList";	//或账号相关新闻列表详情
    public static final String SCHEMA_DEPARTMENT_CONTENT = "xmnews://department/content";	//或账号相关新闻
    public static final String SCHEMA_SHOP = "xmnews://shop/"; //商店
    public static final String SCHEMA_MERCHANT = "xmnews://merchant"; //首页商品
    public static final String SCHEMA_MERCHANT_PAGE = "xmnews://merchant/"; //商品
    public static final String SCHEMA_RECOMMEND = "xmnews://recommend"; //打开app推荐位水滴
    public static final String SCHEMA_FINISH = "xmnews://finish"; //关闭所有页面
    public static final String SCHEMA_WX_MINI = "xmnews://mini";
    public static final String SCHEMA_GOTOINDEX = "xmnews://user/index";
    /**
     * This value is a prefix of both SCHEMA_COMMENT_GOVERNMENT and SCHEMA_GOVERNMENT_SEND.
     */
    public static final String SCHEMA_GOVERNMENT_DETAIL = "xmnews://detail/government";
    public static final String SCHEMA_COMMENT_GOVERNMENT = "xmnews://detail/government/comment";
    public static final String SCHEMA_GOVERNMENT_IMAGE_DETAIL = "xmnews://image/government";
    public static final String SCHEMA_SAVE_IMAGE = "xmnews://content_image";
    public static final String SCHEMA_GOVERNMENT_SEND = "xmnews://detail/government/send";
    public static final String SCHEMA_MAP = "xmnews://map/";
    public static final String SCHEMA_PHONE = "xmnews://phone/";
    /**
     * This value is a prefix of SCHEMA_COMMENT_ACTIVITY.
     */
    public static final String SCHEMA_ACTIVITY_DETAIL = "xmnews://detail/activity";
    public static final String SCHEMA_COMMENT_ACTIVITY = "xmnews://detail/activity/comment";
    public static final String SCHEMA_LIVE_DETAIL = "xmnews://liveroom/detail/";
    public static final String SCHEMA_LIVE_DETAIL1 = "xmnews://live/deteil/";//直播间

    public static final String SCHEMA_DAILY_TASK = "xmnews://dailytask/";//日常任务
    public static final String SCHEMA_URL = "zgdnativebrowser://"; //内嵌h5

    /**
     * The value ends in "url=", so the target address becomes the url query parameter. An address
     * that contains '&' or '#' needs encoding to stay inside that parameter.
     */
    public static final String SCHEMA_BROWSER_URL = "xmnews://browser?url=";//打开内嵌h5  interceptor
    /**
     * This value is a prefix of SCHEMA_AUDIO_DETAIL.
     */
    public static final String SCHEMA_MUSIC = "xmnews://audio/";//打开音乐
    public static final String SCHEMA_ACTIVITYRELATE = "xmnews://activity/album/";
    public static final String SCHEMA_GET_USER = "xmnews://get/user";//获取用户信息  登陆使用
    public static final String SCHEMA_ADD_LOVE = "xmnews://love/";
    public static final String SCHEMA_DEL_LOVE = "xmnews://notLove/";

    public static final String SCHEMA_AUDIO_DETAIL = "xmnews://audio/detail/";
    public static final String SCHEMA_VIDEO_DETAIL = "xmnews://video/detail/";

    public static final String SCHEMA_ACTION_CLOSE = "xmnews://common/close";
    public static final String SCHEMA_ACTION_SCAN = "xmnews://common/openQR/";
    public static final String SCHEMA_ACTION_SHARE_WX = "xmnews://common/shareWM/";


    public static final String SCHEMA_LIVE_INDEX = "xmnews://liveshow/index";//电台首页
    public static final String SCHEMA_COMMENT_PAGE = "xmnews://comments/";//评论列表
    public static final String SCHEMA_REPORT_COMMENT = "xmnews://comment/report/";//举报评论
    public static final String SCHEMA_SHARE_IMG = "xmnews://share/saveimg/url";//生成海报


    public static final String ADD_SCORE = "xmnews://addScore";//新闻评论加分 and xmnews://new_score
    public static final String SCHEMA_ADDSCORELIST = "xmnews://addScoreList";//新闻评论加分 and xmnews://new_score

    public static final String SCHEMA_NEWS_SCORE = "xmnews://score";//新闻分享加分 返回 赞
    public static final String SCHEMA_NEWS_AWARD = "xmnews://new_score";//新闻分享加分 返回 赞
    public static final String SCHEMA_NEWS_AWARDLIST = "xmnews://new_scoreList";//新闻分享加分 返回 赞
    public static final String SCHEMA_SCORELIST = "xmnews://scoreList";//获取统计列表

    public static final String SCHEMA_FMLIVE_LGOIN = "xmnews://fmLogin";//FMLive接口登录
    public static final String SCHEMA_FMLIVE_OUT = "xmnews://fmOutRoom";//FMLive 弹窗

    public static final String SCHEMA_SHOW = "xmnews://showCommentButton";//显示底部评论框
    public static final String SCHEMA_HIDE = "xmnews://hiddenCommentButton";//隐藏底部评论框

    public static final String SCHEMA_SHARE_WECHAT = "xmnews://share/weixin";//分享到微信好友
    public static final String SCHEMA_SHARE_FRIEND = "xmnews://share/wxfriend";//分享到微信朋友圈
    public static final String SCHEMA_SHARE_QQ = "xmnews://share/qq";//分享到QQ
    public static final String SCHEMA_SHARE_SINA = "xmnews://share/sina";//分享到新浪

    public static final String SCHEMA_GET_SHARE = "xmnews://share/info";//分享信息



}
