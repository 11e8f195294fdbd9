/*
 * Collects the app's analytics reporting for one tracking backend into a singleton. Every public
 * method builds a property map and hands it to TrackManager, with the AliQtTrackHandler class as
 * the lookup key. Page views go through setPageProperty with a PAGE_* code. User actions go
 * through trackEvent with an EVENT_* id and the page they belong to, or PAGE_COMMON_PAGE when the
 * action can happen on many screens. Keys and fixed Chinese values come from the private KEY_* and
 * STR_* constants, so callers pass only raw values. getShareParams builds the utm query string for
 * shared links from the logged-in user or the handler's device id.
 */
package com.calratra.radiopeanut.util.tracker

import com.calratra.radiopeanut.manager.LoginManager
import com.garlevel.tracker.ITrackHandler
import com.garlevel.tracker.TrackManager

/**
 *  Ali量子 数据统计
 */
object AliQtTracker {

    /**
     * Private because callers never report this page themselves. It is the page code attached to
     * the generic click, exposure, play and publish events below, whose screen varies; the actual
     * screen travels in KEY_CURRENT_PAGE_NAME instead.
     */
    private const val PAGE_COMMON_PAGE = "hs_common_page"
    /**
     * The public PAGE_* codes are the strings callers can hand to onPageStart and onPageEnd. The
     * same values are used internally for setPageProperty and for events tied to a single screen,
     * so both refer to the same string.
     */
    const val PAGE_OPEN_SCREEN_PAGE = "hs_open_screen_page"
    const val PAGE_REGISTER_PAGE = "hs_register_page"
    const val PAGE_SIGN_PAGE = "hs_sign_page"
    const val PAGE_HOME_PAGE = "hs_home_page"
    const val PAGE_MY_LISTEN_PAGE = "hs_my_listen_page"
    const val PAGE_VIP_PAGE = "hs_vip_page"
    const val PAGE_RANKING_LIST_PAGE = "hs_ranking_list_page"


    const val PAGE_VIDEO_ALL_PAGE = "hs_video_all_page"
    const val PAGE_VIDEO_PAGE = "hs_video_page"
    const val PAGE_VIDEO_SUBSCRIBE_PAGE = "hs_video_subscribe_page"
    const val PAGE_ALBUM_PAGE = "hs_album_page"
    const val PAGE_PLAY_PAGE = "hs_play_page"
    const val PAGE_PERSONAL_COMM_PAGE = "hs_personal_comm_page"
    const val PAGE_INFO_DETAIL_PAGE = "hs_info_detail_page"
    const val PAGE_RADIO_HOME_PAGE = "hs_radio_home_page"
    const val PAGE_RADIO_HISTORY_LIST_PAGE = "hs_radio_history_list_page"
    const val PAGE_LIVE_ROOM_DETAIL_PAGE = "hs_live_room_detail_page"
    const val PAGE_INTERACT_PAGE = "hs_interact_page"
    const val PAGE_ALL_TOPIC_PAGE = "hs_all_topic_page"
    const val PAGE_TOPIC_DETAIL_PAGE = "hs_topic_detail_page"
    const val PAGE_THEME_DETAIL_PAGE = "hs_theme_detail_page"
    /**
     * Still referenced by trackSearchPage, which carries the same deprecation, so removing this
     * constant means removing that method as well.
     */
    @Deprecated("废弃该页面浏览事件，后续删除")
    const val PAGE_SEARCH_PAGE = "hs_search_page"
    const val PAGE_SEARCH_RESULT_PAGE = "hs_search_result_page"

    /**
     * Account-area page codes. Each has a page method below that sends at least the referring page
     * name.
     */
    const val PAGE_MY_PAGE = "hs_my_page"
    const val PAGE_MY_INFO_PAGE = "hs_my_info_page"
    const val PAGE_MY_WALLET_PAGE = "hs_my_wallet_page"
    const val PAGE_RECHARGE_PAGE = "hs_recharge_page"
    const val PAGE_INTEGRAL_TASK_PAGE = "hs_integral_task_page"
    const val PAGE_INTEGRAL_SHOP_PAGE = "hs_integral_shop_page"
    const val PAGE_MEMBER_CENTER_PAGE = "hs_member_center_page"

    /**
     * Event ids are private, so an event can only be emitted through its track* method. That
     * method also fixes the page code and the property keys sent with it.
     */
    private const val EVENT_BOTTOM_NAV_CLK = "hs_bottom_nav_clk"
    private const val EVENT_PLAY_BTN_CLK = "hs_play_btn_clk"
    private const val EVENT_SEARCH_CLK = "hs_search_clk"
    private const val EVENT_CHANNEL_CLK = "hs_channel_clk"
    private const val EVENT_BANNER_EXP = "hs_banner_exp"
    private const val EVENT_BANNER_CLK = "hs_banner_clk"
    private const val EVENT_ALBUM_EXP = "hs_album_exp"
    private const val EVENT_ALBUM_CLK = "hs_album_clk"
    private const val EVENT_LIVE_CLK = "hs_live_clk"
    private const val EVENT_PROGRAM_CLK = "hs_program_clk"
    private const val EVENT_INFO_EXP = "hs_info_exp"
    private const val EVENT_INFO_CLK = "hs_info_clk"
    private const val EVENT_POST_EXP = "hs_post_exp"
    private const val EVENT_THEME_CLK = "hs_theme_clk"
    private const val EVENT_ACTIVITY_CLK = "hs_activity_clk"
    private const val EVENT_AUDIO_PLAY = "hs_audio_play"
    private const val EVENT_VIDEO_PLAY = "hs_video_play"
    private const val EVENT_COMMENT = "hs_comment"
    private const val EVENT_THUMB_UP_CLK = "hs_thumb_up_clk"
    private const val EVENT_SHARE_CLK = "hs_share_clk"
    private const val EVENT_COLLECTION_CLK = "hs_collection_clk"
    private const val EVENT_REWARD_GIFT = "hs_reward_gift"
    private const val EVENT_VPP_SUBSCRIBE_CLK = "hs_vpp_subscribe_clk"
    private const val EVENT_VPP_REGARD_CLK = "hs_vpp_regard_clk"
    private const val EVENT_PERSONAL_INFO_CLK = "hs_personal_info_clk"
    private const val EVENT_TOPIC_CLK = "hs_topic_clk"
    private const val EVENT_POST_PUBLISH_CLK = "hs_post_publish_clk"
    private const val EVENT_POST_PUBLISH_SUCCESS = "hs_post_publish_success"
    private const val EVENT_VIDEO_PUBLISH_CLK = "hs_video_publish_clk"
    private const val EVENT_VIDEO_PUBLISH_SUCCESS = "hs_video_publish_success"
    private const val EVENT_RECHARGE_SUCCESS = "hs_recharge_success"
    private const val EVENT_INTEGRAL_TASK_DONE = "hs_integral_task_done"
    private const val EVENT_AP_ALBUM_PURCHASE_SUCCESS = "hs_ap_album_purchase_success"
    private const val EVENT_RHP_PLAYBACK_CLK = "hs_rhp_playback_clk"
    private const val EVENT_LRDP_WELFARE_CLK = "hs_lrdp_welfare_clk"
    /**
     * The constant name ends in SUCCESS but the sent value ends in successed. The handler receives
     * the string exactly as written here, so renaming the constant changes nothing reported, while
     * editing the value does.
     */
    private const val EVENT_LRDP_WELFARE_GET_SUCCESS = "hs_lrdp_welfare_get_successed"
    private const val EVENT_LRDP_AD_EXP = "hs_lrdp_ad_exp"
    private const val EVENT_LRDP_AD_CLK = "hs_lrdp_ad_clk"
    private const val EVENT_HP_BUTTON_CLK = "hs_hp_button_clk"
    private const val EVENT_MLP_BUTTON_CLK = "hs_mlp_button_clk"
    private const val EVENT_OSP_AD_CLK = "hs_osp_ad_clk"
    private const val EVENT_RP_REGISTER_RESULT = "hs_rp_register_result"
    private const val EVENT_SP_SIGN_RESULT = "hs_sp_sign_result"
    private const val EVENT_MP_BUTTON_CLK = "hs_mp_button_clk"
    private const val EVENT_MIP_SAVE_SUCCESS = "hs_mip_save_success"
    private const val EVENT_ISP_EXCHANGE_SUCCESS = "hs_isp_exchange_success"
    private const val EVENT_VIP_OPEN_SUCCESS = "hs_vip_open_success"
    private const val EVENT_ALBUM_DOWNLOAD_SUCCESS = "hs_album_download_success"
    /**
     * The escaped dollar signs make the literal value $$_user_profile. Unlike the hs_ events,
     * trackUserInfo sends it with no page code.
     */
    private const val EVENT_USER_PROFILE = "\$\$_user_profile"

