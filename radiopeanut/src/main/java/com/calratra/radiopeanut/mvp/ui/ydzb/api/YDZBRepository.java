/*
 * Gives the live-streaming screens one place to reach the backend. Each method asks the injected
 * IRepositoryManager for a Retrofit service proxy, either the app-wide ServiceApi or the module's
 * YDZBApi, and forwards its arguments to a matching endpoint method. It returns the RxJava
 * Observable untouched: nothing here subscribes, adds schedulers, maps errors or caches results,
 * so threading, retries and error handling belong to whoever subscribes. The only state is the
 * manager reference set in the constructor. Package-private methods can be reached only from this
 * package, while the public ones can also be called from elsewhere.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.api;

import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.PraiseRank;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.ReviewComment;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.ApplyFailedReason;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CreateRoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EnterRoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EvlopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAgreement;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveAnchorLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveHostInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveIndexInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveItemInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LivePushUrl;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RewardRankList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.UserBeansCount;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

/**
 * Implements IModel so it can act as the model side of the MVP framework; it keeps no per-request
 * state, so one instance can serve any number of calls in any order.
 */
public class YDZBRepository implements IModel {
    /**
     * Source of every service proxy. It is the only field, is assigned once in the constructor and
     * is never reassigned, and every request method below dereferences it.
     */
    private IRepositoryManager mManager;

    /**
     * There is no null check, so a null manager does not fail here but with a NullPointerException
     * on the first request method called.
     */
    public YDZBRepository(IRepositoryManager repositoryManager){
        mManager = repositoryManager;
    }

