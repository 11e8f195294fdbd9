/*
 * Turns app actions into analytics events. Each public track method picks one event-name constant
 * and calls the private trackEvent helper. That helper passes TrackManager the same handler class
 * every time, the event name, and an optional block. The block writes the method's arguments into
 * a MutableMap<String, Any?> under fixed attribute-key constants. Methods without arguments pass
 * no block. Several free-text fields go through trimContent first, so at most 100 characters of
 * them reach the map. signIn and signOut pass the user identity to TrackManager for that same
 * handler class. getSourceDesc stands apart: it maps an integer source code to a display label.
 */
package com.calratra.radiopeanut.util.tracker

import com.garlevel.tracker.TrackManager

object BytedanceTracker {
    /**
     * Event names, passed as the eventId argument of TrackManager.trackEvent. Each public track
     * method uses exactly one of them. A few constants are used only by methods marked deprecated:
     * the event-joining submit, article click-enter and slide-bottom names. Changing a string here
     * changes the event name itself, not just a local label.
     */
    private const val EVENT_SUBMIT_REGISTER = "submit_register"
    private const val EVENT_REGISTER_SUCCESS = "register_success"
    private const val EVENT_VERIFICATION_GET = "verification_get"
    private const val EVENT_LOGIN = "login"
    private const val EVENT_SEARCH_CLICK = "search_click"
    private const val EVENT_SEARCH_DONE = "search_done"
    private const val EVENT_SEARCH_CLICK_RESULTS = "search_click_results"
    private const val EVENT_SEARCH_MORE_RESULTS = "search_more_results"
    private const val EVENT_LAUNCH_CLICK_BANNER = "launch_click_banner"
    private const val EVENT_POPUP_CLICK_BANNER = "popup_click_banner"
    private const val EVENT_LIVE_ROOM_CLICK_BANNER = "liveroom_click_banner"
    private const val EVENT_HOMEPAGE_CLICK_BANNER = "homepage_click_banner"
    private const val EVENT_ART_BUTTON_TAB = "art_button_tab"
    private const val EVENT_NEWS_TOP_TAB = "news_top_tab"
    private const val EVENT_HOMEPAGE_CONTENT_CLICK = "homepage_content_click"
    private const val EVENT_HOMEPAGE_CONTENT_MORE_CLICK = "homepage_content_more_click"
    private const val EVENT_HOMEPAGE_ICON_CLICK = "homepage_icon_click"
    private const val EVENT_HISTORY_CLICK_ENTER = "history_click_enter"
    private const val EVENT_INTERACTION_SECONDARY_ICON_CLICK = "interaction_secondary_icon_click"
    private const val EVENT_LIVE_CONTENT_CLICK = "livecontent_click"
    private const val EVENT_UCG_CLICK_BANNER = "ugc_click_banner"
    private const val EVENT_UCG_HOT_LIST_CLICK = "ugc_hotlist_click"
    private const val EVENT_UCG_HOT_LIST_MORE_CLICK = "ugc_hotlist_more_click"
    private const val EVENT_POST_CLICK = "post_click"
    private const val EVENT_POST_SUBMIT_CLICK = "post_submit_click"
    private const val EVENT_POST_COMPLAINT_SUBMIT = "post_complaint_submit"
    private const val EVENT_POST_TAG_CLICK = "post_tag_click"
    private const val EVENT_IGNORE_USER = "ignore_user"
    private const val EVENT_EVENT_CLICK_ENTER = "event_click_enter"
    private const val EVENT_EVENT_JOINING_SUBMIT = "event_joining_submit"
    private const val EVENT_RADIO_CLICK_ENTER = "radio_click_enter"
    private const val EVENT_QUICK_PLAY_CLICK = "quickplay_click"
    private const val EVENT_PLAYBACK_LIST_CLICK_ENTER = "playbacklist_click_enter"
    private const val EVENT_PLAYBACK_CLICK = "playback_click"
    private const val EVENT_PERSONAL_CLICK_ENTER = "personal_click_enter"
    private const val EVENT_PERSONAL_INFO_CLICK = "personal_info_click"
    private const val EVENT_PERSONAL_MSG_CLICK = "personal_msg_click"
    private const val EVENT_PERSONAL_SET_CLICK = "personal_set_click"
    private const val EVENT_PERSONAL_ICON_CLICK = "personal_icon_click"
    private const val EVENT_VIP_CLICK_ENTER = "vip_click_enter"
    private const val EVENT_PERSONAL_BUTTON_ICON_CLICK = "personal_button_icon_click"
    private const val EVENT_RADIO_PLAY_START = "radio_play_start"
    private const val EVENT_RADIO_PLAY_STOP = "radio_play_stop"
    private const val EVENT_AUDIO_PLAY_START = "audio_play_start"
    private const val EVENT_AUDIO_PLAY_STOP = "audio_play_stop"
    private const val EVENT_VIDEO_PLAY_START = "video_play_start"
    private const val EVENT_VIDEO_PLAY_STOP = "video_play_stop"
    private const val EVENT_ARTICLE_CLICK_ENTER = "article_click_enter"
    private const val EVENT_SLIDE_BOTTOM = "slide_bottom"
    private const val EVENT_LIVE_PLAY_START = "live_play_start"
    private const val EVENT_LIVE_PLAY_STOP = "live_play_stop"
    private const val EVENT_EVENT_PLAY_START = "event_play_start"
    private const val EVENT_EVENT_PLAY_STOP = "event_play_stop"
    private const val EVENT_SHORT_VIDEO_PLAY_START = "shortvideo_play_start"
    private const val EVENT_SHORT_VIDEO_PLAY_STOP = "shortvideo_play_stop"
    private const val EVENT_SHORT_VIDEO_SUBMIT_CLICK = "shortvideo_submit_click"
    private const val EVENT_CONTENT_LIKE = "content_like"
    private const val EVENT_CONTENT_COLLECT = "content_collect"
    private const val EVENT_CONTENT_SUBS = "content_subs"
    private const val EVENT_CONTENT_COMMENT = "content_comment"
    private const val EVENT_CONTENT_SHARE = "content_share"
    private const val EVENT_COMMENT_LIKE = "comment_like"
    private const val EVENT_CONTENT_REWARD = "content_reward"
    private const val EVENT_USER_CHECK = "user_check"
    private const val EVENT_USER_FOLLOW = "user_follow"
    private const val EVENT_PAY_SUBMIT = "pay_submit"
    private const val EVENT_PAY_SUCCESS = "pay_success"
    private const val EVENT_PURCHASE_SUBMIT = "purchase_submit"
    private const val EVENT_PURCHASE_SUCCESS = "purchase_success"