    /**
     * Property keys shared by many events. Writing the same key twice in one block leaves only the
     * last value in the map.
     */
    private const val KEY_CURRENT_PAGE_NAME = "current_page_name" //当前页面名称
    private const val KEY_CHANNEL_NAME = "channel_name" // 频道名称
    private const val KEY_SECOND_CHANNEL_NAME = "second_channel_name" //二级频道名称
    private const val KEY_BUTTON_NAME = "button_name" // 按钮名称
    private const val KEY_LIVE_STATUS = "live_status" // 直播状态
    private const val KEY_CONTENT_TYPE = "content_type" // 内容类型
    private const val KEY_AUDIO_TYPE = "audio_type" // 音频类型
    private const val KEY_CONTENT_CODE = "content_code" // 内容ID
    private const val KEY_CONTENT_TITLE = "content_title" // 内容标题
    private const val KEY_SHOW_ID = "show_id" // 节目ID
    private const val KEY_SHOW_NAME = "show_name" // 节目名称
    private const val KEY_VIDEO_TYPE = "video_type" // 视频类型
    private const val KEY_THEME_ID = "theme_id" // 节日主题ID
    private const val KEY_THEME_NAME = "theme_name" // 节日主题名称
    private const val KEY_ACTIVITY_CODE = "activity_code" // 活动id
    private const val KEY_ACTIVITY_NAME = "activity_name" // 活动名称
    private const val KEY_ACTIVITY_CLA = "activity_cla" // 活动类型
    private const val KEY_ACTIVITY_STATUS = "activity_status" // 活动状态
    private const val KEY_MODULE_NAME = "module_name" // 模块名称
    private const val KEY_SORT_NUMBER = "sort_number" // 排序号
    private const val KEY_TOPIC_CLA = "topic_cla" // 话题类型
    private const val KEY_TOPIC_NAME = "topic_name" // 话题名称
    private const val KEY_TOTAL_TIME = "total_time" // 时长
    private const val KEY_PLAY_DURATION = "play_duration" // 播放时长
    private const val KEY_WHETHER_PLAY_END = "whether_play_end" // 是否播放结束
    private const val KEY_PLAY_METHOD = "play_method" // 播放方式
    private const val KEY_ANCHOR_ID = "anchor_id" // 主播ID
    private const val KEY_ANCHOR_NAME = "anchor_name" // 主播名称
    private const val KEY_IS_SHARE = "is_share" // 是否通过分享访问
    private const val KEY_RADIO_ID = "radio_id" // 电台ID
    private const val KEY_RADIO_NAME = "radio_name" // 电台名称
    private const val KEY_AD_ID = "ad_id" // 广告ID
    private const val KEY_AD_TITLE = "ad_title" // 广告标题
    private const val KEY_IN_PERSON_OR_NOT = "in_person_or_not" // 是否在个人账号页
    private const val KEY_REQUEST_RESULT = "request_result" // 请求结果
    private const val KEY_FAIL_REASON = "fail_reason" // 失败原因
    private const val KEY_LOGIN_TYPE = "login_type" // 登录方式
    private const val KEY_USER_TYPE = "user_type" //用户类型
    private const val KEY_NICKNAME = "nickname" //用户昵称
    private const val KEY_BIRTHDAY = "birthday" //出生日期
    private const val KEY_AGE = "age" //年龄
    private const val KEY_GENDER = "gender" //性别
    private const val KEY_TASK_TYPE = "task_type" //任务类型
    private const val KEY_TASK_NAME = "task_name" //任务名称
    private const val KEY_TASK_INTEGRAL = "task_integral" //任务积分
    private const val KEY_SEARCH_KEYWORD = "search_keyword" //搜索关键词
    private const val KEY_SEARCH_CHANNEL = "search_channel" //搜索频道
    private const val KEY_SEARCH_RESULT_NUM = "search_result_num" //搜索结果数量
    private const val KEY_TOP_UP_AMOUNT = "top_up_amount" //充值金额
    private const val KEY_VIP_MEMBERS_PRICE = "vip_members_price" //VIP会员价格
    private const val KEY_ALBUM_ID = "album_id" //专辑ID
    private const val KEY_ALBUM_NAME = "album_name" //专辑名称
    private const val KEY_VIP_TYPE = "vip_type" //VIP类型
    private const val KEY_PEANUT_COIN_AMOUNT = "peanut_coin_amount" //花生币数量
    private const val KEY_WELFARE_INTEGRAL = "welfare_integral" // 积分福利积分
    private const val KEY_PRODUCT_TYPE = "product_type" // 积分商品类型
    private const val KEY_PRODUCT_NAME = "product_name" // 积分商品名称
    private const val KEY_PRODUCT_INTEGRAL = "product_integral" // 积分商品积分值
    private const val KEY_GIFT_TYPE = "gift_type" // 礼物类型
    private const val KEY_GIFT_NAME = "gift_name" // 礼物名称
    private const val KEY_GIFT_INTEGRAL = "gift_integral" // 礼物积分值
    private const val KEY_COMPANY_PLATFORM = "company_platform" // 信息页公司平台
    private const val KEY_REFERER_PAGE_NAME = "referer_page_name" //上级页面名统一为referer_page_name
    private const val KEY_CONTENT_CLA = "content_cla" // 内容分类
    /**
     * Fixed first pair of every share query string built by getShareParams, except for the haibao
     * platform, which omits it.
     */
    private const val SOURCE_SHARE_PARAMS = "utm_source=hsapp" //分享来源参数

