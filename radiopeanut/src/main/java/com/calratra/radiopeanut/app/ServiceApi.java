/*
 * Defines the client-side HTTP contract for the app's backend, which Retrofit turns into a runtime
 * proxy where each method call builds one request. Most methods send a form-encoded POST to a path
 * relative to the configured base URL. The form body comes either from a caller-built parameter
 * map or from individual @Field arguments; a few methods send multipart parts or take no
 * arguments. Each call returns an RxJava 3 Observable, so nothing is sent until a subscriber
 * attaches, and each subscription sends a fresh request. The configured converter parses the reply
 * into the declared type, usually a ResponseBase wrapping a payload model.
 */
package com.calratra.radiopeanut.app;

import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.ActionSignResult;
import com.calratra.radiopeanut.mvp.modle.AggrementData;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.ArticleList;
import com.calratra.radiopeanut.mvp.modle.CircleTopicEntity;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.ImgCode;
import com.calratra.radiopeanut.mvp.modle.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.LetterSettingRsp;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.LiveStatus;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.MaintainInfo;
import com.calratra.radiopeanut.mvp.modle.MoreInfo;
import com.calratra.radiopeanut.mvp.modle.RedMsg;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.ShowPoster;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.UpdateGift;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.Version;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.AllSub;
import com.calratra.radiopeanut.mvp.modle.info.AllSubMusic;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.CateChannels;
import com.calratra.radiopeanut.mvp.modle.info.Hot;
import com.calratra.radiopeanut.mvp.modle.info.IntroData;
import com.calratra.radiopeanut.mvp.modle.info.ListCate;
import com.calratra.radiopeanut.mvp.modle.info.MoreCateContent;
import com.calratra.radiopeanut.mvp.modle.info.MyFollwow;
import com.calratra.radiopeanut.mvp.modle.info.NewsMsg;
import com.calratra.radiopeanut.mvp.modle.info.NextMusic;
import com.calratra.radiopeanut.mvp.modle.info.NextVideo;
import com.calratra.radiopeanut.mvp.modle.info.RankList;
import com.calratra.radiopeanut.mvp.modle.info.RecommendList;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.modle.info.ShareUrl;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.modle.info.SubUtil;
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.ActivityMusicList;
import com.calratra.radiopeanut.mvp.modle.info.detail.ImagesDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ShopItem;
import com.calratra.radiopeanut.mvp.modle.info.detail.SpecialDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveRspEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorHomeEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorMessageEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorProgramEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.DiscloseConfigInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.FeedBackNoticEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveAnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveLiveReviewEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgListRsp;
import com.calratra.radiopeanut.mvp.modle.interaction.NewPostList;
import com.calratra.radiopeanut.mvp.modle.interaction.PostConfig;
import com.calratra.radiopeanut.mvp.modle.interaction.PostDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicHead;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.mine.AboutUsInfo;
import com.calratra.radiopeanut.mvp.modle.mine.ActionItem;
import com.calratra.radiopeanut.mvp.modle.mine.BlockList;
import com.calratra.radiopeanut.mvp.modle.mine.CollectContent;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadio;
import com.calratra.radiopeanut.mvp.modle.mine.CommentDetail;
import com.calratra.radiopeanut.mvp.modle.mine.LiveInfo;
import com.calratra.radiopeanut.mvp.modle.mine.Love;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.modle.mine.MsgSet;
import com.calratra.radiopeanut.mvp.modle.mine.MyActivityInfo;
import com.calratra.radiopeanut.mvp.modle.mine.MyAward;
import com.calratra.radiopeanut.mvp.modle.mine.MyComment;
import com.calratra.radiopeanut.mvp.modle.mine.NoticeMessage;
import com.calratra.radiopeanut.mvp.modle.mine.Order;
import com.calratra.radiopeanut.mvp.modle.mine.PerfectInfoEntity;
import com.calratra.radiopeanut.mvp.modle.mine.VipInfo;
import com.calratra.radiopeanut.mvp.modle.radio.Channel;
import com.calratra.radiopeanut.mvp.modle.radio.MoreVirtualRadio;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.PraiseRank;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.modle.reward.GiftList;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.modle.reward.PayExtData;
import com.calratra.radiopeanut.mvp.modle.reward.PayInfo;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeList;
import com.calratra.radiopeanut.mvp.modle.reward.RewardConfigInfo;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.modle.reward.ScoreLog;
import com.calratra.radiopeanut.mvp.modle.reward.WealthInfo;
import com.calratra.radiopeanut.mvp.modle.video.ShareMsg;
import com.calratra.radiopeanut.mvp.modle.video.SubscribeVideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.TCConfig;
import com.calratra.radiopeanut.mvp.modle.video.TopicVideo;
import com.calratra.radiopeanut.mvp.modle.video.VideoData;
import com.calratra.radiopeanut.mvp.modle.video.VideoDraft;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.modle.video.VoteVideo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.StartLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleListEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EvlopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LivePushUrl;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.picture.ShareUploadResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ServiceApi {

    /*===================== 登录/注册相关 ======================*/

    /**
     * 功能描述:  发送注册验证码
     */
    @FormUrlEncoded
    @POST("user/sendCodeSms")
    Observable<ResponseBase<SessionId>> getRegistMsgCode(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  检查是否有效
     */
    @FormUrlEncoded
    @POST("user/checkOldPhone")
    Observable<ResponseBase> isPhoneRegister(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  换绑
     */
    @FormUrlEncoded
    @POST("user/bindChange")
    Observable<ResponseBase<User>> replaceBindPhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 注册用户
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<ResponseBase<User>> registerUser(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  手机号登录
     */
    @FormUrlEncoded
    @POST("user/userlogin")
    Observable<ResponseBase<User>> loginByPhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  手机号登录
     */
    @FormUrlEncoded
    @POST("user/userloginWithSms")
    Observable<ResponseBase<User>> loginByPasswordWithSms(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  本机号码一键登录
     */
    @FormUrlEncoded
    @POST("user/onelogin")
    Observable<ResponseBase<User>> loginByPhoneNum(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  第三方登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResponseBase<User>> loginByThird(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  直播用户注册
     */
    @FormUrlEncoded
    @POST("live-show/register")
    Observable<ResponseBase<UserInfo>> autoLogin(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发送验证码
     */
    @FormUrlEncoded
    @POST("user/smsCodeSend")
    Observable<ResponseBase<SessionId>> getMsgCode(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  注册协议
     */
    @FormUrlEncoded
    @POST("user/agreement")
    Observable<AggrementData> registerAggrement(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  验证码登录
     */
    @FormUrlEncoded
    @POST("user/smsLogin")
    Observable<ResponseBase<User>> smsLogin(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  认证绑定
     */
    @FormUrlEncoded
    @POST("user/bindOthers")
    Observable<ResponseBase> bindThirdAccount(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  三方绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindOthers")
    Observable<ResponseBase> bindThirdPhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  微信绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindWxPhone")
    Observable<ResponseBase<User>> bindPhoneByWx(@FieldMap Map<String, String> params);


    /*=========================活动=============================*/
    /**
     * 功能描述:  获取维护信息
     */
    @GET("https://api.maintain.example/activity/dict/getInfoById")
    Observable<ResponseBase<MaintainInfo>> checkMaintainInfo();

    /**
     * 功能描述:  活动列表
     */
    @FormUrlEncoded
    @POST("activity/index")
    Observable<ActiveRspEntity> getActiveList(@Field("type") int type, @Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述:  获取活动详情
     */
    @FormUrlEncoded
    @POST("activity/get")
    Observable<ResponseBase<ActivityInfo>> getActivityDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  搜索活动列表
     */
    @FormUrlEncoded
    @POST("activity/search")
    Observable<ActiveRspEntity> activeSearch(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  外勤签到
     */
    @FormUrlEncoded
    @POST("activity/outdoorSign")
    Observable<ActionSignResult> activitySign(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  用户动态列表
     */
    @FormUrlEncoded
    @POST("user/Mypost")
    Observable<CircleListEntity> anchorActiveList(@Field("uid") long id, @Field("page") int page
            , @Field("pcount") int pcount, @Field("middle") boolean midden, @Field("type") int type);

    /*=========================主播信息============================*/
    /**
     * 功能描述:  用户互动列表
     */
    @FormUrlEncoded
    @POST("user/interaction")
    Observable<CircleListEntity> anchorActiveList2(@Field("uid") long id, @Field("page") int page
            , @Field("pcount") int pcount);

    /**
     * 功能描述:  主播电台列表
     */
    @FormUrlEncoded
    @POST("live-room/columnRoom")
    Observable<ResponseBase<List<AnchorFmEntity>>> anchorFmList(@Field("userid") long userId, @Field("page") int page
            , @Field("pcount") int pcount, @Field("max_id") int max_id);

    /**
     * 功能描述:  互动直播列表
     */
    @FormUrlEncoded
    @POST("live-room/liveIndex")
    Observable<ResponseBase<List<InteractiveLiveEntity>>> getInteractiveList(@Field("type") int type, @Field("page") int page
            , @Field("pcount") int pcount, @Field("max_id") int max_id);

    /**
     * 功能描述:  其他用户个人信息
     */
    @FormUrlEncoded
    @POST("user/others")
    Observable<AnchorHomeEntity> anchorHome(@Field("uid") long id);

    /**
     * 功能描述:  私信列表
     */
    @FormUrlEncoded
    @POST("user/letterList")
    Observable<ResponseBase<List<AnchorMessageEntity>>> anchorMessageList(@Field("page") int page
            , @Field("pcount") int pcount);

    /**
     * 功能描述:  关注主播
     */
    @FormUrlEncoded
    @POST("live-show/addfollow")
    Observable<ResponseBase> followAnchor(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  取关主播
     */
    @FormUrlEncoded
    @POST("live-show/delfollow")
    Observable<ResponseBase> deleteFollowAnchor(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  互动直播开始结束
     */
    @FormUrlEncoded
    @POST("live-room/changeAudio")
    Observable<ResponseBase> startVoiceLive(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  互动直播开始结束
     */
    @FormUrlEncoded
    @POST("live-room/changeVideo")
    Observable<StartLiveInfo> startVideoLive(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  连麦列表
     */
    @FormUrlEncoded
    @POST("live-room/lianmaiList")
    Observable<ResponseBase<List<LianMaiList>>> getOnLineAnchor(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 根据id获取电台列表
     */
    @FormUrlEncoded
    @POST("user/program")
    Observable<ResponseBase<List<AnchorProgramEntity>>> anchorRadioList(@Field("uid") long id, @Field("page") int page
            , @Field("pcount") int pcount, @Field("type") int type);

    /**
     * 功能描述: 修改个人信息
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<ResponseBase<User>> updateUserinfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取栏目最近的直播间
     */
    @FormUrlEncoded
    @POST("live-room/getLatestLiveRoomByColumn")
    Observable<NextLive> getLastLiveByColumn(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取下一个直播间
     */
    @FormUrlEncoded
    @POST("live-room/next")
    Observable<NextLive> getNextRoom(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 进入预告直播间
     */
    @FormUrlEncoded
    @POST("live-room/enterYugao")
    Observable<Item> enterYugao(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取预告直播间状态
     */
    @FormUrlEncoded
    @POST("live-room/enterYugao")
    Observable<PreviewData> getPreviewLiveState(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取私信设置
     */
    @POST("user/letterSetting")
    Observable<LetterSettingRsp> letterSetting();

    /**
     * 功能描述: 获取消息列表
     */
    @FormUrlEncoded
    @POST("user/letterFlush")
    Observable<MsgListRsp> letterFlush(@Field("uid") String uid, @Field("id") long id);


    /**
     * 功能描述: 获取需要刷新的会话消息
     */
    @FormUrlEncoded
    @POST("user/letterLookImage")
    Observable<ResponseBase<List<MsgDetailEntity>>>
    letterLookImage(@Field("uid") String uid, @Field("id") long id, @Field("flush_id") Long flushId);

    /**
     * 功能描述: 私信标为已阅读
     */
    @FormUrlEncoded
    @POST("user/letterRead")
    Observable<ResponseBase> userLetterRead(@Field("uid") String uid);

    /**
     * 功能描述: 私信标为已阅读
     */
    @POST("user/letterRead")
    Observable<ResponseBase> userLetterRead();

    /**
     * 功能描述: 清空消息列表
     */
    @FormUrlEncoded
    @POST("user/letterDel")
    Observable<ResponseBase> letterDel(@Field("uid") String uid);

    /**
     * 功能描述: 获取与指定用户的会话消息列表
     */
    @FormUrlEncoded
    @POST("user/letterDetail")
    Observable<ResponseBase<List<MsgDetailEntity>>> letterDetail(@Field("uid") String uid, @Field("page") int page
            , @Field("max_id") Long id, @Field("pcount") int pcount);

    /**
     * 功能描述: 发送私信
     */
    @FormUrlEncoded
    @POST("user/letterAdd")
    Observable<ResponseBase<MsgDetailEntity>> letterAdd(@Field("accept_uid") String uid, @Field("content") String id);

    /**
     * 功能描述: 发送私信
     */
    @Multipart
    @POST("user/letterAdd")
    Observable<ResponseBase<MsgDetailEntity>> letterAdd(@Part List<MultipartBody.Part> partList);


    /**
     * 功能描述: 用户反馈消息列表
     */
    @FormUrlEncoded
    @POST("user/feedBackNewFlush")
    Observable<MsgListRsp> feedBackNewFlush(@Field("uid") String uid, @Field("id") long id);

    /**
     * 功能描述: 用户反馈-获取反馈消息设置
     */
    @POST("user/feedBackNewSetting")
    Observable<LetterSettingRsp> feedBackNewSetting();

    /**
     * 功能描述: 用户反馈-获取需要刷新的反馈消息
     */
    @FormUrlEncoded
    @POST("user/feedBackNewLookImage")
    Observable<ResponseBase<List<MsgDetailEntity>>>
    feedBackNewLookImage(@Field("id") long id, @Field("flush_id") Long flushId);

    /**
     * 功能描述: 用户反馈-获取与反馈消息设置有关的信息
     */
    @POST("user/feedBackNewLookNotice")
    Observable<FeedBackNoticEntity> feedBackNewLookNotice();

    /**
     * 功能描述: 用户反馈-获取反馈消息列表
     */
    @FormUrlEncoded
    @POST("user/feedBackNewDetail")
    Observable<ResponseBase<List<MsgDetailEntity>>> feedBackNewDetail(@Field("page") int page, @Field("max_id") Long maxId, @Field("pcount") int pcount);

    /**
     * 功能描述: 用户反馈-发送反馈消息
     */
    @FormUrlEncoded
    @POST("user/feedBackNewAdd")
    Observable<ResponseBase<MsgDetailEntity>> feedBackNewAdd(@Field("content") String content, @Field("tel_type") String telType, @Field("tel_edition") String tel_edition);

    /**
     * 功能描述: 用户反馈-发送反馈消息
     */
    @Multipart
    @POST("user/feedBackNewAdd")
    Observable<ResponseBase<MsgDetailEntity>> feedBackNewAdd(@Part List<MultipartBody.Part> partList);

    /*========mine==========*/

    /**
     * 功能描述:  绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Observable<ResponseBase<User>> bindPhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  登录合并
     */
    @FormUrlEncoded
    @POST("user/bindMerge")
    Observable<ResponseBase<User>> replaceMergePhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取个人信息
     */
    @FormUrlEncoded
    @POST("user/Personal")
    Observable<LoginInfo> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取注册完善信息
     */
    @POST("user/registInfo")
    Observable<ResponseBase<PerfectInfoEntity>> getUserPerfectInfo();

    /**
     * 功能描述: 更新内容订阅
     */
    @FormUrlEncoded
    @POST("user/updateContentFollow")
    Observable<ResponseBase> exitAlbum(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取其他用户信息
     */
    @FormUrlEncoded
    @POST("user/others")
    Observable<LoginInfo> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取更多个人信息
     */
    @FormUrlEncoded
    @POST("user/userMore")
    Observable<ResponseBase<MoreInfo>> getMoreInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 退出登录
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<ResponseBase> logoutUser(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 修改个人信息
     */
    @FormUrlEncoded
    @POST("changeprofile")
    Observable<ResponseBase> getMsgList(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 修改个人信息
     */
    @FormUrlEncoded
    @POST("user/updateUserMore")
    Observable<ResponseBase> updateMoreInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  修改密码
     */
    @FormUrlEncoded
    @POST("user/password")
    Observable<ResponseBase> changeSecret(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更新密码
     */
    @FormUrlEncoded
    @POST("user/pwdupdate")
    Observable<ResponseBase<User>> updatePassWord(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  修改背景图
     */
    @FormUrlEncoded
    @POST("user/updateBackImage")
    Observable<ResponseBase> updateBackImage(@Field("img") String img);

    /**
     * 功能描述:  客户申请注销
     */
    @FormUrlEncoded
    @POST("user/cancellation")
    Observable<ResponseBase> destroyAccount(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  设置--关于我们
     */
    @FormUrlEncoded
    @POST("user/aboutUs")
    Observable<ResponseBase<AboutUsInfo>> getAboutUsInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  设置--用户协议
     */
    @FormUrlEncoded
    @POST("user/agreementSetting")
    Observable<AppAgreement> getAppAgreement(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  消息页面
     */
    @FormUrlEncoded
    @POST("Notice/index")
    Observable<MessageContent> getNotice(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  消息赞
     */
    @FormUrlEncoded
    @POST("Notice/love")
    Observable<ResponseBase<List<Love>>> getNoticeLove(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  消息收益
     */
    @FormUrlEncoded
    @POST("Notice/money")
    Observable<Mony> getNoticeMoenty(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  消息我的粉丝
     */
    @FormUrlEncoded
    @POST("Notice/myFans")
    Observable<ResponseBase<List<UserBean>>> getNoticeMyFan(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  消息评论
     */
    @FormUrlEncoded
    @POST("Notice/comment")
    Observable<ResponseBase<List<CommentDetail>>> getNoticeComment(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  系统通知与投诉
     */
    @FormUrlEncoded
    @POST("Notice/notice")
    Observable<ResponseBase<List<NoticeMessage>>> getNoticeSystenm(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取系统信息二级列表
     */
    @FormUrlEncoded
    @POST("Notice/noticeList")
    Observable<ResponseBase<NoticeMessage>> getNoticeSystemSecond(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  系统通知开关
     */
    @FormUrlEncoded
    @POST("Notice/noticeEnabled")
    Observable<ResponseBase> toggleNoticeSet(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取系统通知开关列表
     */
    @FormUrlEncoded
    @POST("Notice/noticeSet")
    Observable<ResponseBase<MsgSet>> getNoticeSet(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  系统未读信息
     */
    @FormUrlEncoded
    @POST("Notice/delNotice")
    Observable<ResponseBase> setNoticehadRead(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  系统消息标为已阅读
     */
    @FormUrlEncoded
    @POST("Notice/author")
    Observable<ResponseBase> updateReadAuhtor(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  分享视频
     */
    @FormUrlEncoded
    @POST("shortvideo/share")
    Observable<ResponseBase> reportShareVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取打赏配置信息
     */
    @FormUrlEncoded
    @POST("reward/config")
    Observable<ResponseBase<RewardConfigInfo>> getRewardConfig(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  财富值设置
     */
    @FormUrlEncoded
    @POST("reward/wealth")
    Observable<ResponseBase<WealthInfo>> getWealthInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取积分变更记录
     */
    @FormUrlEncoded
    @POST("reward/log")
    Observable<ResponseBase<List<ScoreLog>>> getScoreLogList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取打赏历史记录
     */
    @FormUrlEncoded
    @POST("reward/history")
    Observable<ResponseBase<RewardHistoryList>> getRewardHistory(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取充值列表
     */
    @FormUrlEncoded
    @POST("reward/recharge")
    Observable<ResponseBase<RechargeList>> getRechargeList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取礼物列表
     */
    @FormUrlEncoded
    @POST("reward/gift")
    Observable<ResponseBase<GiftList>> getGiftList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取礼物更新
     */
    @FormUrlEncoded
    @POST("reward/giftUpdate")
    Observable<ResponseBase<UpdateGift>> getGiftListUpdate(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取礼物图片
     */
    @FormUrlEncoded
    @POST("reward/giftImg")
    Observable<ResponseBase<UpdateGift>> getRewardGift(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  用户充值
     */
    @FormUrlEncoded
    @POST("reward/order")
    Observable<PayInfo> reqRechargeOrder(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  用户打赏
     */
    @FormUrlEncoded
    @POST("reward/add")
    Observable<ResponseBase> reward(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取我的订阅
     */
    @FormUrlEncoded
    @POST("we-media/myFollow")
    Observable<ResponseBase<List<MyFollwow>>> getMySub(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取订阅的内容
     */
    @FormUrlEncoded
    @POST("user/getContentFollow")
    Observable<ResponseBase<List<BaseContent>>> getMediumSub(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取我的关注
     */
    @FormUrlEncoded
    @POST("user/myFollow")
    Observable<ResponseBase<List<UserBean>>> getMyAttention(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取购买
     */
    @FormUrlEncoded
    @POST("user/userAlbum")
    Observable<ResponseBase<List<BaseContent>>> getBuyData(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  新订阅推荐
     */
    @FormUrlEncoded
    @POST("we-media/hot")
    Observable<RecommendList> getNewSubscribe(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  热门订阅推荐
     */
    @FormUrlEncoded
    @POST("we-media/hot")
    Observable<RecommendList> getHotSubscribe(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  我的动态
     */
    @FormUrlEncoded
    @POST("user/myarticle")
    Observable<ArticleList> getMyArticles(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  我的活动
     */
    @FormUrlEncoded
    @POST("user/mycat")
    Observable<MyActivityInfo> getMyActivityList(@Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述:  删除动态
     */
    @FormUrlEncoded
    @POST("circle/delOne")
    Observable<ResponseBase> delPost(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  文章点赞
     */
    @FormUrlEncoded
    @POST("love/add")
    Observable<ResponseBase> addLikeForType(@Field("cid") long content_id, @Field("type") int type);


    /**
     * 功能描述:  关注
     */
    @FormUrlEncoded
    @POST("user/addfollow")
    Observable<ResponseBase> addAttention(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  取消关注
     */
    @FormUrlEncoded
    @POST("user/delfollow")
    Observable<ResponseBase> delAttention(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  删除订阅
     */
    @FormUrlEncoded
    @POST("user/delAll")
    Observable<ResponseBase> delAllList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取我的评论列表
     */
    @FormUrlEncoded
    @POST("comment/getListByCreator")
    Observable<ResponseBase<List<MyComment>>> getMyCommentList(@Field("uid") long cid, @Field("type") int type, @Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述:  获取我的奖品列表
     */
    @FormUrlEncoded
    @POST("score/myAward")
    Observable<ResponseBase<List<MyAward>>> getMyAwardList(@Field("page") int page, @Field("pcount") int pcount, @Field("status") int status);

    /**
     * 功能描述:  获取奖品详情
     */
    @FormUrlEncoded
    @POST("score/awardDetail")
    Observable<ResponseBase<MyAward>> getAwardDetail(@Field("id") int id);

    /**
     * 功能描述:  获取入驻协议
     */
    @FormUrlEncoded
    @POST("we-media/agreement")
    Observable<AggrementData> getSubAggrement(@FieldMap Map<String, String> params);


    /*=========================wisdom=============================*/
    /**
     * 功能描述:  检查版本更新
     */
    @FormUrlEncoded
    @POST("version/get")
    Observable<ResponseBase<Version>> checkVersion(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取默认分享图
     */
    @FormUrlEncoded
    @POST("startup/getImage")
    Observable<ResponseBase> getShareDefaultImage(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取主题色
     */
    @FormUrlEncoded
    @POST("startup/getColor")
    Observable<ResponseBase> getColor(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取启动页广告
     */
    @FormUrlEncoded
    @POST("startup/get")
    Observable<SplashAD> getSplashAD(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取弹窗广告
     */
    @FormUrlEncoded
    @POST("startup/tan")
    Observable<SplashAD> getScreenAD(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取用户文案
     */
    @FormUrlEncoded
    @POST("startup/userText")
    Observable<TextStr> getText(@FieldMap Map<String, String> params);

    /*=========================资讯============================*/
    /**
     * 功能描述:  上报广告点击
     */
    @FormUrlEncoded
    @POST("adv/advViewAdd")
    Observable<ResponseBase> addAdvClick(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取首页分类
     */
    @FormUrlEncoded
    @POST("channel/getList")
    Observable<CateChannels> getChannelList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取频道内容列表
     */
    @FormUrlEncoded
    @POST("channel/getContentList")
    Observable<ResponseBase<List<BaseCard>>> getChannelItemList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更新自定义频道
     */
    @FormUrlEncoded
    @POST("channel/updateCustom")
    Observable<ResponseBase> customChannelList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取子分类
     */
    @FormUrlEncoded
    @POST("channel/sonCate")
    Observable<ListCate> getListClassification(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取单个栏目列表
     */
    @FormUrlEncoded
    @POST("channel/singleList")
    Observable<ListCate> getListColumn(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取所有主播
     */
    @FormUrlEncoded
    @POST("channel/anchorMore")
    Observable<ResponseBase<List<BaseContent>>> getMoreAnchor(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取更多视频
     */
    @FormUrlEncoded
    @POST("channel/videoList")
    Observable<ResponseBase<List<VideoItem>>> getMoreVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取首页推荐内容
     */
    @FormUrlEncoded
    @POST("channel/getCateContent")
    Observable<MoreCateContent> getMoreContent(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  分页获取频道内容
     */
    @FormUrlEncoded
    @POST("channel/getContentListPage")
    Observable<ResponseBase<List<BaseContent>>> getChannleSubList(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取评论列表
     */
    @FormUrlEncoded
    @POST("comment/getList")
    Observable<CommentList> getCommentList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取评论列表
     */
    @FormUrlEncoded
    @POST("comment/getList")
    Observable<CommentList> getCommentList(@Field("cid") long contentId, @Field("type") int type, @Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述:  获取评论数
     */
    @FormUrlEncoded
    @POST("comment/commentSum")
    Observable<NewsMsg> getCommentSize(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取用户内容订阅
     */
    @FormUrlEncoded
    @POST("user/userContentFollow")
    Observable<RedMsg> getConetentFollow(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取直播时长
     */
    @FormUrlEncoded
    @POST("broadcast/timing")
    Observable<NewsMsg> getLiveSize(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加评论
     */
    @FormUrlEncoded
    @POST("comment/add")
    Observable<ResponseBase<CommentResult>> addComment(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  删除评论
     */
    @FormUrlEncoded
    @POST("comment/del")
    Observable<ResponseBase> delComment(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  举报列表
     */
    @FormUrlEncoded
    @POST("complain/index")
    Observable<ResponseBase<List<String>>> getReportList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  举报
     */
    @FormUrlEncoded
    @POST("complain/add")
    Observable<ResponseBase> addReport(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加喜欢
     */
    @FormUrlEncoded
    @POST("love/add")
    Observable<ResponseBase> addLike(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加收藏
     */
    @FormUrlEncoded
    @POST("fav/add")
    Observable<ResponseBase> addCollect(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  删除收藏
     */
    @FormUrlEncoded
    @POST("fav/del")
    Observable<ResponseBase> delCollect(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取专题分类
     */
    @FormUrlEncoded
    @POST("special/getCid")
    Observable<ResponseBase<List<BaseContent>>> getSpecialCate(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取专题详情
     */
    @FormUrlEncoded
    @POST("special/get")
    Observable<ResponseBase<SpecialDetail>> getSpecialData(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取链接详情
     */
    @FormUrlEncoded
    @POST("link/get")
    Observable<ResponseBase<BaseContent>> getLinkDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取图集列表
     */
    @FormUrlEncoded
    @POST("image/get")
    Observable<ResponseBase<ImagesDetail>> getImages(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取攻略详情
     */
    @FormUrlEncoded
    @POST("strategy/get")
    Observable<ResponseBase<NewsDetail>> getCodeFromBankOldPhone(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取新闻详情
     */
    @FormUrlEncoded
    @POST("news/get")
    Observable<ResponseBase<NewsDetail>> getNews(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  搜索
     */
    @FormUrlEncoded
    @POST("news/search")
    Observable<SearchMedium> getSearchData(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  搜索
     */
    @FormUrlEncoded
    @POST("news/newSearch")
    Observable<ResponseBase<List<BaseContent>>> getNewSearchData(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加分享数
     */
    @FormUrlEncoded
    @POST("news/addShare")
    Observable<ResponseBase> addNewsShare(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加阅读数
     */
    @FormUrlEncoded
    @POST("news/viewContent")
    Observable<ResponseBase> addContentViews(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加阅读数
     */
    @FormUrlEncoded
    @POST("channel/addView")
    Observable<ResponseBase> addViews(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加视频播放时长
     */
    @FormUrlEncoded
    @POST("video/videoAddTime")
    Observable<ResponseBase> addVideoTime(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取分享链接
     */
    @FormUrlEncoded
    @POST("we-media/getShareUrl")
    Observable<ShareUrl> getShareUrl(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  直播回放列表
     */
    @FormUrlEncoded
    @POST("live-show/recordList")
    Observable<ResponseBase<List<InteractiveLiveReviewEntity>>> getLiveReviewList(@Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述:  观看直播回放
     */
    @FormUrlEncoded
    @POST("live-show/lookVideoRecord")
    Observable<ResponseBase> lookRecord(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上报直播分享
     */
    @FormUrlEncoded
    @POST("live-show/reportShare")
    Observable<ResponseBase> addShareCount(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取商城链接
     */
    @FormUrlEncoded
    @POST("duiba/redirect")
    Observable<ShopUrl> getShopUrl(@FieldMap Map<String, String> params);

    /*
     * 功能描述:  获取所有订阅分类
     */
    @FormUrlEncoded
    @POST("we-media/list")
    Observable<SubUtil> getSubUtil(@FieldMap Map<String, String> params);

    /*
     * 功能描述:  获取订阅排行榜
     */
    @FormUrlEncoded
    @POST("we-media/rankList")
    Observable<ResponseBase<List<RankList>>> getRankList(@FieldMap Map<String, String> params);


    /*=========================主播FM============================*/
    /*
     * 功能描述:  主播FM 推荐
     */
    @FormUrlEncoded
    @POST("bs/index")
    Observable<RadioList> getRadioIndex(@FieldMap Map<String, String> params);

    /*
     * 功能描述:  主播FM 节目详情
     */
    @FormUrlEncoded
    @POST("bs/program")
    Observable<ProgramList> getProgramList(@FieldMap Map<String, String> params);

    /*
     * 功能描述:  主播FM 推荐加载更多
     */
    @FormUrlEncoded
    @POST("bs/indexList")
    Observable<RadioList> getRadioList(@FieldMap Map<String, String> params);

    /*=========================后期计划============================*/
    /*
     * 功能描述:  领积分
     */
    @FormUrlEncoded
    @POST("user/asign")
    Observable<ResponseBase> sign(@FieldMap Map<String, String> params);

    /*=========================我的广电============================*/

    /**
     * 功能描述:  检查昵称
     */
    @FormUrlEncoded
    @POST("user/namecheck")
    Observable<ResponseBase> checkName(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  申请入驻
     */
    @FormUrlEncoded
    @POST("we-media/applyPost")
    Observable<ResponseBase> sendApply(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  检查订阅号名称
     */
    @FormUrlEncoded
    @POST("we-media/checkName")
    Observable<ResponseBase> checkSubNmae(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  签到
     */
    @FormUrlEncoded
    @POST("user/asign")
    Observable<ResponseBase> sing(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取我的音频
     */
    @FormUrlEncoded
    @POST("user/myAudio")
    Observable<ResponseBase<List<SubMusic>>> getMySubMusic(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取热门音频
     */
    @FormUrlEncoded
    @POST("we-media/hotAudio")
    Observable<ResponseBase<List<SubMusic>>> getSubMusic(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取订阅列表
     */
    @FormUrlEncoded
    @POST("we-media/contentList")
    Observable<AllSub> getSubscribeList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更新下载次数
     */
    @FormUrlEncoded
    @POST("audio/updateDown")
    Observable<ResponseBase> addDownTime(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加VIP浏览
     */
    @FormUrlEncoded
    @POST("audio-Album/addVipView")
    Observable<ResponseBase> addVipView(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取音频专辑详情
     */
    @FormUrlEncoded
    @POST("audio-Album/content")
    Observable<ResponseBase<MusicAlbumDetail>> getMusicAlbumDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  购买音频专辑
     */
    @FormUrlEncoded
    @POST("audio-Album/userBuyAudio")
    Observable<ResponseBase> buyMusicAlbum(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取音频详情
     */
    @FormUrlEncoded
    @POST("audio/content")
    Observable<ResponseBase<MusicDetail>> getMusicDetial(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取订阅列表
     */
    @FormUrlEncoded
    @POST("we-media/contentList")
    Observable<AllSubMusic> getSubscribeMusicList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取专辑视频详情
     */
    @FormUrlEncoded
    @POST("video-Album/getOneVideo")
    Observable<ResponseBase<VideoDetail>> getAlbumVideoDetial(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取视频专辑详情
     */
    @FormUrlEncoded
    @POST("video-Album/content")
    Observable<ResponseBase<VideoAlbumDetail>> getVideoAlbumDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取视频详情
     */
    @FormUrlEncoded
    @POST("video/get")
    Observable<ResponseBase<VideoDetail>> getVideoDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取专辑音频详情
     */
    @FormUrlEncoded
    @POST("audio-Album/getOneAudio")
    Observable<ResponseBase<MusicDetail>> getAlbumMusicDetial(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  留言
     */
    @FormUrlEncoded
    @POST("we-media/leaveMessage")
    Observable<ResponseBase> leaveMsg(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取订阅状态
     */
    @FormUrlEncoded
    @POST("we-media/checkApplyStatus")
    Observable<CommentResult> getSubState(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  订阅介绍
     */
    @FormUrlEncoded
    @POST("we-media/introduce")
    Observable<IntroData> getIntroData(@FieldMap Map<String, String> params);


    /*=======================================直播====================================*/

    /**
     * 功能描述:  获取直播入口
     */
    @FormUrlEncoded
    @POST("broadcast/getNewInternetLive")
    Observable<ResponseBase<ZhiboDetail>> getLiveData(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更新直播时长
     */
    @FormUrlEncoded
    @POST("broadcast/updateDuration")
    Observable<ResponseBase> updateTime(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取抽奖信息
     */
    @FormUrlEncoded
    @POST("broadcast/kDraw")
    Observable<DrwaInfo> getDrawInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取相似列表
     */
    @FormUrlEncoded
    @POST("audio-album/resemble")
    Observable<ResponseBase<List<BaseContent>>> getSimilarList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取直播抽奖结果
     */
    @FormUrlEncoded
    @POST("broadcast/winner")
    Observable<ResponseBase<List<DrawUser>>> getDrawUsers(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  领取红包
     */
    @FormUrlEncoded
    @POST("broadcast/getRedEnvelopes")
    Observable<RedEnvelopesResult> getRedEnvelopes(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取直播抽奖结果
     */
    @FormUrlEncoded
    @POST("broadcast/drawLottery")
    Observable<DrawResult> draw(@FieldMap Map<String, String> params);

    /*=======================================互动直播间====================================*/

    /**
     * 功能描述:  恢复直播间状态
     */
    @FormUrlEncoded
    @POST("live-room/recoveryGroup")
    Observable<ResponseBase<LiveState>> getRoomInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  直播记录上报
     */
    @FormUrlEncoded
    @POST("live-room/recordLog")
    Observable<ResponseBase> recordLog(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取直播商品列表
     */
    @FormUrlEncoded
    @POST("broadcast/goods")
    Observable<ResponseBase<List<ShopItem>>> getGoodList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  推荐直播商品
     */
    @FormUrlEncoded
    @POST("live-room/recommendGoods")
    Observable<ResponseBase> recommednGood(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取红包信息
     */
    @FormUrlEncoded
    @POST("broadcast/redEnvelopeInfo")
    Observable<ResponseBase<RedEnvelopeInfo>> getRedInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取红包信息
     */
    @FormUrlEncoded
    @POST("broadcast/redEnvelopeInfo")
    Observable<EvlopeInfo> getEvelopeInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取红包列表
     */
    @FormUrlEncoded
    @POST("broadcast/redEnvelopesList")
    Observable<RedList> getRedList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取打赏榜单
     */
    @FormUrlEncoded
    @POST("live-room/rewardList")
    Observable<RewardRankList> getRewardRankList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取用户金币
     */
    @FormUrlEncoded
    @POST("audio-album/getUserCoin")
    Observable<GetEnvelopeConfig> getCoinNum(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取主播榜单列表
     */
    @FormUrlEncoded
    @POST("live-room/anchorRank")
    Observable<RewardRankList> getAnchorRankList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  下载文件
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFileWithDynamicUrlSync(@Url String fileUrl);


    /**
     * 功能描述:  获取黑名单
     */
    @FormUrlEncoded
    @POST("user/blocklist")
    Observable<BlockList> getblockList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  取消拉黑
     */
    @FormUrlEncoded
    @POST("circle/delblock")
    Observable<ResponseBase> cancleBlockUser(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  拉黑
     */
    @FormUrlEncoded
    @POST("circle/circleblock")
    Observable<ResponseBase> blockUser(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取电台详情
     */
    @FormUrlEncoded
    @POST("bs/otherRadio")
    Observable<ResponseBase<Channel>> getOtherRadio(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取电台回听
     */
    @FormUrlEncoded
    @POST("bs/bsHuiLive")
    Observable<ResponseBase<NextLive>> getBackListen(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更多其他电台
     */
    @FormUrlEncoded
    @POST("bs/otherAudioMore")
    Observable<ResponseBase<List<RadioInfo>>> getMoreOtherRadio(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  搜索栏目
     */
    @FormUrlEncoded
    @POST("bs/searchColumn")
    Observable<ResponseBase<List<AnchorFmEntity>>> searchColunm(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取关注的短视频
     */
    @FormUrlEncoded
    @POST("shortvideo/follow")
    Observable<SubscribeVideoListInfo> getSubscribeVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取全部短视频
     */
    @FormUrlEncoded
    @POST("shortvideo/all")
    Observable<VideoListInfo> getAllVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取短视频数据
     */
    @FormUrlEncoded
    @POST("short-videos/getData")
    Observable<ResponseBase<List<VideoDetailInfo>>> getShortVideos(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  我的短视频
     */
    @FormUrlEncoded
    @POST("shortvideo/profile")
    Observable<ResponseBase<List<VideoItem>>> getMyShortVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取更多话题视频
     */
    @FormUrlEncoded
    @POST("shortvideo/more")
    Observable<ResponseBase<List<VideoTopic>>> getMoreTopicVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取话题视频
     */
    @FormUrlEncoded
    @POST("shortvideo/tag")
    Observable<TopicVideo> getTopicVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  短视频详情
     */
    @FormUrlEncoded
    @POST("shortvideo/slide")
    Observable<ResponseBase<List<com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo>>> shortVideoDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  短视频详情
     */
    @FormUrlEncoded
    @POST("channel/videoDetail")
    Observable<ResponseBase<List<com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo>>> shortVideoDetail1(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取短视频配置
     */
    @FormUrlEncoded
    @POST("shortvideo/config")
    Observable<ResponseBase<TCConfig>> getTCConfig(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取话题视频列表
     */
    @FormUrlEncoded
    @POST("shortvideo/tag")
    Observable<TopicVideo> getTopicVideoList1(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取话题详情
     */
    @FormUrlEncoded
    @POST("shortvideo/tagDetail")
    Observable<ResponseBase<TopicVideo>> getTopicDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取话题视频列表
     */
    @FormUrlEncoded
    @POST("shortvideo/tag")
    Observable<VoteVideo> getTopicVideoList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取上传签名
     */
    @FormUrlEncoded
    @POST("common/getTcSign")
    Observable<UploadSig> getUploadVideoSig(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取上传签名
     */
    @FormUrlEncoded
    @POST("shortvideo/signature")
    Observable<UploadSig> getUploadSig(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发布视频
     */
    @FormUrlEncoded
    @POST("shortvideo/save")
    Observable<ResponseBase> publishVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加短视频
     */
    @FormUrlEncoded
    @POST("shortvideo/video")
    Observable<ShareMsg> addShortVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取首页短视频
     */
    @FormUrlEncoded
    @POST("shortvideo/rec")
    Observable<ResponseBase<VideoData>> getShortVideoInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  视频点赞\取消
     */
    @FormUrlEncoded
    @POST("shortvideo/like")
    Observable<ResponseBase> addShortVideoLike(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取草稿
     */
    @FormUrlEncoded
    @POST(" shortvideo/draft")
    Observable<ResponseBase<List<VideoDraft>>> getVideoDrafts(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  删除草稿
     */
    @FormUrlEncoded
    @POST("shortvideo/delDraft")
    Observable<ResponseBase> delVideoDraft(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  清空草稿
     */
    @FormUrlEncoded
    @POST("shortvideo/emptyDraft")
    Observable<ResponseBase> emptyVideoDraft(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  删除视频
     */
    @FormUrlEncoded
    @POST("shortvideo/del")
    Observable<ResponseBase> delVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上报播放时长
     */
    @FormUrlEncoded
    @POST("shortvideo/play")
    Observable<ResponseBase> reportPlayTime(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  举报视频
     */
    @FormUrlEncoded
    @POST("shortvideo/report")
    Observable<ResponseBase> reportVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  检查是否显示海报
     */
    @FormUrlEncoded
    @POST("activity-clock/checkPoster")
    Observable<ResponseBase<ShowPoster>> checkPoster(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  海报曝光上报
     */
    @FormUrlEncoded
    @POST("activity-clock/show")
    Observable<ResponseBase> reportPoster(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上报音频播放完毕
     */
    @FormUrlEncoded
    @POST("activity-clock/complete")
    Observable<ResponseBase> reportAudio(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取动态列表
     */
    @FormUrlEncoded
    @POST("circle/postslist")
    Observable<NewPostList> getPostLists(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发布动态
     */
    @FormUrlEncoded
    @POST("circle/Add")
    Observable<ResponseBase> sendPosters(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发布动态
     */
    @FormUrlEncoded
    @POST("live-room/addPosts")
    Observable<ResponseBase> sendPosterAnchor(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发布动态
     */
    @FormUrlEncoded
    @POST("circle/add")
    Observable<ResponseBase> sendNewPost(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取动态详情
     */
    @FormUrlEncoded
    @POST("circle/postone")
    Observable<PostDetail> getPostDetial(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取发布配置
     */
    @FormUrlEncoded
    @POST("shortvideo/config")
    Observable<ResponseBase<PostConfig>> getPostConfig(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  订单列表
     */
    @FormUrlEncoded
    @POST("point-shop/getOrderList")
    Observable<ResponseBase<List<Order>>> getOrders(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取主播最近的直播间
     */
    @FormUrlEncoded
    @POST("live-room/getLiveRoomByHost")
    Observable<ResponseBase<LastLiveInfo>> getLastLiveByHost(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取最近的直播间
     */
    @FormUrlEncoded
    @POST("live-room/getLatestLiveRoom")
    Observable<NextLive> getLastLive(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  预约直播
     */
    @FormUrlEncoded
    @POST("broadcast/live_appoment")
    Observable<ResponseBase> subLive(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询电台
     */
    @FormUrlEncoded
    @POST("bs/searchBs")
    Observable<ResponseBase<List<RadioInfo>>> searchRadios(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询虚拟广播
     */
    @FormUrlEncoded
    @POST("bs/searchVirtual")
    Observable<ResponseBase<List<RadioInfo>>> searchVirtualRadios(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询直播
     */
    @FormUrlEncoded
    @POST("bs/searchLive")
    Observable<ResponseBase<List<com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity>>> searchLives(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询视频
     */
    @FormUrlEncoded
    @POST("shortvideo/search")
    Observable<ResponseBase<List<VideoItem>>> searchShortVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询动态
     */
    @FormUrlEncoded
    @POST("circle/search")
    Observable<CircleListEntity> searchCircle(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询订阅
     */
    @FormUrlEncoded
    @POST("we-media/search")
    Observable<ResponseBase<List<SearchSub>>> searchSubscriber(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  查询主播
     */
    @FormUrlEncoded
    @POST("live-show/searchAnchor")
    Observable<ResponseBase<List<SearchAnchor>>> searchLiveAnchor(@FieldMap Map<String, String> params);


    /**
     * 功能描述:  获取直播地址
     */
    @FormUrlEncoded
    @POST("live-show/createRoom2")
    Observable<LivePushUrl> getLivePushUrl(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  进入直播间
     */
    @FormUrlEncoded
    @POST("live-room/enter")
    Observable<EnterLiveInfo> enterLiveRoomNew(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取虚拟电台列表
     */
    @FormUrlEncoded
    @POST("bs/virtualAudioList")
    Observable<ResponseBase<List<RadioInfo>>> getVirtualList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取首页电台
     */
    @FormUrlEncoded
    @POST("bs/virtualRadioPlay")
    Observable<ResponseBase<VirtualRadioHomeEntity>> getVirtualRadioHome(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更多电台
     */
    @FormUrlEncoded
    @POST("bs/virtualAudioMore")
    Observable<MoreVirtualRadio> getMoreVirtualRadio(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上一个音频
     */
    @FormUrlEncoded
    @POST("audio-album/prevAudio")
    Observable<NextMusic> getPreMusic(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  下一个音频
     */
    @FormUrlEncoded
    @POST("audio-album/nextAudio")
    Observable<NextMusic> getNextMusic(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上一个视频
     */
    @FormUrlEncoded
    @POST("video-album/prevVideo")
    Observable<NextVideo> getPreVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  下一个视频
     */
    @FormUrlEncoded
    @POST("video-album/nextVideo")
    Observable<NextVideo> getNextVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取音频列表
     */
    @FormUrlEncoded
    @POST("activity-clock/audio")
    Observable<ResponseBase<ActivityMusicList>> getAudioList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取音频详情
     */
    @FormUrlEncoded
    @POST("activity-clock/detail")
    Observable<ResponseBase<MusicDetail>> getAudioDetail(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取音频专辑
     */
    @FormUrlEncoded
    @POST("activity-clock/album")
    Observable<ResponseBase<MusicAlbumDetail>> getAudioAlbum(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  切换音频
     */
    @FormUrlEncoded
    @POST("activity-clock/toggle")
    Observable<ResponseBase<MusicDetail>> getOtherMusic(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  发表意见反馈
     */
    @FormUrlEncoded
    @POST("user/feedbackAdd")
    Observable<ResponseBase> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取反馈提示语
     */
    @FormUrlEncoded
    @POST("user/feedbackDefault")
    Observable<Item> getFeedbackHint(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  Vip信息获取
     */
    @FormUrlEncoded
    @POST("user/vipUser")
    Observable<ResponseBase<VipInfo>> getVipInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  Vip订单
     */
    @FormUrlEncoded
    @POST("user/buyVip")
    Observable<PayInfo> getVipOrder(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上传图片
     */
    @POST("common/upload")
    @Multipart
    Observable<ResponseBase<UploadResult>> uploadImage(@Part List<MultipartBody.Part> partList);

    /**
     * 功能描述:  上传视频
     */
    @FormUrlEncoded
    @POST("circle/uploadQiniu")
    Observable<ShareUploadResult> uploadVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  上传头像
     */
    @POST("user/portrait")
    @Multipart
    Observable<ResponseBase> uploadAvatar(@Part List<MultipartBody.Part> partList);

    /**
     * 功能描述:  充值记录
     */
    @FormUrlEncoded
    @POST("reward/rechargeLog")
    Observable<ResponseBase<List<PayExtData>>> getRechargeLog(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  更新完善信息
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<ResponseBase> updateUserPerfect(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  添加内容订阅
     */
    @FormUrlEncoded
    @POST("user/addFollowContent")
    Observable<ResponseBase> addAlbumSub(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  取消内容订阅
     */
    @FormUrlEncoded
    @POST("user/delFollowContent")
    Observable<ResponseBase> removeAlbumSub(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取图片验证码
     */
    @FormUrlEncoded
    @POST("user/photoGet")
    Observable<ImgCode> getImageCode(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  手机号登录
     */
    @FormUrlEncoded
    @POST("user/loginWithPhone")
    Observable<ResponseBase<User>> getInvestRecordList(@FieldMap Map<String, String> params);

    /**
     * 功能描述:  获取热门搜索
     */
    @FormUrlEncoded
    @POST("startup/lable")
    Observable<ResponseBase<List<Hot>>> getHotsearch(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 注册验证手机号
     */
    @FormUrlEncoded
    @POST("user/smsCodeSend")
    Observable<ResponseBase<SessionId>> checkRegister(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取排行榜
     */
    @FormUrlEncoded
    @POST("live-room/columnThumbUpRank")
    Observable<ResponseBase<List<PraiseRank>>> getPraiseRankList(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取直播间状态
     */
    @FormUrlEncoded
    @POST("live-room/checkRoomStatus")
    Observable<LiveStatus> getLiveStatus(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取订阅的栏目
     */
    @FormUrlEncoded
    @POST("live-room/mySubscribeByColumn")
    Observable<ResponseBase<List<AnchorFmEntity>>> getSubFm(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取互动主播列表
     */
    @FormUrlEncoded
    @POST("interaction/anchor")
    Observable<InteractiveAnchorEntity> getInteractiveAnchor(@Field("page") int page, @Field("size") int size);

    /**
     * 功能描述: 获取爆料配置
     */
    @POST("circle/config")
    Observable<ResponseBase<DiscloseConfigInfo>> getDiscloseConfig();

    /**
     * 功能描述: 获取话题
     */
    @FormUrlEncoded
    @POST("circle/topicList")
    Observable<ResponseBase<List<TopicEntity>>> getTopicList(@Field("keyword") String keyword, @Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述: 获取动态列表
     */
    @FormUrlEncoded
    @POST("circle/postslist")
    Observable<CircleResponseEntity> getTopicList(@Field("page") int page, @Field("size") int size, @Field("sort") int sort);

    /**
     * 功能描述: 直播间模糊查询话题
     */
    @FormUrlEncoded
    @POST("live-room/topicList")
    Observable<ResponseBase<List<TopicEntity>>> getTopicListInLive(@Field("keyword") String keyword, @Field("page") int page, @Field("pcount") int pcount);

    /**
     * 功能描述: 获取帖子详情
     */
    @FormUrlEncoded
    @POST("circle/postone")
    Observable<ResponseBase<CircleEntity>> getPostDetail(@Field("id") long post_id);

    /**
     * 功能描述: 获取话题详情
     */
    @FormUrlEncoded
    @POST("circle/topic")
    Observable<ResponseBase<TopicDetailEntity>> getTopicDetail(@Field("id") long topic_id);

    /**
     * 功能描述: 获取话题信息
     */
    @FormUrlEncoded
    @POST("circle/topic")
    Observable<TopicItem> getTopicInfo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取话题下的动态列表
     */
    @FormUrlEncoded
    @POST("circle/gettopilist")
    Observable<CircleResponseEntity> getTopicDetailList(@Field("topic_id") long topic_id, @Field("page") int page,
            @Field("pcount") int pcount, @Field("sort") int sort);

    /**
     * 功能描述: 获取话题下的动态列表
     */
    @FormUrlEncoded
    @POST("circle/gettopilist")
    Observable<NewPostList> getTopicPostLists(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取圈子话题头部
     */
    @FormUrlEncoded
    @POST("circle/getcircleList")
    Observable<TopicHead> getTopicHead(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取圈子置顶话题
     */
    @POST("circle/getcircleList")
    Observable<CircleTopicEntity> getTopicTop();

    /**
     * 功能描述: 删除我的评论
     */
    @FormUrlEncoded
    @POST("comment/del")
    Observable<ResponseBase> deleteMyComment(@Field("id") long id, @Field("userName") String userName);

    /**
     * 功能描述: 删除动态
     */
    @FormUrlEncoded
    @POST("circle/delOne")
    Observable<ResponseBase> deletePost(@Field("id") long id);

    /**
     * 功能描述: 获取收藏
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<List<ActionItem>>> getCollectActions(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取收藏
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<List<VideoItem>>> getCollectShortVideo(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取收藏
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<List<BaseContent>>> getCollectNews(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取动态收藏列表
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<List<CircleEntity>>> getCollectPostList(@Field("page") int page, @Field("pcount") int pcount, @Field("type") int type);

    /**
     * 功能描述: 获取电台收藏列表
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<CollectRadio>> getCollectRadios(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取订阅音/视频栏目收藏列表
     */
    @FormUrlEncoded
    @POST("fav/getList")
    Observable<ResponseBase<List<CollectContent>>> getMediumCollect(@FieldMap Map<String, String> params);

    /**
     * 功能描述: 获取主播直播列表
     */
    @FormUrlEncoded
    @POST("live-room/getAnchorLiveList")
    Observable<ResponseBase<List<LiveInfo>>> getLiveList(@FieldMap Map<String, String> params);
}
