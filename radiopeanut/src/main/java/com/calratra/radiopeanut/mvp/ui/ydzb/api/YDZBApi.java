/*
 * Declares the HTTP endpoints for live rooms, anchors, follows, red envelopes, lucky draws,
 * topics, tasks and image upload as one Retrofit service interface. Each method becomes a POST to
 * a path relative to the Retrofit base URL. Every method except uploadImage sends the caller's map
 * as form-urlencoded fields. Every return type is an RxJava3 Observable, so a request goes out
 * only when that Observable is subscribed. Nothing here keeps state or enforces call order:
 * entering, heartbeating and exiting a room, or fetching a draw before drawing, are sequenced only
 * by callers.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.api;

import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.ReviewComment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.ApplyFailedReason;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CreateRoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EnterRoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EvlopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAgreement;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAnchorLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveHostInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveIndexInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveItemInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.UserBeansCount;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit turns this interface into an implementation through create, which needs an RxJava3 call
 * adapter and a body converter registered on the Retrofit instance. Each subscription to a
 * returned Observable makes its own request, so subscribing twice posts twice.
 */
public interface YDZBApi {

    /**
     * Because the body type is the Observable's type argument, one subscription emits one parsed
     * LiveIndexInfo and completes, or it errors with an HttpException when the status is not 2xx.
     * Each map entry becomes one form field; Retrofit rejects a null map or null keys or values
     * with IllegalArgumentException.
     */
    @POST("live-show/index")
    @FormUrlEncoded
    Observable<LiveIndexInfo> getLiveIndexInfo(@FieldMap Map<String, String> params);

    /**
     * Posts to a separate index2 path but parses into the same LiveIndexInfo type as
     * getLiveIndexInfo.
     */
    @POST("live-show/index2")
    @FormUrlEncoded
    Observable<LiveIndexInfo> getLiveIndexInfo2(@FieldMap Map<String, String> params);

    /**
     * ResponseBase is used raw here, so the converter gets no payload type argument and only the
     * wrapper's own declared fields are typed.
     */
    @POST("live-show/createLiveReport")
    @FormUrlEncoded
    Observable<ResponseBase> creatLiveFailed(@FieldMap Map<String, String> params);

    @POST("live-show/reason")
    @FormUrlEncoded
    Observable<ApplyFailedReason> getApplyFailedReason(@FieldMap Map<String, String> params);

    @POST("live-show/apply")
    @FormUrlEncoded
    Observable<ResponseBase> applyAnchor(@FieldMap Map<String, String> params);

    /**
     * The full generic type, a wrapper around a list of anchors, reaches the converter from the
     * method's return type. Element parsing therefore follows LiveAnchorInfo.
     */
    @POST("live-show/anchor")
    @FormUrlEncoded
    Observable<ResponseBase<List<LiveAnchorInfo>>> getArchors(@FieldMap Map<String, String> params);

    /**
     * createRoom returns a typed CreateRoomInfo, while the createLive report below returns only
     * the raw wrapper.
     */
    @POST("live-show/createRoom")
    @FormUrlEncoded
    Observable<CreateRoomInfo> createLiveRoom(@FieldMap Map<String, String> params);

    @POST("live-show/createLive")
    @FormUrlEncoded
    Observable<ResponseBase> reportCreateRoom(@FieldMap Map<String, String> params);

    /**
     * Although this path is createRoom2, the response is read as a raw ResponseBase, unlike
     * createLiveRoom's CreateRoomInfo.
     */
    @POST("live-show/createRoom2")
    @FormUrlEncoded
    Observable<ResponseBase> reportCreateFMRoom(@FieldMap Map<String, String> params);

    /**
     * The path string is sent exactly as written, so it must match the server's route character
     * for character.
     */
    @POST("live-show/colseRoom2")
    @FormUrlEncoded
    Observable<ResponseBase> closeLiveRoom(@FieldMap Map<String, String> params);

    @POST("live-show/addfollow")
    @FormUrlEncoded
    Observable<ResponseBase> followAnchor(@FieldMap Map<String, String> params);

    @POST("live-show/delfollow")
    @FormUrlEncoded
    Observable<ResponseBase> deleteFollowAnchor(@FieldMap Map<String, String> params);