    /**
     * Boolean parameters are never sent as true or false in this object. Every flag is first
     * turned into STR_YES/STR_NO or STR_SUCCESS/STR_FAILURE, so the reported values are these
     * Chinese strings.
     */
    private const val STR_YES = "是"
    private const val STR_NO = "否"
    private const val STR_SUCCESS = "成功"
    private const val STR_FAILURE = "失败"

    /**
     * 设置用户标识，用户登陆时调用
     */
    @JvmStatic
    fun signIn(userId: String?) {
        // Passes the handler class rather than an instance, leaving it to TrackManager to resolve
        // which handler receives the id. A null userId is forwarded unchanged.
        TrackManager.signIn(AliQtTrackHandler::class.java, userId)
    }


    /**
     * 取消用户标识，用户登出时调用
     */
    @JvmStatic
    fun signOut() {
        // Counterpart of signIn, keyed by the same handler class. getShareParams reads the login
        // state from LoginManager, not from this call, so share strings do not depend on whether
        // signOut has run.
        TrackManager.signOut(AliQtTrackHandler::class.java)
    }


    /**
     * 用户属性统计
     * userType  用户类型
     * nickname 用户昵称
     * birthday 出生日期
     * gender 性别
     * age 年龄
     */
    @JvmStatic
    fun trackUserInfo(
        userType:String?,
        nickname:String?,
        birthday:String?,
        gender:String?,
        age:Int?
    ){
        // Sent with no page code, because the trackEvent default is null. Nickname, birthday and
        // gender become an empty string when null, but userType is put as it is and may be null.
        // Age becomes the String "" when null and stays an Int otherwise. For example, age 30 puts
        // 30 and age null puts "", so the type of this value depends on the input.
        trackEvent(EVENT_USER_PROFILE){
            it[KEY_USER_TYPE] = userType
            it[KEY_NICKNAME] = nickname?:""
            it[KEY_BIRTHDAY] = birthday?:""
            it[KEY_GENDER] = gender?:""
            it[KEY_AGE] = age?:""
        }
    }




    /**
     * 页面打开统计
     */
    @JvmStatic
    fun onPageStart(pageCode: String?) {
        // Forwards the page code unchanged, together with the handler class, to TrackManager.
        // onPageEnd takes the same code for the end of the view.
        TrackManager.onPageStart(AliQtTrackHandler::class.java, pageCode)
    }

    /**
     * 页面关闭统计
     */
    @JvmStatic
    fun onPageEnd(pageCode: String?) {
        // This object keeps no state between calls, so pairing each onPageStart with an onPageEnd
        // for the same pageCode is left entirely to the caller.
        TrackManager.onPageEnd(AliQtTrackHandler::class.java, pageCode)
    }


    /**
     * 开屏页
     */
    @JvmStatic
    fun trackOpenScreenPage(
        contentCode: String?,
        contentTitle: String?
    ) {
        // Page properties, not an event: the map is attached through setPageProperty to
        // PAGE_OPEN_SCREEN_PAGE. The ad click below reports the same content code and title as an
        // event on that page.
        setPageProperty(pageCode = PAGE_OPEN_SCREEN_PAGE) {
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
        }
    }

    /**
     * 开屏页广告点击
     */
    @JvmStatic
    fun trackOspAdClick(
        contentCode: String?,
        contentTitle: String?
    ) {
        // Uses the same two keys as trackOpenScreenPage, so a view and a click on the same content
        // carry matching KEY_CONTENT_CODE and KEY_CONTENT_TITLE values.
        trackEvent(
            eventId = EVENT_OSP_AD_CLK,
            pageCode = PAGE_OPEN_SCREEN_PAGE
        ) {
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
        }
    }

    /**
     * 用户注册结果
     */
    @JvmStatic
    fun trackRpRegisterResult(
        isSuccess: Boolean,
        failReason: String?
    ) {
        trackEvent(
            eventId = EVENT_RP_REGISTER_RESULT,
            pageCode = PAGE_REGISTER_PAGE
        ) {
            // isSuccess becomes 成功 or 失败. failReason is put whatever the outcome, so a success
            // report still carries whatever reason the caller passed, null included.
            it[KEY_REQUEST_RESULT] = if (isSuccess) STR_SUCCESS else STR_FAILURE
            it[KEY_FAIL_REASON] = failReason
        }
    }