    /**
     * Attribute keys that the blocks write into the map. One key is shared across many events. For
     * example, rank_num is written by the search-result, homepage content, homepage icon, live
     * content, community banner, hot list, event click-enter and radio click-enter methods.
     * Editing one of these strings therefore renames that attribute in every event that uses it.
     */
    private const val KEY_MOBILE = "mobile"
    private const val KEY_REGISTER_TYPE = "register_type"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_IS_SUCCESS = "is_success"
    private const val KEY_FAIL_REASON = "fail_reason"
    private const val KEY_GET_SCENE = "get_scene"
    private const val KEY_LOGIN_TYPE = "login_type"
    /**
     * The sent key is is_firstlogin, with no underscore between first and login. trackLogin writes
     * its isFirstLogin Boolean under this exact string.
     */
    private const val KEY_IS_FIRST_LOGIN = "is_firstlogin"
    private const val KEY_KEYWORD = "key_word"
    private const val KEY_CLICK_CLASSIFY = "click_classify"
    private const val KEY_RANK_NUM = "rank_num"
    private const val KEY_CONTENT_NAME = "content_name"
    private const val KEY_CONTENT_ID = "content_id"
    private const val KEY_SEARCH_CLASSIFY = "search_classify"
    private const val KEY_BANNER_NAME = "banner_name"
    private const val KEY_BANNER_ID = "banner_id"
    private const val KEY_TOP_TAB_NAME = "top_tab_name"
    private const val KEY_MODULE_NAME = "module_name"
    private const val KEY_MODULE_TYPE = "module_type"
    private const val KEY_MODULE_ID = "module_id"
    private const val KEY_TAB_NAME = "tab_name"
    private const val KEY_CHANNEL_NAME = "channel_name"
    private const val KEY_CHANNEL_ID = "channel_id"
    private const val KEY_CHANNEL_TYPE = "channel_type"
    private const val KEY_COMPERE_ID = "compere_id"
    private const val KEY_BUTTON_NAME = "button_name"
    private const val KEY_COMPERE_NAME = "compere_name"
    private const val KEY_COLUMN_NAME = "column_name"
    private const val KEY_TAG_NAME = "tag_name"
    private const val KEY_TAG_ID = "tag_id"
    private const val KEY_POST_ID = "post_id"
    private const val KEY_POST_NAME = "post_name"
    private const val KEY_COMPLAINT_REASON = "complaint_reason"
    /**
     * The value is event_ids, with a trailing s that the constant name lacks. trackEventClickEnter
     * and trackEventJoiningSubmit both write the event id under this exact string.
     */
    private const val KEY_EVENT_ID = "event_ids"
    private const val KEY_EVENT_NAME = "event_name"
    private const val KEY_EVENT_TYPE = "event_type"
    private const val KEY_EVENT_TAG = "event_tag"
    private const val KEY_EVENT_START_DATE = "event_startdate"
    private const val KEY_EVENT_END_DATE = "event_enddate"
    private const val KEY_LIVE_NAME = "live_name"
    private const val KEY_LIVE_ID = "live_id"
    private const val KEY_PUBLISH_TIME = "publish_time"
    private const val KEY_PLAY_TYPE = "play_type"
    private const val KEY_START_TIME = "start_time"
    private const val KEY_START_SOURCE = "start_source"
    private const val KEY_END_TIME = "end_time"
    private const val KEY_CONTENT_LENGTH = "content_length"
    private const val KEY_PLAY_DURATION = "play_duration"
    private const val KEY_STOP_SOURCE = "stop_source"
    private const val KEY_ALBUM_NAME = "album_name"
    private const val KEY_ALBUM_ID = "album_id"
    private const val KEY_AUDIO_NAME = "audio_name"
    private const val KEY_AUDIO_ID = "audio_id"
    private const val KEY_VIDEO_NAME = "video_name"
    private const val KEY_VIDEO_ID = "video_id"
    private const val KEY_ARTICLE_NAME = "article_name"
    private const val KEY_ARTICLE_ID = "article_id"
    private const val KEY_ARTICLE_TYPE = "article_type"
    private const val KEY_SHORT_VIDEO_CONTENT = "shortvideo_content"
    private const val KEY_SHORT_VIDEO_ID = "shortvideo_id"
    private const val KEY_PAGE_PATH = "page_path"
    private const val KEY_PAGE_SOURCE = "page_source"
    private const val KEY_CLICK_TYPE = "click_type"
    private const val KEY_CONTENT_TYPE = "content_type"
    private const val KEY_COMMENT_ID = "comment_id"
    private const val KEY_COMMENT_CONTENT = "comment_content"
    private const val KEY_CITE_COMMENT_ID = "cite_comment_id"
    private const val KEY_CITE_COMMENT_CONTENT = "cite_comment_content"
    private const val KEY_CITE_COMMENT_USER_CODE = "cite_comment_user_code"
    private const val KEY_BASE_TAB_NAME = "base_tab_name"
    private const val KEY_CONTENT_PRICE = "content_price"
    private const val KEY_CONTENT_NUM = "content_num"
    private const val KEY_USER_TYPE = "user_type"
    private const val KEY_PAY_TYPE = "pay_type"
    private const val KEY_PAY_PAYMENT = "pay_payment"
    private const val KEY_PAY_WAY = "pay_way"
    private const val KEY_PURCHASE_PAYMENT = "purchase_payment"
    private const val KEY_PURCHASE_NUM = "purchase_num"
    private const val KEY_POST_ATTACHMENT = "post_attachment"
    private const val KEY_SECOND_TAB_NAME = "second_tab_name"
    private const val KEY_PAGE_TITLE = "page_title"
    private const val KEY_VIDEO_SOURCE = "video_source"