    @POST("live-show/serviceAgreement")
    @FormUrlEncoded
    Observable<LiveAgreement> getAgreement(@FieldMap Map<String, String> params);

    /**
     * Followed lives and followed anchors use separate paths and separate element types,
     * LiveAnchorLiveInfo and LiveAnchorInfo.
     */
    @POST("live-show/myFollowLiveShow")
    @FormUrlEncoded
    Observable<ResponseBase<List<LiveAnchorLiveInfo>>> getFollowedLives(@FieldMap Map<String, String> params);

    @POST("live-show/myFollowAnchor")
    @FormUrlEncoded
    Observable<ResponseBase<List<LiveAnchorInfo>>> getFollowedAnchros(@FieldMap Map<String, String> params);

    @POST("live-show/goodsList")
    @FormUrlEncoded
    Observable<GoodList> goodslist(@FieldMap Map<String, String> params);

    /**
     * Only success or failure of the wrapper is typed, so callers learn the new switch state by
     * fetching goodslist again.
     */
    @POST("live-show/goodsSwitch")
    @FormUrlEncoded
    Observable<ResponseBase> goodsSwitch(@FieldMap Map<String, String> params);

    //UserBeansData
    @POST("live-show/getCoinBySomeone")
    @FormUrlEncoded
    Observable<UserBeansCount> getUserBeansCount(@FieldMap Map<String, String> params);

    // 进入直播间相关
    @POST("live-show/enter")
    @FormUrlEncoded
    Observable<EnterRoomInfo> enterLiveRoom(@FieldMap Map<String, String> params);

    /**
     * Posts to the same live-show/enter path as enterLiveRoom but keeps only the raw wrapper.
     * Calling both sends two separate enter requests.
     */
    @POST("live-show/enter")
    @FormUrlEncoded
    Observable<ResponseBase> canEnter(@FieldMap Map<String, String> params);

    /**
     * enter2 also parses into EnterRoomInfo, so the two enter variants share one response type.
     */
    @POST("live-show/enter2")
    @FormUrlEncoded
    Observable<EnterRoomInfo> enterLiveRoom2(@FieldMap Map<String, String> params);

    //退出直播间
    @POST("live-show/exit")
    @FormUrlEncoded
    Observable<ResponseBase> exitLiveRoom(@FieldMap Map<String, String> params);

    /**
     * Each subscription is a single request, so periodic heartbeats come from callers
     * re-subscribing. This path is under live-room, while heartbeat2 is under live-show.
     */
    @POST("live-room/heartbeat")
    @FormUrlEncoded
    Observable<HeartbeatInfo> heartbeat(@FieldMap Map<String, String> params);

    @POST("live-show/heartbeat2")
    @FormUrlEncoded
    Observable<HeartbeatInfo> heartbeat2(@FieldMap Map<String, String> params);

    /**
     * Unlike the live-room share endpoints below, this one posts under the news prefix.
     */
    @POST("news/addShare")
    @FormUrlEncoded
    Observable<ResponseBase> addNewsShare(@FieldMap Map<String, String> params);

    @POST("live-show/giveRedEnvelopes")
    @FormUrlEncoded
    Observable<GiveRedEnvelopeResult> giveRedEnvelopes(@FieldMap Map<String, String> params);

    /**
     * Giving and getting red envelopes use separate result types, GiveRedEnvelopeResult and
     * RedEnvelopesResult.
     */
    @POST("live-show/getRedEnvelopes")
    @FormUrlEncoded
    Observable<RedEnvelopesResult> getRedEnvelopes(@FieldMap Map<String, String> params);

    /**
     * Shares the getCoinBySomeone path with getUserBeansCount. The same endpoint's body is parsed
     * here as GetEnvelopeConfig and there as UserBeansCount.
     */
    @POST("live-show/getCoinBySomeone")
    @FormUrlEncoded
    Observable<GetEnvelopeConfig> getRedEnvelopeConfig(@FieldMap Map<String, String> params);

    @POST("live-show/redEnvelopeInfo")
    @FormUrlEncoded
    Observable<EvlopeInfo> getEvelopeInfo(@FieldMap Map<String, String> params);