    /**
     * 登录页
     */
    @JvmStatic
    fun trackSignPage(
        referPage: String?,
        loginType: String?
    ) {
        // Records the referring page and the login method on the sign-in page.
        // trackSpSignPageResult below repeats the login type on its result event.
        setPageProperty(pageCode = PAGE_SIGN_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_LOGIN_TYPE] = loginType
        }
    }

    /**
     * 用户登录结果
     */
    @JvmStatic
    fun trackSpSignPageResult(
        loginType: String?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        // Same result and reason pattern as trackRpRegisterResult, plus KEY_LOGIN_TYPE. isSuccess
        // true puts 成功 and false puts 失败.
        trackEvent(
            eventId = EVENT_SP_SIGN_RESULT,
            pageCode = PAGE_SIGN_PAGE
        ) {
            it[KEY_LOGIN_TYPE] = loginType
            it[KEY_REQUEST_RESULT] = if (isSuccess) STR_SUCCESS else STR_FAILURE
            it[KEY_FAIL_REASON] = failReason
        }
    }

    /**
     * 首页
     */
    @JvmStatic
    fun trackHomePage(
        referPage: String?
    ) {
        // Like the other single-argument page methods, the only property is the referring page
        // name under KEY_REFERER_PAGE_NAME.
        setPageProperty(pageCode = PAGE_HOME_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 首页按钮点击
     */
    @JvmStatic
    fun trackHpButtonClick(
        pageName: String?,
        channelName: String?,
        buttonName: String?
    ) {
        // The page code is fixed to PAGE_HOME_PAGE, yet the caller's pageName and channelName are
        // also put. Both the fixed code and the caller's own names reach the handler.
        trackEvent(
            eventId = EVENT_HP_BUTTON_CLK,
            pageCode = PAGE_HOME_PAGE
        ) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * 我的页面
     */
    @JvmStatic
    fun trackMyPage(
        referPage: String?
    ){
        // Page property for the account page; trackMpButtonClick reports clicks under this same
        // page code.
        setPageProperty(pageCode = PAGE_MY_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 我的页面按钮点击
     */
    @JvmStatic
    fun trackMpButtonClick(
        buttonName: String?
    ) {
        // Only the button name is sent; the page is implied by the fixed PAGE_MY_PAGE code.
        trackEvent(
            eventId = EVENT_MP_BUTTON_CLK,
            pageCode = PAGE_MY_PAGE
        ) {
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * 我的信息页
     */
    @JvmStatic
    fun trackMyInfoPage(
        referPage: String?
    ) {
        // View of the personal info page; saving on it is reported by trackMipSaveSuccess under
        // the same page code.
        setPageProperty(pageCode = PAGE_MY_INFO_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 个人信息保存
     */
    @JvmStatic
    fun trackMipSaveSuccess(
        isSuccess: Boolean,
        failReason: String?
    ) {
        // Despite the event name, both outcomes are sent. isSuccess false puts 失败 together with
        // failReason, and true puts 成功.
        trackEvent(
            eventId = EVENT_MIP_SAVE_SUCCESS,
            pageCode = PAGE_MY_INFO_PAGE
        ) {
            it[KEY_REQUEST_RESULT] = if (isSuccess) STR_SUCCESS else STR_FAILURE
            it[KEY_FAIL_REASON] = failReason
        }
    }

    /**
     * 我的钱包页
     */
    @JvmStatic
    fun trackMyWalletPage(
        referPage: String?
    ) {
        // The wallet, recharge, integral task and integral shop page methods all follow this
        // shape: one referer property set on their own PAGE_* code.
        setPageProperty(pageCode = PAGE_MY_WALLET_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 充值页
     */
    @JvmStatic
    fun trackRechargePage(
        referPage: String?
    ){
        // A completed recharge is reported by trackRechargeSuccess under PAGE_COMMON_PAGE, not
        // under this page code.
        setPageProperty(pageCode = PAGE_RECHARGE_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 积分任务页
     */
    @JvmStatic
    fun trackIntegralTaskPage(
        referPage: String?
    ) {
        // A completed task is reported separately by trackIntegralTaskDone, which also uses
        // PAGE_COMMON_PAGE rather than this page code.
        setPageProperty(pageCode = PAGE_INTEGRAL_TASK_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 积分商城页
     */
    @JvmStatic
    fun trackIntegralShopPage(
        referPage: String?
    ) {
        setPageProperty(pageCode = PAGE_INTEGRAL_SHOP_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 积分兑换成功
     */
    @JvmStatic
    fun trackIspExchangeSuccess(
        pageName: String?,
        productType: String?,
        productName: String?,
        productIntegral: Int
    ) {
        // The only event on the integral shop page. productIntegral is a non-null Int, so a points
        // value of 0 is sent as 0 rather than left out.
        trackEvent(
            eventId = EVENT_ISP_EXCHANGE_SUCCESS,
            pageCode = PAGE_INTEGRAL_SHOP_PAGE
        ) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_PRODUCT_TYPE] = productType
            it[KEY_PRODUCT_NAME] = productName
            it[KEY_PRODUCT_INTEGRAL] = productIntegral
        }
    }

    /**
     * 会员中心
     */
    @JvmStatic
    fun trackMemberCenterPage(
        referPage: String?
    ) {
        // Member center view; a successful VIP purchase is reported by trackVipOpenSuccess under
        // this page code.
        setPageProperty(pageCode = PAGE_MEMBER_CENTER_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 开通VIP成功
     */
    @JvmStatic
    fun trackVipOpenSuccess(
        vipType: String?,
        vipMemberPrice: Double
    ) {
        // vipMemberPrice is a Double put as it is, so for example 19.9 reaches the map as the
        // number 19.9, not as formatted text.
        trackEvent(
            eventId = EVENT_VIP_OPEN_SUCCESS,
            pageCode = PAGE_MEMBER_CENTER_PAGE
        ) {
            it[KEY_VIP_TYPE] = vipType
            it[KEY_VIP_MEMBERS_PRICE] = vipMemberPrice
        }
    }


    /**
     * 我的收听页
     */
    @JvmStatic
    fun trackMyListenPage(
        referPage: String?
    ) {
        setPageProperty(pageCode = PAGE_MY_LISTEN_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 我的收听页按钮点击
     */
    @JvmStatic
    fun trackMlpButtonClick(
        buttonName: String?
    ) {
        // Only the button name is sent; the page is implied by the fixed PAGE_MY_LISTEN_PAGE code.
        trackEvent(
            eventId = EVENT_MLP_BUTTON_CLK,
            pageCode = PAGE_MY_LISTEN_PAGE
        ) {
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * VIP会员页
     */
    @JvmStatic
    fun trackVipPage(
        referPage: String?
    ) {
        setPageProperty(pageCode = PAGE_VIP_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 排行榜页
     */
    @JvmStatic
    fun trackRankingListPage(
        referPage: String?
    ) {
        // Ranking list view; like the VIP page above, it sends only the referer.
        setPageProperty(pageCode = PAGE_RANKING_LIST_PAGE) {
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 底部导航跳转 hs_bottom_nav_clk
     */
    @JvmStatic
    fun trackBottomNavClick(
        pageName: String?,
        buttonName: String?
    ) {
        // From here on, events use PAGE_COMMON_PAGE because the same control appears on many
        // screens. Which screen it was is told only by the pageName the caller passes.
        trackEvent(EVENT_BOTTOM_NAV_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * 播放按钮点击 hs_play_btn_clk
     */
    @JvmStatic
    fun trackPlayBtnClick(
        pageName: String?
    ) {
        // Play button clicks carry nothing but the page name, so which item was played is not part
        // of this event.
        trackEvent(EVENT_PLAY_BTN_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
        }
    }

    /**
     * 搜索按钮点击 hs_search_clk
     */
    @JvmStatic
    fun trackSearchClick(
        pageName: String?
    ) {
        // Only the current page name is sent; the search itself is described later by
        // trackSearchResultPage.
        trackEvent(EVENT_SEARCH_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
        }
    }

    /**
     * 频道按钮点击 hs_channel_clk
     */
    @JvmStatic
    fun trackChannelClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?
    ) {
        // The channel and the second-level channel are sent as separate keys, each exactly as
        // passed.
        trackEvent(EVENT_CHANNEL_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
        }
    }

    /**
     * banner曝光 hs_banner_exp
     */
    @JvmStatic
    fun trackBannerExpose(
        pageName: String?,
        channelName: String?,
        contentType: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?
    ) {
        // sortNumber is a String here, unlike the Int counts elsewhere, so the position is
        // reported in whatever text form the caller gives.
        trackEvent(EVENT_BANNER_EXP, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SORT_NUMBER] = sortNumber
        }
    }

    /**
     * banner点击 hs_banner_clk
     */
    @JvmStatic
    fun trackBannerClick(
        pageName: String?,
        channelName: String?,
        contentType: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?
    ) {
        // Same six keys as trackBannerExpose, so an exposure and a click of the same banner can be
        // matched on content code and sort number.
        trackEvent(EVENT_BANNER_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SORT_NUMBER] = sortNumber
        }
    }


    /**
     * 专辑曝光 hs_album_exp
     */
    @JvmStatic
    fun trackAlbumExpose(
        pageName: String?,
        channelName: String?,
        contentCode: String?,
        contentTitle: String?,
        moduleName: String?
    ) {
        // Album exposure has no second-level channel, while trackAlbumClick below does. A change
        // to one method's keys is not mirrored in the other.
        trackEvent(EVENT_ALBUM_EXP, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_MODULE_NAME] = moduleName
        }
    }

    /**
     * 专辑点击 hs_album_clk
     */
    @JvmStatic
    fun trackAlbumClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        moduleName: String?
    ) {
        trackEvent(EVENT_ALBUM_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_MODULE_NAME] = moduleName
        }
    }

    /**
     * 专辑下载成功 hs_album_download_success
     */
    @JvmStatic
    fun trackAlbumDownloadSuccess(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?
    ){
        // Download success goes under PAGE_COMMON_PAGE, with show id and name alongside the
        // album's content code and title.
        trackEvent(eventId = EVENT_ALBUM_DOWNLOAD_SUCCESS,pageCode = PAGE_COMMON_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
        }
    }



    /**
     * 直播点击 hs_live_clk
     */
    @JvmStatic
    fun trackLiveClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        showId: String?,
        showName: String?,
        contentType: String?,
        liveStatus: String?
    ) {
        // The widest click event, with nine keys including content type and live status, all
        // passed through unchanged.
        trackEvent(EVENT_LIVE_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_LIVE_STATUS] = liveStatus
        }
    }

    /**
     * 节目点击 hs_program_clk
     */
    @JvmStatic
    fun trackProgramClick(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?,
        showId: String?,
        showName: String?,
        contentType: String?,
        liveStatus: String?
    ) {
        // KEY_IS_SHARE is always 否 here. The method has no parameter for arriving through a share,
        // so every program click is reported as not shared.
        trackEvent(EVENT_PROGRAM_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_IS_SHARE] = STR_NO
        }
    }

    /**
     * 资讯曝光 hs_info_exp
     */
    @JvmStatic
    fun trackInfoExpose(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        moduleName: String?
    ) {
        // News exposure and news click carry identical keys, including the module name, so the two
        // events line up key for key.
        trackEvent(EVENT_INFO_EXP, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_MODULE_NAME] = moduleName
        }
    }

    /**
     * 资讯点击 hs_info_clk
     */
    @JvmStatic
    fun trackInfoClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        moduleName: String?
    ) {
        trackEvent(EVENT_INFO_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_MODULE_NAME] = moduleName
        }
    }

    /**
     * 帖子曝光 hs_post_exp
     */
    @JvmStatic
    fun trackPostExpose(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?
    ) {
        // Post exposure sends only the page name plus the post's content code and title.
        trackEvent(EVENT_POST_EXP, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
        }
    }

    /**
     * 节日主题点击 hs_theme_clk
     */
    @JvmStatic
    fun trackThemeClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        themeId: String?,
        themeName: String?
    ) {
        // Theme clicks send both theme id and name, while trackThemeDetailPage further down
        // receives only the name.
        trackEvent(EVENT_THEME_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_THEME_ID] = themeId
            it[KEY_THEME_NAME] = themeName
        }
    }

    /**
     * 活动点击 hs_activity_clk
     */
    @JvmStatic
    fun trackActivityClick(
        pageName: String?,
        channelName: String?,
        secondChannelName: String?,
        activityCode: String?,
        activityName: String?,
        activityCla: String?,
        activityStatus: String?
    ) {
        // Activity clicks send four activity fields alongside the page and both channel levels,
        // all as passed.
        trackEvent(EVENT_ACTIVITY_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_SECOND_CHANNEL_NAME] = secondChannelName
            it[KEY_ACTIVITY_CODE] = activityCode
            it[KEY_ACTIVITY_NAME] = activityName
            it[KEY_ACTIVITY_CLA] = activityCla
            it[KEY_ACTIVITY_STATUS] = activityStatus
        }
    }

    /**
     * 音频播放 hs_audio_play
     */
    @JvmStatic
    fun trackAudioPlay(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?,
        showId: String?,
        showName: String?,
        audioType: String?,
        liveStatus: String?,
        totalTime: String?,
        playDuration: Int,
        whetherEnd: Boolean,
        playMethod: String?
    ) {
        // totalTime is a nullable String and becomes an empty string when null; playDuration is an
        // Int. whetherEnd becomes 是 or 否. For example, totalTime null, playDuration 45 and
        // whetherEnd true put total_time "", play_duration 45 and whether_play_end 是.
        trackEvent(EVENT_AUDIO_PLAY, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_AUDIO_TYPE] = audioType
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_TOTAL_TIME] = totalTime ?: ""
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_WHETHER_PLAY_END] = if (whetherEnd) STR_YES else STR_NO
            it[KEY_PLAY_METHOD] = playMethod
        }
    }

    /**
     * 视频播放 hs_video_play
     */
    @JvmStatic
    fun trackVideoPlay(
        pageName: String?,
        topicName: String?,
        contentCode: String?,
        contentTitle: String?,
        showId: String?,
        showName: String?,
        videoType: String?,
        liveStatus: String?,
        totalTime: Int,
        playDuration: Int,
        whetherEnd: Boolean,
        playMethod: String?
    ) {
        // Unlike trackAudioPlay, totalTime here is a non-null Int. The same total_time key
        // therefore holds a number for video and a string for audio.
        trackEvent(EVENT_VIDEO_PLAY, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_VIDEO_TYPE] = videoType
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_TOTAL_TIME] = totalTime
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_WHETHER_PLAY_END] = if (whetherEnd) STR_YES else STR_NO
            it[KEY_PLAY_METHOD] = playMethod
        }
    }

    /**
     * 评论 hs_comment
     */
    @JvmStatic
    fun trackComment(
        pageName: String?,
        topicName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?
    ) {
        // The comment, thumb-up, share and collection methods take the same seven parameters in
        // the same order and differ only in the event id they send.
        trackEvent(EVENT_COMMENT, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
        }
    }

    /**
     * 点赞 hs_thumb_up_clk
     */
    @JvmStatic
    fun trackThumbUpClick(
        pageName: String?,
        topicName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?
    ) {
        trackEvent(EVENT_THUMB_UP_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
        }
    }

    /**
     * 分享点击 hs_share_clk
     */
    @JvmStatic
    fun trackShareClick(
        pageName: String?,
        topicName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?
    ) {
        // Reports the share tap only; the query string attached to the shared link is built
        // separately by getShareParams.
        trackEvent(EVENT_SHARE_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
        }
    }

    /**
     * 收藏点击 hs_collection_clk
     */
    @JvmStatic
    fun trackCollectionClick(
        pageName: String?,
        topicName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?
    ) {
        trackEvent(EVENT_COLLECTION_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
        }
    }

    /**
     * 赠送礼物 hs_reward_gift
     */
    @JvmStatic
    fun trackRewardGift(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?,
        showId: String?,
        showName: String?,
        contentType: String?,
        liveStatus: String?,
        anchorId: String?,
        anchorName: String?,
        giftType: String?,
        giftName: String?,
        giftIntegral: Int
    ) {
        // giftIntegral is a non-null Int. Anchor and gift fields sit beside the live-room content
        // fields in one map.
        trackEvent(eventId = EVENT_REWARD_GIFT, pageCode = PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_ANCHOR_ID] = anchorId
            it[KEY_ANCHOR_NAME] = anchorName
            it[KEY_GIFT_TYPE] = giftType
            it[KEY_GIFT_NAME] = giftName
            it[KEY_GIFT_INTEGRAL] = giftIntegral
        }
    }

    /**
     * 视频个人页订阅 hs_vpp_subscribe_clk
     */
    @JvmStatic
    fun trackVppSubscribeClick(
        pageName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?
    ) {

        // Subscribe reports content type, while the follow event below reports anchor id and name
        // instead.
        trackEvent(EVENT_VPP_SUBSCRIBE_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
        }
    }

    /**
     * 视频个人页关注 hs_vpp_regard_clk
     */
    @JvmStatic
    fun trackVppRegardClick(
        pageName: String?,
        showId: String?,
        showName: String?,
        contentCode: String?,
        contentTitle: String?,
        anchorId: String?,
        anchorName: String?
    ) {

        // Same page, show and content keys as trackVppSubscribeClick, with anchor id and name in
        // place of content type.
        trackEvent(EVENT_VPP_REGARD_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_ANCHOR_ID] = anchorId
            it[KEY_ANCHOR_NAME] = anchorName
        }
    }

    /**
     * 信息点击 hs_personal_info_clk
     */
    @JvmStatic
    fun trackPersonalCommInfoClick(
        pageName: String?,
        isPersonal: Boolean,
        anchorId: String?,
        anchorName: String?
    ) {

        // isPersonal becomes 是 or 否 under KEY_IN_PERSON_OR_NOT, the same conversion
        // trackPersonalCommPage uses for the page view.
        trackEvent(EVENT_PERSONAL_INFO_CLK,PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_IN_PERSON_OR_NOT] = if (isPersonal) STR_YES else STR_NO
            it[KEY_ANCHOR_ID] = anchorId
            it[KEY_ANCHOR_NAME] = anchorName
        }
    }

    /**
     * 话题点击 hs_topic_clk
     */
    @JvmStatic
    fun trackTopicClick(
        pageName: String?,
        topicCla: String?,
        topicName: String?,
        contentCode: String?,
        contentTitle: String?
    ) {

        // Topic category and topic name are both sent, together with the content the topic was
        // clicked from.
        trackEvent(EVENT_TOPIC_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_TOPIC_CLA] = topicCla
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
        }
    }

    /**
     * 发布帖子按钮点击 hs_post_publish_clk
     */
    @JvmStatic
    fun trackPostPublishClick(
        pageName: String?
    ) {
        // The publish click carries only the page name. The success event below adds content and
        // topic fields, and video publishing repeats this pattern with its own event ids.
        trackEvent(EVENT_POST_PUBLISH_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
        }
    }

    /**
     * 发布动态发布成功 hs_post_publish_success
     */
    @JvmStatic
    fun trackPostPublishPublishSuccess(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        topicName: String?
    ) {
        // Sent after publishing succeeds, with content type and topic name next to the new post's
        // code and title.
        trackEvent(EVENT_POST_PUBLISH_SUCCESS, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_TOPIC_NAME] = topicName
        }
    }

    /**
     * 发布视频按钮点击 hs_video_publish_clk
     */
    @JvmStatic
    fun trackVideoPublishClick(
        pageName: String?
    ) {
        trackEvent(EVENT_VIDEO_PUBLISH_CLK, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
        }
    }

    /**
     * 发布视频发布成功 hs_video_publish_success
     */
    @JvmStatic
    fun trackVideoPublishSuccess(
        pageName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        topicName: String?
    ) {
        trackEvent(EVENT_VIDEO_PUBLISH_SUCCESS, PAGE_COMMON_PAGE) {
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_TOPIC_NAME] = topicName
        }
    }


    /**
     * 充值成功 hs_recharge_success
     */
    @JvmStatic
    fun trackRechargeSuccess(
        pageName: String?,
        peanutCoinAmount: Int,
        topUpAmount: Double
    ) {
        // peanutCoinAmount is put as an Int and topUpAmount as a Double. For example, 60 and 6.0
        // reach the map as numbers, not text.
        trackEvent(eventId = EVENT_RECHARGE_SUCCESS,pageCode = PAGE_COMMON_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_PEANUT_COIN_AMOUNT] = peanutCoinAmount
            it[KEY_TOP_UP_AMOUNT] = topUpAmount
        }
    }


    /**
     * 积分任务完成 hs_integral_task_done
     */
    @JvmStatic
    fun trackIntegralTaskDone(
        taskType: String?,
        taskName: String?,
        taskIntegral: Int
    ) {
        // No page name is sent for a finished task; only task type, name and integral value, under
        // PAGE_COMMON_PAGE.
        trackEvent(eventId = EVENT_INTEGRAL_TASK_DONE,pageCode = PAGE_COMMON_PAGE){
            it[KEY_TASK_TYPE] = taskType
            it[KEY_TASK_NAME] = taskName
            it[KEY_TASK_INTEGRAL] = taskIntegral
        }
    }


    /**
     * 专辑页 hs_album_page
     */
    @JvmStatic
    fun trackAlbumPage(
        referPage:String?,
        contentCode:String?,
        contentTitle:String?,
        contentType:String?,
        contentCla:String?
    ){
        // A page property rather than an event. KEY_IS_SHARE is fixed to 否, as in
        // trackProgramClick, and contentCla goes under KEY_CONTENT_CLA.
        setPageProperty(pageCode = PAGE_ALBUM_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_CONTENT_CLA] = contentCla
            it[KEY_IS_SHARE] = STR_NO
        }
    }

    /**
     * 专辑页购买成功 hs_ap_album_purchase_success
     */
    @JvmStatic
    fun trackApAlbumPurchaseSuccess(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        contentType:String?,
        contentCla:String?,
        peanutCoinAmount: Int
    ){
        // Purchase success is tied to PAGE_ALBUM_PAGE. It repeats the album page's content keys
        // plus the coin amount, again with KEY_IS_SHARE fixed to 否.
        trackEvent(eventId = EVENT_AP_ALBUM_PURCHASE_SUCCESS,pageCode = PAGE_ALBUM_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_CONTENT_CLA] = contentCla
            it[KEY_PEANUT_COIN_AMOUNT] = peanutCoinAmount
            it[KEY_IS_SHARE] = STR_NO
        }
    }

    /**
     * 播放页 hs_play_page
     */
    @JvmStatic
    fun trackPlayPage(
        referPage:String?,
        albumId:String?,
        albumName:String?,
        contentCode:String?,
        contentTitle:String?,
        contentType:String?,
        contentCla:String?
    ){
        // Carries both the album id and name and the played item's content code and title, so one
        // view reports both levels, with KEY_IS_SHARE fixed to 否.
        setPageProperty(pageCode = PAGE_PLAY_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_ALBUM_ID] = albumId
            it[KEY_ALBUM_NAME] = albumName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_CONTENT_CLA] = contentCla
            it[KEY_IS_SHARE] = STR_NO
        }
    }


    /**
     * 个人_社区页 hs_personal_comm_page
     */
    @JvmStatic
    fun trackPersonalCommPage(
        referPage: String?,
        isPersonal: Boolean,
        anchorId: String?,
        anchorName: String?
    ) {
        // Same 是/否 conversion of isPersonal as trackPersonalCommInfoClick, plus the referer and
        // anchor fields.
        setPageProperty(pageCode = PAGE_PERSONAL_COMM_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_IN_PERSON_OR_NOT] = if (isPersonal) STR_YES else STR_NO
            it[KEY_ANCHOR_ID] = anchorId
            it[KEY_ANCHOR_NAME] = anchorName
        }
    }

    /**
     * 资讯详情页 hs_info_detail_page
     */
    @JvmStatic
    fun trackInfoDetailPage(
        referPage:String?,
        contentCode:String?,
        contentTitle:String?,
        contentCla:String?
    ){
        // Info detail sends content category and fixes KEY_IS_SHARE to 否, but has no content type
        // parameter.
        setPageProperty(pageCode = PAGE_INFO_DETAIL_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_CONTENT_CLA] = contentCla
            it[KEY_IS_SHARE] = STR_NO
        }
    }


    /**
     * 电台首页 hs_radio_home_page
     */
    @JvmStatic
    fun trackRadioHomePage(
        referPage: String?
    ) {
        // Radio home view with only the referer; the playback click below is reported under this
        // same page code.
        setPageProperty(pageCode = PAGE_RADIO_HOME_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 电台首页回放点击 hs_rhp_playback_clk
     */
    @JvmStatic
    fun trackRhpPlaybackClick() {

        // The only event sent without a property block. block defaults to null, so only the event
        // id and PAGE_RADIO_HOME_PAGE are passed on.
        trackEvent(EVENT_RHP_PLAYBACK_CLK,PAGE_RADIO_HOME_PAGE)
    }

    /**
     * 电台回听列表页 hs_radio_history_list_page
     */
    @JvmStatic
    fun trackRadioHistoryListPage(
        referPage:String?,
        radioId:String?,
        radioName:String?
    ){
        // Besides the referer, sends the radio id and name exactly as passed.
        setPageProperty(pageCode = PAGE_RADIO_HISTORY_LIST_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_RADIO_ID] = radioId
            it[KEY_RADIO_NAME] = radioName
        }
    }

    /**
     * 直播间详情页 hs_live_room_detail_page
     */
    @JvmStatic
    fun trackLiveRoomDetailPage(
        referPage:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?,
        contentType:String?,
        liveStatus:String?
    ){
        // The four live-room events below use this page code and send the same show, content and
        // live-status keys given here.
        setPageProperty(pageCode = PAGE_LIVE_ROOM_DETAIL_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_LIVE_STATUS] = liveStatus
        }
    }

    /**
     * 领福利 hs_lrdp_welfare_clk
     */
    @JvmStatic
    fun trackLrdpWelfareClick(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?,
        liveStatus:String?
    ){
        // Welfare click carries the live-room fields only; the integral amount appears only on the
        // success event that follows.
        trackEvent( eventId = EVENT_LRDP_WELFARE_CLK,pageCode = PAGE_LIVE_ROOM_DETAIL_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_LIVE_STATUS] = liveStatus
        }
    }

    /**
     * 领取福利成功 hs_lrdp_welfare_get_successed
     */
    @JvmStatic
    fun trackLrdpWelfareGetSuccess(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?,
        liveStatus:String?,
        welfareIntegral:Int
    ){
        // Sent with EVENT_LRDP_WELFARE_GET_SUCCESS, whose value is hs_lrdp_welfare_get_successed.
        // welfareIntegral is added as an Int.
        trackEvent( eventId = EVENT_LRDP_WELFARE_GET_SUCCESS,pageCode = PAGE_LIVE_ROOM_DETAIL_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_WELFARE_INTEGRAL] = welfareIntegral
        }
    }

    /**
     * 广告曝光 hs_lrdp_ad_exp
     */
    @JvmStatic
    fun trackLrdpAdExpose(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?,
        liveStatus:String?,
        adId:String?,
        adTitle:String?
    ){
        // Ad exposure and ad click share all eight keys, adding ad id and title to the live-room
        // fields.
        trackEvent( eventId = EVENT_LRDP_AD_EXP,pageCode = PAGE_LIVE_ROOM_DETAIL_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_AD_ID] = adId
            it[KEY_AD_TITLE] = adTitle
        }
    }

    /**
     * 广告点击 hs_lrdp_ad_clk
     */
    @JvmStatic
    fun trackLrdpAdClick(
        pageName:String?,
        contentCode:String?,
        contentTitle:String?,
        showId:String?,
        showName:String?,
        liveStatus:String?,
        adId:String?,
        adTitle:String?
    ){
        trackEvent( eventId = EVENT_LRDP_AD_CLK,pageCode = PAGE_LIVE_ROOM_DETAIL_PAGE){
            it[KEY_CURRENT_PAGE_NAME] = pageName
            it[KEY_CONTENT_CODE] = contentCode
            it[KEY_CONTENT_TITLE] = contentTitle
            it[KEY_SHOW_ID] = showId
            it[KEY_SHOW_NAME] = showName
            it[KEY_LIVE_STATUS] = liveStatus
            it[KEY_AD_ID] = adId
            it[KEY_AD_TITLE] = adTitle
        }
    }

    /**
     * 互动页 hs_interact_page
     */
    @JvmStatic
    fun trackInteractPage(
        referPage: String?
    ) {
        // Interact page view with only the referer property.
        setPageProperty(pageCode = PAGE_INTERACT_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 全部话题列表页
     */
    @JvmStatic
    fun trackAllTopicPage(
        referPage: String?,
        topicCla: String?
    ) {
        // The full topic list sends the topic category; the detail page below adds the topic name.
        setPageProperty(pageCode = PAGE_ALL_TOPIC_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_TOPIC_CLA] = topicCla
        }
    }

    /**
     * 话题详情页
     */
    @JvmStatic
    fun trackTopicDetailPage(
        referPage: String?,
        topicName: String?,
        topicCla: String?
    ) {
        setPageProperty(pageCode = PAGE_TOPIC_DETAIL_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_TOPIC_NAME] = topicName
            it[KEY_TOPIC_CLA] = topicCla
        }
    }

    /**
     * 节日主题详情
     */
    @JvmStatic
    fun trackThemeDetailPage(
        referPage: String?,
        themeName: String?
    ) {
        // Only the theme name is sent here, without the theme id that trackThemeClick reports.
        setPageProperty(pageCode = PAGE_THEME_DETAIL_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
            it[KEY_THEME_NAME] = themeName
        }
    }


    /**
     * 搜索页
     */
    @Deprecated("废弃该页面浏览事件，后续删除")
    @JvmStatic
    fun trackSearchPage(
        referPage: String?
    ) {
        // Deprecated together with PAGE_SEARCH_PAGE. Calling it still sets page properties; Kotlin
        // callers just get a deprecation warning.
        setPageProperty(pageCode = PAGE_SEARCH_PAGE){
            it[KEY_REFERER_PAGE_NAME] = referPage
        }
    }

    /**
     * 搜索结果页
     */
    @JvmStatic
    fun trackSearchResultPage(
        searchResultNum: Int,
        searchKeyword: String?,
        searchChannel: String?
    ) {
        // No referer here. The result count is put as an Int, for example 0 for an empty search,
        // alongside keyword and channel.
        setPageProperty(pageCode = PAGE_SEARCH_RESULT_PAGE){
            it[KEY_SEARCH_RESULT_NUM] = searchResultNum
            it[KEY_SEARCH_KEYWORD] = searchKeyword
            it[KEY_SEARCH_CHANNEL] = searchChannel
        }
    }



    //*********************  公共  *********************************************************************************/
    private fun trackEvent(
        eventId: String,
        pageCode: String? = null,
        block: ((MutableMap<String, Any?>) -> Unit)? = null
    ) {
        // Every event in this object funnels through here with the handler class as key. pageCode
        // and block default to null, which trackUserInfo and trackRhpPlaybackClick rely on. The
        // block is handed to TrackManager without being run here, so when it fills the map is
        // decided there.
        TrackManager.trackEvent(AliQtTrackHandler::class.java, eventId, pageCode, block)
    }

    /**
     * Same shape as trackEvent but without an event id. All the page-view methods above go through
     * it with a PAGE_* code.
     */
    private fun setPageProperty(
        pageCode: String? = null,
        block: ((MutableMap<String, Any?>) -> Unit)? = null
    ) {
        TrackManager.setPageProperty(AliQtTrackHandler::class.java, pageCode, block)
    }


    /**
     * Looks up the handler instance by class. The nullable result is why getShareParams uses a
     * safe cast before reading the device id.
     */
    private fun getHandler(): ITrackHandler? {
        return TrackManager.getTrackHandler(AliQtTrackHandler::class.java)
    }

    //*******带参数分享上报 start***********************************
    /**
     * 0-资讯，1-音频，2-专辑，3-视频，4-视频专辑，5-电台，6-名人直播，7-活动直播，8-帖子，9-拍客短视频，10-话题，11-活动
     */
    @JvmStatic
    @JvmOverloads
    fun getShareParams(type: ShareType, platform: String?, id: String? = null): String {
        // The when expression covers every ShareType value without an else branch, so adding a
        // ShareType value fails to compile until it is mapped here. Each value becomes the
        // utm_campaign text; for example TYPE_SHORT_VIDEO gives shootervideo and TYPE_MUSIC_ALBUM
        // gives audioalbum.
        val shareFrom = when (type) {
            ShareType.TYPE_NEWS -> "news"
            ShareType.TYPE_MUSIC -> "audio"
            ShareType.TYPE_MUSIC_ALBUM -> "audioalbum"
            ShareType.TYPE_VIDEO -> "video"
            ShareType.TYPE_VIDEO_ALBUM -> "videoalbum"
            ShareType.TYPE_RADIO -> "radio"
            ShareType.TYPE_CELEBRITY_LIVE -> "celebritylive"
            ShareType.TYPE_ACTIVITY_LIVE -> "activitylive"
            ShareType.TYPE_POST -> "post"
            ShareType.TYPE_SHORT_VIDEO -> "shootervideo"
            ShareType.TYPE_TOPIC -> "topic"
            ShareType.TYPE_ACTIVITY -> "activity"
        }
        //utm_source=hsapp&utm_campaign=<类型>&utm_medium=<平台>&utm_term=<内容ID>&utm_belong1=<用户ID或设备ID>
        val sharePlatformMedium = getSharePlatformMedium(platform)

        // Poster shares (platform haibao) get no utm_source or utm_campaign, so the string starts
        // empty and the later parts begin with '&'. Every other platform, null included, starts
        // with utm_source=hsapp&utm_campaign=<type>.
        var shareParams = if (platform != "haibao") {
            "$SOURCE_SHARE_PARAMS&utm_campaign=$shareFrom"
        } else {
            ""
        }
        // An unmapped or null platform yields an empty medium, and the utm_medium pair is skipped.
        // haibao always maps to playbill, so the poster case never ends up as an empty string.
        if (sharePlatformMedium.isNotEmpty()) {
            shareParams += "&utm_medium=$sharePlatformMedium"
        }
        // Null and empty ids are both skipped, so the @JvmOverloads variant called without id
        // produces no utm_term.
        if (!id.isNullOrEmpty()) {
            shareParams += "&utm_term=$id"
        }

        // utm_belong1 prefers the logged-in user's id. The safe cast gives null when no handler is
        // found or it is not an AliQtTrackHandler, and then the device id is simply absent.
        val anchorId = LoginManager.getInstance().loginInfo?.user?.userid
        val deceivedId = (getHandler() as? AliQtTrackHandler)?.getDeceivedId()


        // Falls back to the device id only when the user id is null or empty. With neither id, the
        // utm_belong1 pair is left out entirely.
        if (!anchorId.isNullOrEmpty()) {
            shareParams += "&utm_belong1=${anchorId}"
        } else if (!deceivedId.isNullOrEmpty()) {
            shareParams += "&utm_belong1=${deceivedId}"
        }
        // Strips the leading '&' that only the haibao path leaves. For example, haibao with id 12
        // and no ids turns "&utm_medium=playbill&utm_term=12" into
        // "utm_medium=playbill&utm_term=12". TYPE_VIDEO, wechat, id 12 and user u9 give
        // utm_source=hsapp&utm_campaign=video&utm_medium=wechat&utm_term=12&utm_belong1=u9.
        return if (shareParams.isNotEmpty() && shareParams[0] == '&') {
            shareParams.substring(1)
        } else {
            shareParams
        }
    }

    /**
     * Maps the platform name to the utm_medium value. wechat_timeline becomes moments, haibao
     * becomes playbill and other becomes link, while qq, qzone, wechat and weibo keep their names.
     * Anything unlisted, null included, returns an empty string, which getShareParams treats as no
     * medium.
     */
    private fun getSharePlatformMedium(platform: String?): String {
        return when (platform) {
            "qq" -> "qq"
            "qzone" -> "qzone"
            "wechat" -> "wechat"
            "weibo" -> "weibo"
            "wechat_timeline" -> "moments"
            "haibao" -> "playbill"
            "other" -> "link"
            else -> ""
        }
    }

    /**
     * Turns a numeric source code into a Chinese page name for reporting. Several codes share one
     * name, and any code not listed, 0 and negatives included, returns an empty string.
     */
    @JvmStatic
    fun getSourceDesc(source: Int): String {
        return when (source) {
            1 -> "我的页"
            2 -> "我听页"
            3 -> "开屏页"
            4 -> "用户注册页"
            5 -> "登录页"
            6 -> "首页"
            7 -> "VIP专区页"
            8 -> "排行榜页"
            9 -> "专辑页"
            10 -> "播放页"

            11 -> "个人账号详情页"
            12 -> "资讯详情页"
            13 -> "电台页"
            14 -> "电台回听列表页"
            // Codes 15, 38 and 39 collapse to one label, so the description alone cannot tell them
            // apart.
            15, 38, 39 -> "直播间详情页"
            // Likewise 16 and 40 through 42 all report 互动页.
            16, 40, 41, 42 -> "互动页"
            17 -> "全部话题列表页"
            18 -> "话题详情页"
            19 -> "专题详情页"
            20 -> "拍客订阅列表页"
            21 -> "拍客全部列表页"
            22 -> "搜索页"
            23 -> "搜索结果页"
            24 -> "我的信息页"
            25 -> "我的钱包页"
            26 -> "充值页"
            27 -> "积分任务页"
            28 -> "积分商场页"
            29 -> "会员中心"
            // Codes 30 and 37 both report 拍客页.
            30, 37 -> "拍客页"
            31 -> "发布帖子页"
            32 -> "发布拍客页"
            33 -> "活动详情页"
            34 -> "我的收藏页"
            35 -> "我的帖子页"
            36 -> "屏蔽列表页"
            // Codes jump from 42 to 101. Anything from 43 through 100 falls to the else branch and
            // returns an empty string.
            101 -> "音频专辑下载页"
            102 -> "下载中页"
            103 -> "音频下载列表页"
            104 -> "帖子详情页"
            105 -> "我的订阅列表页"
            106 -> "全部花生号列表页"
            107 -> "花生号详情页"
            else -> ""
        }

    }

//*******带参数分享上报 end*********************************
}