    @JvmStatic
    fun signIn(userId: String?) {
        TrackManager.signIn(BytedanceTrackHandler::class.java, userId)
    }

    /**
     * Takes no id and names only the handler class. It therefore addresses the same tracker that
     * signIn and trackEvent use.
     */
    @JvmStatic
    fun signOut() {
        TrackManager.signOut(BytedanceTrackHandler::class.java)
    }

    /**
     * Every assignment in the block runs unconditionally, so a null argument becomes a key mapped
     * to null rather than a missing key. The same holds for every nullable parameter in this
     * object.
     */
    @JvmStatic
    fun trackSubmitRegister(registerType: String?, userName: String?, mobile: String?) {
        trackEvent(EVENT_SUBMIT_REGISTER) {
            it[KEY_REGISTER_TYPE] = registerType
            it[KEY_USER_NAME] = userName
            it[KEY_MOBILE] = mobile
        }
    }

    /**
     * A single event covers both outcomes. is_success goes in as a boxed Boolean, and fail_reason
     * is written even when isSuccess is true, in which case callers can pass null.
     */
    @JvmStatic
    fun trackRegisterSuccess(isSuccess: Boolean, registerType: String?, userName: String?, mobile: String?, failReason: String?) {
        trackEvent(EVENT_REGISTER_SUCCESS) {
            it[KEY_IS_SUCCESS] = isSuccess
            it[KEY_REGISTER_TYPE] = registerType
            it[KEY_USER_NAME] = userName
            it[KEY_MOBILE] = mobile
            it[KEY_FAIL_REASON] = failReason
        }
    }

    /**
     * The only attribute is the scene string, stored under get_scene; nothing identifies the user
     * or the number.
     */
    @JvmStatic
    fun trackVerificationGet(getScene: String?) {
        trackEvent(EVENT_VERIFICATION_GET) {
            it[KEY_GET_SCENE] = getScene
        }
    }

    /**
     * Unlike the registration events, no user name or mobile is sent. The two Booleans are stored
     * as Boolean values, not as text, and fail_reason is written on success as well.
     */
    @JvmStatic
    fun trackLogin(loginType: String?, isFirstLogin: Boolean, isSuccess: Boolean, failReason: String?) {
        trackEvent(EVENT_LOGIN) {
            it[KEY_LOGIN_TYPE] = loginType
            it[KEY_IS_FIRST_LOGIN] = isFirstLogin
            it[KEY_IS_SUCCESS] = isSuccess
            it[KEY_FAIL_REASON] = failReason
        }
    }

    /**
     * Writes a single page_title attribute. The search_done and search_more_results events that
     * follow each carry a different single key.
     */
    @JvmStatic
    fun trackSearchClick(pageTitle: String?) {
        trackEvent(EVENT_SEARCH_CLICK) {
            it[KEY_PAGE_TITLE] = pageTitle
        }
    }

    @JvmStatic
    fun trackSearchDone(keyword: String?) {
        trackEvent(EVENT_SEARCH_DONE) {
            it[KEY_KEYWORD] = keyword
        }
    }

    /**
     * rank_num is a String, so callers format the position themselves; position 3 is sent as "3".
     * The content name is not trimmed here, unlike in trackLiveContentClick.
     */
    @JvmStatic
    fun trackSearchClickResults(clickClassify: String?, rankNum: String?, contentName: String?, contentId: String?) {
        trackEvent(EVENT_SEARCH_CLICK_RESULTS) {
            it[KEY_CLICK_CLASSIFY] = clickClassify
            it[KEY_RANK_NUM] = rankNum
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
        }
    }

    /**
     * The one attribute is search_classify, a different key from the click_classify used by
     * trackSearchClickResults.
     */
    @JvmStatic
    fun trackSearchMoreResults(searchClassify: String?) {
        trackEvent(EVENT_SEARCH_MORE_RESULTS) {
            it[KEY_SEARCH_CLASSIFY] = searchClassify
        }
    }

    /**
     * This and the next three banner methods take the same three parameters and write the same
     * three keys; only the event name differs. The community banner method below does not follow
     * this shape.
     */
    @JvmStatic
    fun trackLaunchClickBanner(pagePath: String?, bannerName: String?, bannerId: String?) {
        trackEvent(EVENT_LAUNCH_CLICK_BANNER) {
            it[KEY_PAGE_PATH] = pagePath
            it[KEY_BANNER_NAME] = bannerName
            it[KEY_BANNER_ID] = bannerId
        }
    }

    /**
     * Same payload as trackLaunchClickBanner; only the event name separates the two.
     */
    @JvmStatic
    fun trackPopupClickBanner(pagePath: String?, bannerName: String?, bannerId: String?) {
        trackEvent(EVENT_POPUP_CLICK_BANNER) {
            it[KEY_PAGE_PATH] = pagePath
            it[KEY_BANNER_NAME] = bannerName
            it[KEY_BANNER_ID] = bannerId
        }
    }