    /**
     * The link request returns only the raw wrapper; the current link list is read through
     * getLinkList.
     */
    @POST("live-show/requestLianmai")
    @FormUrlEncoded
    Observable<ResponseBase> requestLink(@FieldMap Map<String, String> params);

    @POST("live-show/lianmaiList")
    @FormUrlEncoded
    Observable<ResponseBase<List<LiveHostInfo>>> getLinkList(@FieldMap Map<String, String> params);

    /**
     * Same final path segment as getEvelopeInfo but under live-room, with the payload wrapped in
     * ResponseBase instead of returned bare.
     */
    @POST("live-room/redEnvelopeInfo")
    @FormUrlEncoded
    Observable<ResponseBase<RedEnvelopeInfo>> getRedInfo(@FieldMap Map<String, String> params);

    @POST("bs/exitRecord")
    @FormUrlEncoded
    Observable<ResponseBase> exitRecord(@FieldMap Map<String, String> params);

    /**
     * The payload is one InteractiveList object rather than a list, and the caller's fields are
     * passed through unchanged.
     */
    @POST("live-show/recordList")
    @FormUrlEncoded
    Observable<ResponseBase<InteractiveList>> getRecordList(@FieldMap Map<String, String> params);

    /**
     * The list of live items is parsed from the wrapper's payload with LiveItemInfo as the element
     * type.
     */
    @POST("live-show/getNewestLiveList")
    @FormUrlEncoded
    Observable<ResponseBase<List<LiveItemInfo>>> getLiveList(@FieldMap Map<String, String> params);

    /**
     * 大转盘
     */
    @POST("live-show/kDraw")
    @FormUrlEncoded
    Observable<DrwaInfo> getDrawInfo(@FieldMap Map<String, String> params);
    /**
     * Posts the draw itself; this interface does not require getDrawInfo to run first.
     */
    @POST("live-show/drawLottery")
    @FormUrlEncoded
    Observable<DrawResult> draw(@FieldMap Map<String, String> params);

    /**
     * 打赏接口
     */
    @POST("reward/giftImg")
    @FormUrlEncoded
    Observable<ResponseBase> getRewardGift(@FieldMap Map<String, String> params);


    /**
     * 连麦列表接口
     */
    @POST("live-room/lianmaiList")
    @FormUrlEncoded
    Observable<LiveAnchorInfo> getLianMaiList(@FieldMap Map<String, String> params);

    /**
     * 分享直播
     */
    @POST("live-room/addShare")
    @FormUrlEncoded
    Observable<ResponseBase> addShare(@FieldMap Map<String, String> params);

    /**
     * 关注直播
     */
    @POST("live-room/addSubscribe")
    @FormUrlEncoded
    Observable<ResponseBase> addSubinLive(@FieldMap Map<String, String> params);

    /**
     * 取消关注直播
     */
    @POST("live-room/delSubscribe")
    @FormUrlEncoded
    Observable<ResponseBase> RemoveSubinLive(@FieldMap Map<String, String> params);

    /**
     * 进入直播间
     */
    @POST("live-room/enter")
    @FormUrlEncoded
    Observable<EnterLiveInfo> enterLiveRoomNew(@FieldMap Map<String, String> params);

    /**
     * 进入复盘
     */
    @POST("bs/review")
    @FormUrlEncoded
    Observable<EnterLiveInfo> enterReviewRoomInfo(@FieldMap Map<String, String> params);

    /**
     * 接口 实时直播接口
     */
    @POST("live-room/fmHeart")
    @FormUrlEncoded
    Observable<FMHeartInfo> FMheartbeat(@FieldMap Map<String, String> params);

    /**
     * Retrofit ignores annotation order, so these declarations behave like the others that list
     * POST first.
     */
    @FormUrlEncoded
    @POST("live-room/getUserTask")
    Observable<ResponseBase<List<DrawTask>>> getUserTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live-room/addTask")
    Observable<ResponseBase> reportTask(@FieldMap Map<String, String> params);

    /**
     * Multipart request with each list element sent as one part, in list order. The Part
     * annotation carries no name because each MultipartBody.Part already holds its own headers.
     */
    @Multipart
    @POST("common/upload")
    Observable<ResponseBase<UploadResult>> uploadImage(@Part List<MultipartBody.Part> pictures);