    /**
     * Goes through ServiceApi rather than YDZBApi, as does getNextRoom below. The method does not
     * subscribe, so whether and when the request runs depends on the caller's subscription.
     */
    public Observable<ResponseBase<UserInfo>> autoLogin(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).autoLogin(param);
    }

    public Observable<NextLive> getNextRoom(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getNextRoom(param);
    }

    /**
     * getLiveIndexInfo and getLiveIndexInfo2 call two separate YDZBApi methods with the same
     * parameter and result types; nothing here branches between them, so choosing one is the
     * caller's job.
     */
    Observable<LiveIndexInfo> getLiveIndexInfo(CommonParam param ){
        return mManager.createRetrofitService(YDZBApi.class).getLiveIndexInfo(param);
    }

    Observable<LiveIndexInfo> getLiveIndexInfo2(CommonParam param ){
        return mManager.createRetrofitService(YDZBApi.class).getLiveIndexInfo2(param);
    }

    /**
     * The list comes wrapped in ResponseBase, so callers unwrap the payload from the envelope,
     * unlike getLiveIndexInfo, whose entity comes back without it.
     */
    Observable<ResponseBase<List<LiveAnchorInfo>>> getArchors(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getArchors(param);
    }

    Observable<ResponseBase<List<LiveItemInfo>>> getLiveList(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getLiveList(param);
    }

    Observable<ResponseBase<List<LiveAnchorInfo>>> getFollowedAnchros(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getFollowedAnchros(param);
    }

    Observable<ResponseBase<List<LiveAnchorLiveInfo>>> getFollowedLives(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getFollowedLives(param);
    }

    /**
     * followAnchor and deleteFollowAnchor return ResponseBase with no type argument, so callers
     * get only the envelope and no typed payload; the same holds for every other untyped
     * ResponseBase method here.
     */
    Observable<ResponseBase> followAnchor(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).followAnchor(param);
    }

    /**
     * Takes plain values instead of a CommonParam and inserts a constant 20 as the third argument,
     * which callers cannot change. For example, getTopicDetailList(7, 2, 1) becomes
     * ServiceApi.getTopicDetailList(7, 2, 20, 1).
     */
    public Observable<CircleResponseEntity> getTopicDetailList(long topicId, int pageIndex, int onlyLive) {
        return mManager.createRetrofitService(ServiceApi.class).getTopicDetailList(topicId, pageIndex, 20, onlyLive);
    }

    Observable<ResponseBase> deleteFollowAnchor(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).deleteFollowAnchor(param);
    }

    Observable<ResponseBase> reportTask(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).reportTask(param);
    }

    /**
     * Package-private yet routed through ServiceApi, so which interface a method uses has to be
     * read per method and does not follow its visibility.
     */
    Observable<ResponseBase> recommednGood(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).recommednGood(param);
    }

    Observable<LiveAgreement> getAgreement(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getAgreement(param);
    }

    Observable<ResponseBase> applyAnchor(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).applyAnchor(param);
    }

    Observable<ResponseBase> canEnter(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).canEnter(param);
    }

    Observable<ResponseBase> requestLink(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).requestLink(param);
    }

    Observable<ResponseBase<List<LiveHostInfo>>> getLinkList(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getLinkList(param);
    }

    /**
     * Takes already-built multipart parts rather than a CommonParam. Building the parts, including
     * their names and media types, is the caller's job, and the list is forwarded as is.
     */
    public Observable<ResponseBase<UploadResult>> uploadImage(List<MultipartBody.Part> files){
        return mManager.createRetrofitService(YDZBApi.class).uploadImage(files);
    }

    /**
     * The room lifecycle calls from here down (create, close, report, failure) are independent
     * requests. Nothing in this class orders them or checks that createLiveRoom succeeded before
     * closeLiveRoom or a report is sent.
     */
    Observable<CreateRoomInfo> createLiveRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).createLiveRoom(param);
    }

    Observable<ResponseBase> closeLiveRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).closeLiveRoom(param);
    }

    Observable<ResponseBase> reportCreateRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).reportCreateRoom(param);
    }

    Observable<ResponseBase> reportCreateFMRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).reportCreateFMRoom(param);
    }

    Observable<ResponseBase> creatLiveFailed(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).creatLiveFailed(param);
    }

    /**
     * heartbeat, heartbeat2 and FMheartbeat each forward a single request. Any periodic repetition
     * must be arranged by the caller, and FMheartbeat yields FMHeartInfo rather than
     * HeartbeatInfo.
     */
    Observable<HeartbeatInfo> heartbeat(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).heartbeat(param);
    }

    Observable<HeartbeatInfo> heartbeat2(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).heartbeat2(param);
    }

    Observable<FMHeartInfo> FMheartbeat(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).FMheartbeat(param);
    }

    /**
     * There are three entry calls. enterLiveRoom and enterLiveRoom2 return EnterRoomInfo, while
     * enterLiveRoomNew returns EnterLiveInfo, the same type that enterReviewRoomInfo produces
     * further down.
     */
    Observable<EnterRoomInfo> enterLiveRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).enterLiveRoom(param);
    }

    Observable<EnterRoomInfo> enterLiveRoom2(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).enterLiveRoom2(param);
    }

    Observable<EnterLiveInfo> enterLiveRoomNew(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).enterLiveRoomNew(param);
    }

    /**
     * Package-private path to ServiceApi.addComment; sendComment below makes the identical call
     * with public access.
     */
    Observable<ResponseBase<CommentResult>> addComment(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).addComment(param);
    }

    /**
     * Public, so topic lists can be fetched from outside this package; the list arrives inside the
     * ResponseBase envelope.
     */
    public Observable<ResponseBase<List<TopicEntity>>> getTopicListInLive(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).getTopicListInLive(param);
    }

    /**
     * exitLiveRoom and exitFMLiveRoom are separate endpoints. The class does not record which
     * enter call was used, so the caller must pick the exit that matches its room type.
     */
    Observable<ResponseBase> exitLiveRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).exitLiveRoom(param);
    }

    Observable<ResponseBase> exitFMLiveRoom(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).exitFMLiveRoom(param);
    }

    Observable<ApplyFailedReason> getApplyFailedReason(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getApplyFailedReason(param);
    }

    /**
     * The three rank lists are public. getRewardRankList and getAnchorRankList share the
     * RewardRankList result type but call different ServiceApi endpoints, and getPraiseRankList
     * returns a wrapped list instead.
     */
    public Observable<RewardRankList> getRewardRankList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRewardRankList(param);
    }


    public Observable<RewardRankList> getAnchorRankList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getAnchorRankList(param);
    }

    public Observable<ResponseBase<List<PraiseRank>>> getPraiseRankList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getPraiseRankList(param);
    }

    /**
     * Returns UserBeansCount directly, without the ResponseBase envelope.
     */
    Observable<UserBeansCount> getUserBeansCount (CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getUserBeansCount(param);
    }

    /**
     * The red envelope calls from here on (give, fetch, config, check, close, info, list) are
     * plain forwards. Any required order, such as reading the config before giving, is kept by
     * callers, not here.
     */
    Observable<GiveRedEnvelopeResult> giveRedEnvelopes(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).giveRedEnvelopes(param);
    }

    Observable<RedEnvelopesResult> getRedEnvelopes(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getRedEnvelopes(param);
    }

    Observable<GetEnvelopeConfig> getRedEnvelopeConfig(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getRedEnvelopeConfig(param);
    }

    Observable<RedStatus> checkRedEnvelope(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).checkRedEnvelope(param);
    }

    Observable<ResponseBase> closeRedEnvelope(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).closeRedEnvelope(param);
    }

    /**
     * Returns DrwaInfo, a different type from the DrawInfo carried by drawSwitch and drawList.
     */
    Observable<DrwaInfo> getDrawInfo(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getDrawInfo(param);
    }

    Observable<ResponseBase<RedEnvelopeInfo>> getRedInfo(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getRedInfo(param);
    }

    Observable<EvlopeInfo> getEvelopeInfo(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getEvelopeInfo(param);
    }

    Observable<RedList> getRedList(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getRedList(param);
    }

    Observable<ResponseBase<List<DrawUser>>> getDrawUsers(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getDrawUsers(param);
    }

    /**
     * draw returns DrawResult directly, while getDrawUsers above wraps its list in ResponseBase.
     */
    Observable<DrawResult> draw(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).draw(param);
    }

    Observable<ResponseBase> goodsSwitch(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).goodsSwitch(param);
    }

    /**
     * Unlike goodsSwitch, which yields only the envelope, the draw switch returns a typed DrawInfo
     * payload.
     */
    Observable<ResponseBase<DrawInfo>> drawSwitch(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).drawSwitch(param);
    }

    /**
     * Public and routed through ServiceApi, so it is available outside this package.
     */
    public Observable<ShopUrl> getShopUrl(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getShopUrl(param);
    }

    Observable<GoodList> goodslist(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).goodslist(param);
    }

    /**
     * Shares the EnterLiveInfo result type with enterLiveRoomNew, so the same handling can serve
     * both.
     */
    Observable<EnterLiveInfo> enterReviewRoomInfo(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).enterReviewRoomInfo(param);
    }

    Observable<ReviewComment> getNoticeList(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).getNoticeList(param);
    }

    /**
     * addShareCount, addShare and addNewsShare are separate public YDZBApi endpoints; nothing here
     * prevents repeated or duplicate calls.
     */
    public Observable<ResponseBase> addShareCount(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).addShareCount(param);
    }

    public Observable<ResponseBase> addShare(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).addShare(param);
    }

    public Observable<ResponseBase> addNewsShare(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).addNewsShare(param);
    }

    /**
     * Like getTopicDetailList, this takes the raw topic id instead of a CommonParam.
     */
    public Observable<ResponseBase<TopicDetailEntity>> getTopicDetail(long topicId) {
        return mManager.createRetrofitService(ServiceApi.class).getTopicDetail(topicId);
    }

    /**
     * The topic calls (info, close, publish, add) are independent forwards; no state links a
     * publish to an earlier add.
     */
    Observable<TopicInfo> getTopicInfo(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).getTopicInfo(param);
    }

    Observable<ResponseBase> closeTopic(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).closeTopic(param);
    }

    Observable<ResponseBase> publishTopic(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).publishTopic(param);
    }

    Observable<ResponseBase> addTopic(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).addTopic(param);
    }

    /**
     * The draw status, close, list and open calls carry no shared state here, so any
     * open-then-close order is up to the caller.
     */
    Observable<DrawStatus> checkDrawStatus(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).checkDrawStatus(param);
    }

    Observable<ResponseBase> closeDraw(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).closeDraw(param);
    }

    Observable<ResponseBase<List<DrawInfo>>> drawList(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).drawList(param);
    }

    Observable<ResponseBase> openDraw(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).openDraw(param);
    }

    /**
     * Returns only the envelope, like the other untyped ResponseBase calls.
     */
    Observable<ResponseBase> exitRecord(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).exitRecord(param);
    }

    /**
     * addCollect and delCollect go through ServiceApi, while addSub and removeSub below use
     * YDZBApi.
     */
    Observable<ResponseBase> addCollect(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).addCollect(param);
    }

    Observable<ResponseBase> delCollect(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).delCollect(param);
    }

    Observable<ResponseBase> addSub(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).addSub(param);
    }

    Observable<ResponseBase> removeSub(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).removeSub(param);
    }

    /**
     * Makes the same request as addComment above through ServiceApi.addComment, but with public
     * access so callers outside this package can post comments.
     */
    public Observable<ResponseBase<CommentResult>> sendComment(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).addComment(param);
    }

    public Observable<ResponseBase> addLike(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).addLike(param);
    }

    /**
     * The push URL comes back as a bare LivePushUrl entity, not inside ResponseBase.
     */
    public Observable<LivePushUrl> getLivePushUrl(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getLivePushUrl(param);
    }

    public Observable<ResponseBase> lookRecord(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).lookRecord(param);
    }

    /**
     * getLastLive and getLastLiveByColumn call different ServiceApi endpoints but share the bare
     * NextLive result with getNextRoom.
     */
    public Observable<NextLive> getLastLive(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getLastLive(param);
    }

    public Observable<NextLive> getLastLiveByColumn(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getLastLiveByColumn(param);
    }

    /**
     * The list of LianMaiList entries arrives inside the ResponseBase envelope.
     */
    public Observable<ResponseBase<List<LianMaiList>>> getOnLineAnchor(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getOnLineAnchor(param);
    }

    /**
     * Routed through YDZBApi even though the public methods around it use ServiceApi.
     */
    public Observable<ResponseBase<List<DrawTask>>> getUserTask(CommonParam param) {
        return mManager.createRetrofitService(YDZBApi.class).getUserTask(param);
    }

    public Observable<CommentList> getCommentList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getCommentList(param);
    }

    public Observable<ResponseBase> recordLog(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).recordLog(param);
    }

    /**
     * Returns NextLive wrapped in ResponseBase, unlike getNextRoom and getLastLive, which return
     * it bare, so callers unwrap it differently.
     */
    public Observable<ResponseBase<NextLive>> getBackListen(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getBackListen(param);
    }

    /**
     * The LiveState payload comes inside the ResponseBase envelope.
     */
    public Observable<ResponseBase<LiveState>> getRoomInfo(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRoomInfo(param);
    }


    /**
     * Releases nothing: the class holds only the manager reference, which stays set, and it never
     * subscribes, so it keeps no Disposable. Each subscription must be disposed by the code that
     * made it.
     */
    @Override
    public void onDestroy() {

    }
}