    /**
     * Same payload as trackLaunchClickBanner, under the live-room banner event name.
     */
    @JvmStatic
    fun trackLiveRoomClickBanner(pagePath: String?, bannerName: String?, bannerId: String?) {
        trackEvent(EVENT_LIVE_ROOM_CLICK_BANNER) {
            it[KEY_PAGE_PATH] = pagePath
            it[KEY_BANNER_NAME] = bannerName
            it[KEY_BANNER_ID] = bannerId
        }
    }

    /**
     * Same payload as trackLaunchClickBanner, under the homepage banner event name.
     */
    @JvmStatic
    fun trackHomepageClickBanner(pagePath: String?, bannerName: String?, bannerId: String?) {
        trackEvent(EVENT_HOMEPAGE_CLICK_BANNER) {
            it[KEY_PAGE_PATH] = pagePath
            it[KEY_BANNER_NAME] = bannerName
            it[KEY_BANNER_ID] = bannerId
        }
    }

    /**
     * Writes button_name only. The same key is reused by the news top tab, interaction icon,
     * playback, personal icon and event-joining methods.
     */
    @JvmStatic
    fun trackArtButtonTab(buttonName: String?) {
        trackEvent(EVENT_ART_BUTTON_TAB) {
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * Writes the same button_name key as trackArtButtonTab, plus page_title; the event name is
     * what tells the two apart downstream.
     */
    @JvmStatic
    fun trackNewsTopTab(buttonName: String?, pageTitle: String?) {
        trackEvent(EVENT_NEWS_TOP_TAB) {
            it[KEY_BUTTON_NAME] = buttonName
            it[KEY_PAGE_TITLE] = pageTitle
        }
    }

    /**
     * Eight String values, none trimmed. The module name, type and id plus the top tab name locate
     * the clicked item, and rank_num gives its position as text.
     */
    @JvmStatic
    fun trackHomepageContentClick(contentName: String?, contentId: String?, pagePath: String?, moduleName: String?, moduleType: String?, moduleId: String?, topTabName: String?, rankNum: String?) {
        trackEvent(EVENT_HOMEPAGE_CONTENT_CLICK) {
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_PAGE_PATH] = pagePath
            it[KEY_MODULE_NAME] = moduleName
            it[KEY_MODULE_TYPE] = moduleType
            it[KEY_MODULE_ID] = moduleId
            it[KEY_TOP_TAB_NAME] = topTabName
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Writes the module keys and top_tab_name of trackHomepageContentClick, without the content
     * fields, page path or rank.
     */
    @JvmStatic
    fun trackHomepageContentMoreClick(moduleName: String?, moduleType: String?, moduleId: String?, topTabName: String?) {
        trackEvent(EVENT_HOMEPAGE_CONTENT_MORE_CLICK) {
            it[KEY_MODULE_NAME] = moduleName
            it[KEY_MODULE_TYPE] = moduleType
            it[KEY_MODULE_ID] = moduleId
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Only the content name and a textual rank are sent; there is no content id or module
     * information.
     */
    @JvmStatic
    fun trackHomepageIconClick(contentName: String?, rankNum: String?) {
        trackEvent(EVENT_HOMEPAGE_ICON_CLICK) {
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Calls trackEvent without a block, so its default null is passed on to TrackManager and no
     * attributes are written.
     */
    @JvmStatic
    fun trackHistoryClickEnter() {
        trackEvent(EVENT_HISTORY_CLICK_ENTER)
    }

    /**
     * Writes tab_name, not top_tab_name or second_tab_name, next to button_name; these are three
     * separate keys in the map.
     */
    @JvmStatic
    fun trackInteractionSecondaryIconClick(buttonName: String?, tabName: String?) {
        trackEvent(EVENT_INTERACTION_SECONDARY_ICON_CLICK) {
            it[KEY_BUTTON_NAME] = buttonName
            it[KEY_TAB_NAME] = tabName
        }
    }

    /**
     * Only the content name passes through trimContent, so a 250-character title is stored as its
     * first 100 characters. Compere name and id are single strings here, not lists.
     */
    @JvmStatic
    fun trackLiveContentClick(contentName: String?, contentId: String?, compereName: String?, compereId: String?, secondTabName: String?, rankNum: String?) {
        trackEvent(EVENT_LIVE_CONTENT_CLICK) {
            it[KEY_CONTENT_NAME] = trimContent(contentName)
            it[KEY_CONTENT_ID] = contentId
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_SECOND_TAB_NAME] = secondTabName
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Differs from the four earlier banner methods: it has no page path, adds a rank, and trims
     * the banner name to 100 characters.
     */
    @JvmStatic
    fun trackUcgClickBanner(bannerName: String?, bannerId: String?, rankNum: String?) {
        trackEvent(EVENT_UCG_CLICK_BANNER) {
            it[KEY_BANNER_NAME] = trimContent(bannerName)
            it[KEY_BANNER_ID] = bannerId
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Tag name and id are sent as given, with the item's rank as a String.
     */
    @JvmStatic
    fun trackUcgHotListClick(tagName: String?, tagId: String?, rankNum: String?) {
        trackEvent(EVENT_UCG_HOT_LIST_CLICK) {
            it[KEY_TAG_NAME] = tagName
            it[KEY_TAG_ID] = tagId
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Bare event with no block, so nothing but the event name reaches TrackManager.
     */
    @JvmStatic
    fun trackUcgHotListMoreClick() {
        trackEvent(EVENT_UCG_HOT_LIST_MORE_CLICK)
    }

    /**
     * Bare event with no block, like trackUcgHotListMoreClick.
     */
    @JvmStatic
    fun trackPostClick() {
        trackEvent(EVENT_POST_CLICK)
    }

    /**
     * The post text is capped at 100 characters by trimContent. Tag name and attachment are stored
     * as given.
     */
    @JvmStatic
    fun trackPostSubmitClick(tagName: String?, postName: String?, postAttachment: String?) {
        trackEvent(EVENT_POST_SUBMIT_CLICK) {
            it[KEY_TAG_NAME] = tagName
            it[KEY_POST_NAME] = trimContent(postName)
            it[KEY_POST_ATTACHMENT] = postAttachment
        }
    }

    /**
     * The post name is trimmed to 100 characters, but the complaint reason and attachment are not.
     * The post author is written under the compere name and id keys.
     */
    @JvmStatic
    fun trackPostComplaintSubmit(complaintReason: String?, postId: String?, postName: String?, compereName: String?, compereId: String?, postAttachment: String?) {
        trackEvent(EVENT_POST_COMPLAINT_SUBMIT) {
            it[KEY_COMPLAINT_REASON] = complaintReason
            it[KEY_POST_ID] = postId
            it[KEY_POST_NAME] = trimContent(postName)
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_POST_ATTACHMENT] = postAttachment
        }
    }

    /**
     * Carries both tag and post identity. Only the post name goes through trimContent.
     */
    @JvmStatic
    fun trackPostTagClick(tagName: String?, tagId: String?, postId: String?, postName: String?, postAttachment: String?) {
        trackEvent(EVENT_POST_TAG_CLICK) {
            it[KEY_TAG_NAME] = tagName
            it[KEY_TAG_ID] = tagId
            it[KEY_POST_ID] = postId
            it[KEY_POST_NAME] = trimContent(postName)
            it[KEY_POST_ATTACHMENT] = postAttachment
        }
    }

    /**
     * Identifies the ignored author through the compere keys and the post it came from. Only the
     * post name is trimmed.
     */
    @JvmStatic
    fun trackIgnoreUser(compereName: String?, compereId: String?, postId: String?, postName: String?) {
        trackEvent(EVENT_IGNORE_USER) {
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_POST_ID] = postId
            it[KEY_POST_NAME] = trimContent(postName)
        }
    }

    /**
     * The event name is trimmed to 100 characters. Start and end dates are passed as
     * already-formatted strings, not converted here.
     */
    @JvmStatic
    fun trackEventClickEnter(eventId: String?, eventName: String?, eventStartDate: String?, eventEndDate: String?, eventType: String?, eventTag: String?, secondTabName: String?, rankNum: String?) {
        trackEvent(EVENT_EVENT_CLICK_ENTER) {
            it[KEY_EVENT_ID] = eventId
            it[KEY_EVENT_NAME] = trimContent(eventName)
            it[KEY_EVENT_START_DATE] = eventStartDate
            it[KEY_EVENT_END_DATE] = eventEndDate
            it[KEY_EVENT_TYPE] = eventType
            it[KEY_EVENT_TAG] = eventTag
            it[KEY_SECOND_TAB_NAME] = secondTabName
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * The event name is stored without trimContent, unlike trackEventClickEnter. This method
     * writes button_name where that one writes second_tab_name and rank_num.
     */
    @JvmStatic
    @Deprecated("该事件在 h5 页面上，客户端无法埋点")
    fun trackEventJoiningSubmit(eventId: String?, eventName: String?, eventStartDate: String?, eventEndDate: String?, eventType: String?, eventTag: String?, buttonName: String?) {
        trackEvent(EVENT_EVENT_JOINING_SUBMIT) {
            it[KEY_EVENT_ID] = eventId
            it[KEY_EVENT_NAME] = eventName
            it[KEY_EVENT_START_DATE] = eventStartDate
            it[KEY_EVENT_END_DATE] = eventEndDate
            it[KEY_EVENT_TYPE] = eventType
            it[KEY_EVENT_TAG] = eventTag
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * Writes channel_type next to the channel name and id, with a textual rank.
     */
    @JvmStatic
    fun trackRadioClickEnter(channelName: String?, channelId: String?, channelType: String?, rankNum: String?) {
        trackEvent(EVENT_RADIO_CLICK_ENTER) {
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
            it[KEY_CHANNEL_TYPE] = channelType
            it[KEY_RANK_NUM] = rankNum
        }
    }

    /**
     * Sends both the live programme and its channel, four strings in all.
     */
    @JvmStatic
    fun trackQuickPlayClick(liveName: String?, liveId: String?, channelName: String?, channelId: String?) {
        trackEvent(EVENT_QUICK_PLAY_CLICK) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
        }
    }

    /**
     * Sends only channel identity; there are no live programme fields.
     */
    @JvmStatic
    fun trackPlaybackListClickEnter(channelName: String?, channelId: String?) {
        trackEvent(EVENT_PLAYBACK_LIST_CLICK_ENTER) {
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
        }
    }

    /**
     * Same live and channel keys as trackQuickPlayClick, plus button_name.
     */
    @JvmStatic
    fun trackPlaybackClick(liveName: String?, liveId: String?, buttonName: String?, channelName: String?, channelId: String?) {
        trackEvent(EVENT_PLAYBACK_CLICK) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_BUTTON_NAME] = buttonName
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
        }
    }

    /**
     * This method and the next three personal-page methods send bare events. Anything that must
     * distinguish them has to live in the event name.
     */
    @JvmStatic
    fun trackPersonalClickEnter() {
        trackEvent(EVENT_PERSONAL_CLICK_ENTER)
    }

    @JvmStatic
    fun trackPersonalInfoClick() {
        trackEvent(EVENT_PERSONAL_INFO_CLICK)
    }

    @JvmStatic
    fun trackPersonalMsgClick() {
        trackEvent(EVENT_PERSONAL_MSG_CLICK)
    }

    @JvmStatic
    fun trackPersonalSetClick() {
        trackEvent(EVENT_PERSONAL_SET_CLICK)
    }

    /**
     * Writes page_source, a different key from the start_source used by the playback events.
     */
    @JvmStatic
    fun trackPersonalIconClick(buttonName: String?, pageSource: String?) {
        trackEvent(EVENT_PERSONAL_ICON_CLICK) {
            it[KEY_BUTTON_NAME] = buttonName
            it[KEY_PAGE_SOURCE] = pageSource
        }
    }

    /**
     * Bare event with no block.
     */
    @JvmStatic
    fun trackVipClickEnter() {
        trackEvent(EVENT_VIP_CLICK_ENTER)
    }

    /**
     * Writes button_name only, under its own event name, separate from trackPersonalIconClick.
     */
    @JvmStatic
    fun trackPersonalButtonIconClick(buttonName: String?) {
        trackEvent(EVENT_PERSONAL_BUTTON_ICON_CLICK) {
            it[KEY_BUTTON_NAME] = buttonName
        }
    }

    /**
     * Compere names and ids arrive as List<String>? and are stored as the list objects themselves,
     * not joined into one string, so a show with two hosts puts two-element lists in the map. Java
     * callers pass all thirteen arguments by position. Since most are String?, a swapped pair
     * still compiles.
     */
    @JvmStatic
    fun trackRadioPlayStart(liveName: String?, liveId: String?, tabName: String?, playType: String?, channelType: String?, channelName: String?, channelId: String?, columnName: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_RADIO_PLAY_START) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PLAY_TYPE] = playType
            it[KEY_CHANNEL_TYPE] = channelType
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
            it[KEY_COLUMN_NAME] = columnName
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * The counterpart of trackRadioPlayStart. It drops tab_name, start_time and start_source, and
     * adds end_time, content_length, play_duration and stop_source. The two Floats are non-null
     * primitives, so a caller must supply a value such as 0f.
     */
    @JvmStatic
    fun trackRadioPlayStop(liveName: String?, liveId: String?, playType: String?, channelType: String?, channelName: String?, channelId: String?, columnName: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, endTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_RADIO_PLAY_STOP) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_PLAY_TYPE] = playType
            it[KEY_CHANNEL_TYPE] = channelType
            it[KEY_CHANNEL_NAME] = channelName
            it[KEY_CHANNEL_ID] = channelId
            it[KEY_COLUMN_NAME] = columnName
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_END_TIME] = endTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * Album fields replace the channel and column fields of the radio event; compere values are
     * again lists.
     */
    @JvmStatic
    fun trackAudioPlayStart(audioName: String?, audioId: String?, tabName: String?, albumName: String?, albumId: String?, compereName: List<String>?, compereId: List<String>?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_AUDIO_PLAY_START) {
            it[KEY_AUDIO_NAME] = audioName
            it[KEY_AUDIO_ID] = audioId
            it[KEY_TAB_NAME] = tabName
            it[KEY_ALBUM_NAME] = albumName
            it[KEY_ALBUM_ID] = albumId
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * Drops tab_name and the start fields from trackAudioPlayStart and adds end time, two Float
     * lengths and stop_source. This is the same shape as trackVideoPlayStop.
     */
    @JvmStatic
    fun trackAudioPlayStop(audioName: String?, audioId: String?, albumName: String?, albumId: String?, compereName: List<String>?, compereId: List<String>?, endTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_AUDIO_PLAY_STOP) {
            it[KEY_AUDIO_NAME] = audioName
            it[KEY_AUDIO_ID] = audioId
            it[KEY_ALBUM_NAME] = albumName
            it[KEY_ALBUM_ID] = albumId
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_END_TIME] = endTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * Same parameter order and keys as trackAudioPlayStart, with video_name and video_id in place
     * of the audio keys.
     */
    @JvmStatic
    fun trackVideoPlayStart(videoName: String?, videoId: String?, tabName: String?, albumName: String?, albumId: String?, compereName: List<String>?, compereId: List<String>?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_VIDEO_PLAY_START) {
            it[KEY_VIDEO_NAME] = videoName
            it[KEY_VIDEO_ID] = videoId
            it[KEY_TAB_NAME] = tabName
            it[KEY_ALBUM_NAME] = albumName
            it[KEY_ALBUM_ID] = albumId
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * Mirrors trackAudioPlayStop with the video keys. contentLength and playDuration must be
     * non-null Floats.
     */
    @JvmStatic
    fun trackVideoPlayStop(videoName: String?, videoId: String?, albumName: String?, albumId: String?, compereName: List<String>?, compereId: List<String>?, endTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_VIDEO_PLAY_STOP) {
            it[KEY_VIDEO_NAME] = videoName
            it[KEY_VIDEO_ID] = videoId
            it[KEY_ALBUM_NAME] = albumName
            it[KEY_ALBUM_ID] = albumId
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_END_TIME] = endTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * Writes the article keys together with tab_name, publish_time and start_time, all as strings.
     */
    @JvmStatic
    @Deprecated("因为与 trackHomepageContentClick 功能重叠，已废弃")
    fun trackArticleClickEnter(articleName: String?, articleId: String?, tabName: String?, publishTime: String?, startTime: String?, articleType: String?) {
        trackEvent(EVENT_ARTICLE_CLICK_ENTER) {
            it[KEY_ARTICLE_NAME] = articleName
            it[KEY_ARTICLE_ID] = articleId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_START_TIME] = startTime
            it[KEY_ARTICLE_TYPE] = articleType
        }
    }

    /**
     * Writes exactly the same six keys and values as trackArticleClickEnter; the event name is the
     * only difference.
     */
    @JvmStatic
    @Deprecated("因为此埋点在网页上调用，已废弃")
    fun trackSlideBottom(articleName: String?, articleId: String?, tabName: String?, publishTime: String?, startTime: String?, articleType: String?) {
        trackEvent(EVENT_SLIDE_BOTTOM) {
            it[KEY_ARTICLE_NAME] = articleName
            it[KEY_ARTICLE_ID] = articleId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_START_TIME] = startTime
            it[KEY_ARTICLE_TYPE] = articleType
        }
    }

    /**
     * Carries publish_time as well as start_time and start_source, with compere values as lists.
     */
    @JvmStatic
    fun trackLivePlayStart(liveName: String?, liveId: String?, tabName: String?, playType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_LIVE_PLAY_START) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PLAY_TYPE] = playType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * Unlike trackRadioPlayStop, this sends no end_time but keeps tab_name and publish_time from
     * the start event, plus the two Float lengths and stop_source.
     */
    @JvmStatic
    fun trackLivePlayStop(liveName: String?, liveId: String?, tabName: String?, playType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_LIVE_PLAY_STOP) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PLAY_TYPE] = playType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * Unlike trackLivePlayStart, there is no publish_time parameter, although trackEventPlayStop
     * takes one.
     */
    @JvmStatic
    fun trackEventPlayStart(liveName: String?, liveId: String?, tabName: String?, playType: String?, compereName: List<String>?, compereId: List<String>?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_EVENT_PLAY_START) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PLAY_TYPE] = playType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * Same parameters, in the same order, and the same keys as trackLivePlayStop; only the event
     * name differs.
     */
    @JvmStatic
    fun trackEventPlayStop(liveName: String?, liveId: String?, tabName: String?, playType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_EVENT_PLAY_STOP) {
            it[KEY_LIVE_NAME] = liveName
            it[KEY_LIVE_ID] = liveId
            it[KEY_TAB_NAME] = tabName
            it[KEY_PLAY_TYPE] = playType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * The short-video text is trimmed to 100 characters before it is stored. tag_name and tab_name
     * are both written as separate keys.
     */
    @JvmStatic
    fun trackShortVideoPlayStart(shortVideoContent: String?, shortVideoId: String?, tagName: String?, tabName: String?, compereName: List<String>?, compereId: List<String>?, startTime: String?, startSource: String?) {
        trackEvent(EVENT_SHORT_VIDEO_PLAY_START) {
            it[KEY_SHORT_VIDEO_CONTENT] = trimContent(shortVideoContent)
            it[KEY_SHORT_VIDEO_ID] = shortVideoId
            it[KEY_TAG_NAME] = tagName
            it[KEY_TAB_NAME] = tabName
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_START_TIME] = startTime
            it[KEY_START_SOURCE] = startSource
        }
    }

    /**
     * Trims the content like the start event but has no tab name. It adds end_time, the two Floats
     * and stop_source.
     */
    @JvmStatic
    fun trackShortVideoPlayStop(shortVideoContent: String?, shortVideoId: String?, tagName: String?, compereName: List<String>?, compereId: List<String>?, endTime: String?, contentLength: Float, playDuration: Float, stopSource: String?) {
        trackEvent(EVENT_SHORT_VIDEO_PLAY_STOP) {
            it[KEY_SHORT_VIDEO_CONTENT] = trimContent(shortVideoContent)
            it[KEY_SHORT_VIDEO_ID] = shortVideoId
            it[KEY_TAG_NAME] = tagName
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_END_TIME] = endTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_PLAY_DURATION] = playDuration
            it[KEY_STOP_SOURCE] = stopSource
        }
    }

    /**
     * Trims the content and sends content_length as a non-null Float. There is no short-video id
     * parameter, and video_source is written under its own key.
     */
    @JvmStatic
    fun trackShortVideoSubmitClick(shortVideoContent: String?, tagName: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, contentLength: Float, videoSource: String?) {
        trackEvent(EVENT_SHORT_VIDEO_SUBMIT_CLICK) {
            it[KEY_SHORT_VIDEO_CONTENT] = trimContent(shortVideoContent)
            it[KEY_TAG_NAME] = tagName
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_CONTENT_LENGTH] = contentLength
            it[KEY_VIDEO_SOURCE] = videoSource
        }
    }

    /**
     * The like, collect, subscribe and share methods take these nine parameters in the same order
     * and write the same keys; only the event name differs. Names and ids of compere are lists
     * here.
     */
    @JvmStatic
    fun trackContentLike(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_LIKE) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Identical payload to trackContentLike under the collect event name.
     */
    @JvmStatic
    fun trackContentCollect(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_COLLECT) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Identical payload to trackContentLike under the subscribe event name.
     */
    @JvmStatic
    fun trackContentSubs(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_SUBS) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Adds five comment keys to the shared content payload. Comment text and cited comment text do
     * not go through trimContent, so they are stored at full length.
     */
    @JvmStatic
    fun trackContentComment(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, commentId: String?, commentContent: String?, citeCommentId: String?, citeCommentContent: String?, citeCommentUserCode: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_COMMENT) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_COMMENT_ID] = commentId
            it[KEY_COMMENT_CONTENT] = commentContent
            it[KEY_CITE_COMMENT_ID] = citeCommentId
            it[KEY_CITE_COMMENT_CONTENT] = citeCommentContent
            it[KEY_CITE_COMMENT_USER_CODE] = citeCommentUserCode
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Identical payload to trackContentLike under the share event name.
     */
    @JvmStatic
    fun trackContentShare(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_SHARE) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Writes the same keys as trackContentComment, but the tab names come before the comment
     * fields in this signature. Positional callers must not copy the argument order from that
     * method.
     */
    @JvmStatic
    fun trackCommentLike(clickType: String?, contentName: String?, contentId: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?, commentId: String?, commentContent: String?, citeCommentId: String?, citeCommentContent: String?, citeCommentUserCode: String?) {
        trackEvent(EVENT_COMMENT_LIKE) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_COMMENT_ID] = commentId
            it[KEY_COMMENT_CONTENT] = commentContent
            it[KEY_CITE_COMMENT_ID] = citeCommentId
            it[KEY_CITE_COMMENT_CONTENT] = citeCommentContent
            it[KEY_CITE_COMMENT_USER_CODE] = citeCommentUserCode
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Price and count are Strings here, whereas the pay and purchase methods take the amount as a
     * Float.
     */
    @JvmStatic
    fun trackContentReward(clickType: String?, contentName: String?, contentId: String?, contentPrice: String?, contentNum: String?, contentType: String?, compereName: List<String>?, compereId: List<String>?, publishTime: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_CONTENT_REWARD) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_PRICE] = contentPrice
            it[KEY_CONTENT_NUM] = contentNum
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Compere name and id are single Strings here, not the lists used by the content events, so
     * the same keys can carry either type depending on the event.
     */
    @JvmStatic
    fun trackUserCheck(compereName: String?, compereId: String?, userType: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_USER_CHECK) {
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_USER_TYPE] = userType
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Same keys as trackUserCheck, plus click_type.
     */
    @JvmStatic
    fun trackUserFollow(clickType: String?, compereName: String?, compereId: String?, userType: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_USER_FOLLOW) {
            it[KEY_CLICK_TYPE] = clickType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_USER_TYPE] = userType
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * payment is a non-null Float stored under pay_payment. The other five values are strings
     * describing the payment and where it started.
     */
    @JvmStatic
    fun trackPaySubmit(payType: String?, payment: Float, payWay: String?, contentType: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_PAY_SUBMIT) {
            it[KEY_PAY_TYPE] = payType
            it[KEY_PAY_PAYMENT] = payment
            it[KEY_PAY_WAY] = payWay
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Adds is_success and fail_reason in front of the trackPaySubmit payload, so one event reports
     * both success and failure.
     */
    @JvmStatic
    fun trackPaySuccess(isSuccess: Boolean, failReason: String?, payType: String?, payment: Float, payWay: String?, contentType: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_PAY_SUCCESS) {
            it[KEY_IS_SUCCESS] = isSuccess
            it[KEY_FAIL_REASON] = failReason
            it[KEY_PAY_TYPE] = payType
            it[KEY_PAY_PAYMENT] = payment
            it[KEY_PAY_WAY] = payWay
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * Compere values are single strings. purchase_payment is a Float and purchase_num a String.
     */
    @JvmStatic
    fun trackPurchaseSubmit(contentName: String?, contentId: String?, contentType: String?, compereName: String?, compereId: String?, publishTime: String?, purchasePayment: Float, purchaseNum: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_PURCHASE_SUBMIT) {
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_PURCHASE_PAYMENT] = purchasePayment
            it[KEY_PURCHASE_NUM] = purchaseNum
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    /**
     * The trackPurchaseSubmit payload with is_success and fail_reason added first, in the same way
     * trackPaySuccess extends trackPaySubmit.
     */
    @JvmStatic
    fun trackPurchaseSuccess(isSuccess: Boolean, failReason: String?, contentName: String?, contentId: String?, contentType: String?, compereName: String?, compereId: String?, publishTime: String?, purchasePayment: Float, purchaseNum: String?, baseTabName: String?, topTabName: String?) {
        trackEvent(EVENT_PURCHASE_SUCCESS) {
            it[KEY_IS_SUCCESS] = isSuccess
            it[KEY_FAIL_REASON] = failReason
            it[KEY_CONTENT_NAME] = contentName
            it[KEY_CONTENT_ID] = contentId
            it[KEY_CONTENT_TYPE] = contentType
            it[KEY_COMPERE_NAME] = compereName
            it[KEY_COMPERE_ID] = compereId
            it[KEY_PUBLISH_TIME] = publishTime
            it[KEY_PURCHASE_PAYMENT] = purchasePayment
            it[KEY_PURCHASE_NUM] = purchaseNum
            it[KEY_BASE_TAB_NAME] = baseTabName
            it[KEY_TOP_TAB_NAME] = topTabName
        }
    }

    // Keeps at most the first 100 characters of long text
    private fun trimContent(content: String?): String? {
        // Null is returned as null. A string of exactly 100 chars is returned unchanged, and one
        // of 150 chars becomes substring(0, 100). Length counts UTF-16 units.
        if (content == null) return content
        return if (content.length <= 100) content else content.substring(0, 100)
    }

    /**
     * The block defaults to null, so bare events call this with just an event name. Every event
     * goes through here with the same handler class, which keeps events tied to the tracker that
     * signIn and signOut address.
     */
    private fun trackEvent(eventId: String, block: ((attributes: MutableMap<String, Any?>) -> Unit)? = null) {
        TrackManager.trackEvent(BytedanceTrackHandler::class.java, eventId, block = block)
    }

    /**
     * @Desc: 数据源，1 个人中心，2 我听
     */
    @JvmStatic
    fun getSourceDesc(source: Int): String {
        // Any value other than 1 or 2, including 0 or a negative code, returns the empty string
        // rather than throwing.
        return when (source) {
            1 -> {
                "个人中心"
            }
            2 -> {
                "我听"
            }
            else -> {
                ""
            }
        }
    }
}