    /**
     * 弹题摇号相关接口
     */
    @POST("live-room/topicList")
    @FormUrlEncoded
    Observable<ResponseBase<List<TopicEntity>>> getTopicListInLive(@FieldMap Map<String, String> params);

    /**
     * Posts under the bs prefix and parses the response as ReviewComment.
     */
    @POST("bs/notice")
    @FormUrlEncoded
    Observable<ReviewComment> getNoticeList(@FieldMap Map<String, String> params);

    @POST("live-room/addTopic")
    @FormUrlEncoded
    Observable<ResponseBase> addTopic(@FieldMap Map<String, String> params);

    @POST("live-room/closeTopic")
    @FormUrlEncoded
    Observable<ResponseBase> closeTopic(@FieldMap Map<String, String> params);

    /**
     * Adding, publishing and closing a topic are three separate posts; their order is up to
     * callers.
     */
    @POST("live-room/releaseTopic")
    @FormUrlEncoded
    Observable<ResponseBase> publishTopic(@FieldMap Map<String, String> params);

    @POST("live-room/topicId")
    @FormUrlEncoded
    Observable<TopicInfo> getTopicInfo(@FieldMap Map<String, String> params);

    /**
     * Returns the typed DrawStatus; openDraw below returns only the raw wrapper.
     */
    @POST("live-room/checkDraw")
    @FormUrlEncoded
    Observable<DrawStatus> checkDrawStatus(@FieldMap Map<String, String> params);

    @POST("live-room/publishDraw")
    @FormUrlEncoded
    Observable<ResponseBase> openDraw(@FieldMap Map<String, String> params);

    /**
     * Like checkDrawStatus, the status check is typed (RedStatus) while the close action returns
     * the raw wrapper.
     */
    @POST("live-room/checkSendRed")
    @FormUrlEncoded
    Observable<RedStatus> checkRedEnvelope(@FieldMap Map<String, String> params);

    @POST("live-room/redEnvelopesList")
    @FormUrlEncoded
    Observable<RedList> getRedList(@FieldMap Map<String, String> params);

    @POST("live-room/closeRed")
    @FormUrlEncoded
    Observable<ResponseBase> closeRedEnvelope(@FieldMap Map<String, String> params);

    /**
     * Shares the live-room/draw path with drawSwitch. Here the payload is read as a list, and a
     * single-object payload would not match that type.
     */
    @POST("live-room/draw")
    @FormUrlEncoded
    Observable<ResponseBase<List<DrawInfo>>> drawList(@FieldMap Map<String, String> params);

    /**
     * The winners of a draw come back as a wrapped list of DrawUser.
     */
    @POST("live-room/winner")
    @FormUrlEncoded
    Observable<ResponseBase<List<DrawUser>>> getDrawUsers(@FieldMap Map<String, String> params);

    /**
     * Same path as drawList, but the payload is declared as one DrawInfo object.
     */
    @POST("live-room/draw")
    @FormUrlEncoded
    Observable<ResponseBase<DrawInfo>> drawSwitch(@FieldMap Map<String, String> params);

    @POST("live-room/closeDraw")
    @FormUrlEncoded
    Observable<ResponseBase> closeDraw(@FieldMap Map<String, String> params);

    /**
     * Unlike addShare, this share call posts to the shareReport path.
     */
    @POST("live-room/shareReport")
    @FormUrlEncoded
    Observable<ResponseBase> addShareCount(@FieldMap Map<String, String> params);

    /**
     * Same path and body as RemoveSubinLive, so given the same map both methods send identical
     * requests.
     */
    @POST("live-room/delSubscribe")
    @FormUrlEncoded
    Observable<ResponseBase> removeSub(@FieldMap Map<String, String> params);

    /**
     * Duplicates addSubinLive's path and return type.
     */
    @POST("live-room/addSubscribe")
    @FormUrlEncoded
    Observable<ResponseBase> addSub(@FieldMap Map<String, String> params);

    /**
     * Posts to exitRoom under live-room, a different path from exitLiveRoom's live-show/exit.
     */
    @POST("live-room/exitRoom")
    @FormUrlEncoded
    Observable<ResponseBase> exitFMLiveRoom(@FieldMap Map<String, String> params);
}
