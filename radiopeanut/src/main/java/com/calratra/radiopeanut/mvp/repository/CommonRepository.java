/*
 * Wraps the app's HTTP endpoints for the presenter layer. Each public method gets a Retrofit
 * service interface from the injected IRepositoryManager and returns that call's RxJava
 * Observable, either directly or through another method of this class. Most calls use ServiceApi
 * and a few use YDZBApi. The caller's CommonParam or arguments usually pass through untouched, but
 * some methods do more: boolean flags choose between paired endpoints, map operators reshape or
 * post-process responses, and two search methods zip several requests into one list of sections.
 * Several methods write keys into the CommonParam they receive, so a reused param object keeps
 * those keys. Every method that takes a page number fixes the page size at 20.
 */
package com.calratra.radiopeanut.mvp.repository;

import android.text.TextUtils;
import android.util.Log;

import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.ActionSignResult;
import com.calratra.radiopeanut.mvp.modle.AggrementData;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.ArraysItemEntity;
import com.calratra.radiopeanut.mvp.modle.ArticleList;
import com.calratra.radiopeanut.mvp.modle.CircleTopicEntity;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.ImgCode;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.LetterSettingRsp;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.MaintainInfo;
import com.calratra.radiopeanut.mvp.modle.MoreInfo;
import com.calratra.radiopeanut.mvp.modle.MultiItemObject;
import com.calratra.radiopeanut.mvp.modle.RedMsg;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.ShowPoster;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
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
import com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity;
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
import com.calratra.radiopeanut.mvp.modle.interaction.InteractiveList;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgListRsp;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.mine.AboutUsInfo;
import com.calratra.radiopeanut.mvp.modle.mine.ActionItem;
import com.calratra.radiopeanut.mvp.modle.mine.BlockList;
import com.calratra.radiopeanut.mvp.modle.mine.CollectContent;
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
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.modle.reward.RewardConfigInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBApi;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.picture.ShareUploadResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

/**
 * An MVPArt IModel that presenters hold and subscribe through. No service reference is stored:
 * every method asks the manager for the interface on each call, so any caching is left to the
 * manager.
 */
public class CommonRepository implements IModel {

    /**
     * The only dependency, assigned once in the constructor and read by every request method. The
     * class holds no other instance state, so the order in which methods are called never matters.
     */
    private IRepositoryManager mManager;


    /**
     * A public page size of ten that callers can use. The paged requests inside this class pass
     * their own literal 20 instead.
     */
    public static final int USERS_PER_PAGE = 10;

    /**
     * Stores the manager without checking it. A null manager is only noticed when the first
     * request method calls createRetrofitService and throws NullPointerException.
     */
    public CommonRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }

    /**
     * Empty because the only field is the externally supplied manager, which this class does not
     * create. There is nothing of its own to release.
     */
    @Override
    public void onDestroy() {


    }

    /**
     * The body is parsed as the raw SplashAD type, not a ResponseBase wrapper, so no error_code is
     * available at this layer.
     */
    public Observable<SplashAD> getSplashAD(CommonParam commonParam) {

        return mManager.createRetrofitService(ServiceApi.class).getSplashAD(commonParam);
    }

    /**
     * Raw ResponseBase with no type argument, so the payload in data arrives untyped and the
     * caller must cast it.
     */
    public Observable<ResponseBase> getColor(CommonParam commonParam) {

        return mManager.createRetrofitService(ServiceApi.class).getColor(commonParam);
    }

    /**
     * Shares the SplashAD response type with getSplashAD but calls a separate service method,
     * getScreenAD, with its own param.
     */
    public Observable<SplashAD> getScreenAD(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getScreenAD(param);
    }

    /**
     * Wrapped in ResponseBase with a typed RewardConfigInfo payload, so the caller reads both
     * status and data from one object.
     */
    public Observable<ResponseBase<RewardConfigInfo>> getRewardConfig(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getRewardConfig(param);
    }

    /**
     * The body is parsed straight into CateChannels with no ResponseBase wrapper.
     */
    public Observable<CateChannels> getChannelList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getChannelList(param);
    }


    /**
     * The response is parsed as GetEnvelopeConfig, a model from the ydzb package, although the
     * method sits among channel calls.
     */
    public Observable<GetEnvelopeConfig> getCoinNum(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getCoinNum(param);
    }

    /**
     * The list of BaseContent is returned exactly as the server sent it. Nothing is filtered or
     * de-duplicated here, and an empty list stays empty.
     */
    public Observable<ResponseBase<List<BaseContent>>> getChannleSubList(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getChannleSubList(param);
    }


    /**
     * Shares the SubMusic list type with getMySubMusic. The two differ only in the service method
     * they call.
     */
    public Observable<ResponseBase<List<SubMusic>>> getSubMusic(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getSubMusic(param);
    }

    public Observable<ResponseBase<List<SubMusic>>> getMySubMusic(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMySubMusic(param);
    }


    /**
     * Returns anchors as generic BaseContent items, the same element type used by the channel and
     * search lists.
     */
    public Observable<ResponseBase<List<BaseContent>>> getMoreAnchor(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMoreAnchor(param);
    }

    /**
     * A report-style call whose untyped ResponseBase only signals success or failure to the
     * caller.
     */
    public Observable<ResponseBase> addVipView(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).addVipView(param);
    }

    /**
     * Parsed as MoreCateContent directly, not wrapped in ResponseBase.
     */
    public Observable<MoreCateContent> getMoreContent(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMoreContent(param);
    }

    public Observable<ResponseBase<MusicAlbumDetail>> getMusicAlbumDetail(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMusicAlbumDetail(param);
    }

    /**
     * The purchase result carries no typed data. Callers that need the new state must fetch
     * getMusicAlbumDetail again.
     */
    public Observable<ResponseBase> buyMusicAlbum(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).buyMusicAlbum(param);
    }

    /**
     * The video counterpart of getMusicAlbumDetail. It has the same ResponseBase shape with a
     * VideoAlbumDetail payload.
     */
    public Observable<ResponseBase<VideoAlbumDetail>> getVideoAlbumDetail(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getVideoAlbumDetail(param);
    }

    /**
     * The first of several sign-in calls that return ResponseBase<User>. The param decides the
     * credentials, and this method adds nothing to it.
     */
    public Observable<ResponseBase<User>> loginByPhone(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).loginByPhone(param);
    }
    /**
     * Same User response as loginByPhone, but routed to the password-with-SMS service method.
     */
    public Observable<ResponseBase<User>> loginByPasswordWithSms(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).loginByPasswordWithSms(param);
    }

    /**
     * Returns a raw ImgCode body. Its result is typically sent back in a later param by the
     * caller, but nothing here links the two.
     */
    public Observable<ImgCode> getImageCode(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getImageCode(param);
    }

    public Observable<ResponseBase> changeSecret(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).changeSecret(param);
    }

    /**
     * Returns ResponseBase<User> like the phone logins, so the same success handling can serve
     * third-party sign-in.
     */
    public Observable<ResponseBase<User>> loginByThird(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).loginByThird(param);
    }

    public Observable<ResponseBase<User>> bindPhone(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).bindPhone(param);
    }

    /**
     * Returns a raw LoginInfo, unlike the login calls, which wrap User in ResponseBase.
     */
    public Observable<LoginInfo> getUserInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getUserInfo(param);
    }

    /**
     * Reads extra profile fields. updateMoreInfo below writes them and returns only an untyped
     * status.
     */
    public Observable<ResponseBase<MoreInfo>> getMoreInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMoreInfo(param);
    }

    public Observable<ResponseBase> updateMoreInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).updateMoreInfo(param);
    }


    /**
     * Returns a SessionId inside ResponseBase. getRegistMsgCode and checkRegister use the same
     * shape.
     */
    public Observable<ResponseBase<SessionId>> getMsgCode(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMsgCode(param);
    }


    public Observable<ResponseBase<SessionId>> getRegistMsgCode(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getRegistMsgCode(param);
    }

    /**
     * Parsed as AggrementData without a wrapper. getSubAggrement returns the same type from its
     * own endpoint.
     */
    public Observable<AggrementData> registerAggrement(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).registerAggrement(param);
    }



    /**
     * Also reached through bindOrMergePhone when isRep is false.
     */
    public Observable<ResponseBase<User>> replaceBindPhone(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).replaceBindPhone(param);
    }


    /**
     * When isRep is true, the call goes to replaceMergePhone; when false, it goes to
     * replaceBindPhone. Both send the same param unchanged and return ResponseBase<User>, so the
     * caller handles the result the same way on either branch.
     */
    public Observable<ResponseBase<User>> bindOrMergePhone(CommonParam param, boolean isRep) {
        if (isRep) {
            return replaceMergePhone(param);
        }
        return replaceBindPhone(param);
    }


    /**
     * Also reached through bindOrMergePhone when isRep is true.
     */
    public Observable<ResponseBase<User>> replaceMergePhone(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).replaceMergePhone(param);
    }

    public Observable<ResponseBase<User>> registerUser(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).registerUser(param);
    }


    /**
     * Returns the updated User rather than a bare status, so the caller can refresh local user
     * data from the response.
     */
    public Observable<ResponseBase<User>> updatePassWord(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).updatePassWord(param);
    }


    /**
     * Untyped status only. Whether the name is accepted has to be read from the response's own
     * fields.
     */
    public Observable<ResponseBase> checkName(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).checkName(param);
    }

    public Observable<ResponseBase<SessionId>> checkRegister(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).checkRegister(param);
    }

    /**
     * SMS sign-in, again returning ResponseBase<User>. Note that loginByPhone, loginByPhoneNum and
     * this method all reach different service methods.
     */
    public Observable<ResponseBase<User>> smsLogin(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).smsLogin(param);
    }

    public Observable<ResponseBase> logoutUser(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).logoutUser(param);
    }


    /**
     * Album-scoped track detail. getMusicDetial below returns the same MusicDetail type from a
     * separate endpoint.
     */
    public Observable<ResponseBase<MusicDetail>> getAlbumMusicDetial(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getAlbumMusicDetial(param);
    }


    public Observable<ResponseBase<MusicDetail>> getMusicDetial(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMusicDetial(param);
    }
    /**
     * Single video detail. getAlbumVideoDetial returns the same VideoDetail type for a video
     * inside an album.
     */
    public Observable<ResponseBase<VideoDetail>> getVideoDetail(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getVideoDetail(param);
    }

    public Observable<ResponseBase<VideoDetail>> getAlbumVideoDetial(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getAlbumVideoDetial(param);
    }


    /**
     * getNextVideo and getPreVideo share the NextVideo type and differ only in the service method.
     * The param alone decides which item is the reference point.
     */
    public Observable<NextVideo> getNextVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getNextVideo(commonParam);
    }

    public Observable<NextVideo> getPreVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getPreVideo(commonParam);
    }

    /**
     * Music counterpart of the next and previous video pair, returning a raw NextMusic body.
     */
    public Observable<NextMusic> getNextMusic(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getNextMusic(commonParam);
    }

    public Observable<NextMusic> getPreMusic(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getPreMusic(commonParam);
    }

    /**
     * Returns the same MusicDetail type as the detail calls, so the player can treat the result
     * like a detail response.
     */
    public Observable<ResponseBase<MusicDetail>> getOtherMusic(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getOtherMusic(commonParam);
    }


    /**
     * Live-room detail wrapped in ResponseBase. getLiveSize returns a separate NewsMsg count type.
     */
    public Observable<ResponseBase<ZhiboDetail>> getLiveData(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getLiveData(param);
    }

    public Observable<NewsMsg> getLiveSize(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getLiveSize(param);
    }

    /**
     * Cards come back as BaseCard items, not BaseContent, so this list needs a card-aware adapter.
     */
    public Observable<ResponseBase<List<BaseCard>>> getChannelItemList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getChannelItemList(commonParam);
    }
    /**
     * Sends the user's channel arrangement. Only an untyped status comes back.
     */
    public Observable<ResponseBase> customChannelList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).customChannelList(commonParam);
    }


    /**
     * Virtual radio home data is wrapped in ResponseBase. getVirtualList further down returns a
     * list of RadioInfo instead.
     */
    public Observable<ResponseBase<VirtualRadioHomeEntity>> getVirtualRadioHome(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getVirtualRadioHome(commonParam);
    }


    /**
     * A view-count report. The response carries no data the caller needs beyond the status.
     */
    public Observable<ResponseBase> addContentViews(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addContentViews(commonParam);
    }

    /**
     * The report reasons arrive as plain strings and are later sent to addReport by the caller.
     */
    public Observable<ResponseBase<List<String>>> getReportList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getReportList(commonParam);
    }

    /**
     * Normalises two differently typed list endpoints into ResponseBase<List<Object>> so one
     * consumer can handle either. For example, type 4 with id 7 requests the review list for 7
     * with size 20, while type 2 with id 7 and dT 1 requests the interactive list with all four
     * values.
     */
    public Observable<ResponseBase<List<Object>>> getInteractiveList(int id, int type,int dT){
        // Only the literal 4 selects the review endpoint, and that branch ignores dT entirely.
        // Every other type, including zero and negatives, goes to the general endpoint.
        if(type == 4){
            return mManager.createRetrofitService(ServiceApi.class).getLiveReviewList(id,20)
                    .map(entity ->{
                        // A fresh response is built because the element type changes. Only data
                        // and error_code are copied: error_msg is dropped, and max_id is never
                        // copied on this branch.
                        ResponseBase<List<Object>> data = new ResponseBase<>();
                        data.data = new ArrayList<>();
                        // The cast lets addAll take the typed list as Objects. A null data field
                        // makes addAll throw NullPointerException, and the Observable delivers
                        // that as onError.
                        data.data.addAll((Collection<?>) entity.data);
                        data.error_code = entity.error_code;
                        return data;
                    })
                    ;
        }
        return mManager.createRetrofitService(ServiceApi.class).getInteractiveList(type,id,20,dT)
                .map(entity ->{
                    ResponseBase<List<Object>> data = new ResponseBase<>();
                    data.data = new ArrayList<>();
                    data.data.addAll((Collection<?>) entity.data);
                    data.error_code = entity.error_code;
                    // Unlike the review branch, max_id is copied here, so only this path passes
                    // that value on to the caller.
                    data.max_id = entity.max_id;
                    return data;
                })
                ;
    }

    /**
     * Only the page varies. The page size is fixed at 20, and the raw InteractiveAnchorEntity
     * comes back unwrapped.
     */
    public Observable<InteractiveAnchorEntity> getInteractiveAnchor(int page){
        return mManager.createRetrofitService(ServiceApi.class).getInteractiveAnchor(page,20);
    }

    /**
     * Sends just the bare id with no CommonParam and returns the raw AnchorHomeEntity.
     */
    public Observable<AnchorHomeEntity> anchorHome(long startUserId){
        return mManager.createRetrofitService(ServiceApi.class).anchorHome(startUserId);
    }

    /**
     * Sends the page, a page size of 20 and a fixed third argument of 100. Only the page changes
     * between calls.
     */
    public Observable<ResponseBase<List<CircleEntity>>> getCollectPostList(int page){
        return mManager.createRetrofitService(ServiceApi.class).getCollectPostList(page,20,100);
    }


    /**
     * When type is 1, the call uses anchorActiveList and also sends the boolean from
     * CommonUtil.isMe for targetUserId plus the status value. Any other type calls
     * anchorActiveList2 with only id, page and 20, so status has no effect there.
     */
    public Observable<CircleListEntity> anchorActiveList(long targetUserId,int page,int type,int status){
        if(type == 1){
            return mManager.createRetrofitService(ServiceApi.class).anchorActiveList(targetUserId,page,20,CommonUtil.isMe(targetUserId),status);
        }
        return mManager.createRetrofitService(ServiceApi.class).anchorActiveList2(targetUserId,page,20);
    }


    /**
     * Argument order is id, page, size 20, then type. The fm list below sends the same values in
     * the same order.
     */
    public Observable<ResponseBase<List<AnchorProgramEntity>>> anchorRadioList(long targetUserId, int page, int type){
        return mManager.createRetrofitService(ServiceApi.class).anchorRadioList(targetUserId,page,20,type);
    }
    public Observable<ResponseBase<List<AnchorFmEntity>>> anchorFmList(long targetUserId,int page,int type){
        return mManager.createRetrofitService(ServiceApi.class).anchorFmList(targetUserId,page,20,type);
    }

    /**
     * Delegates to the service's getImages, so searching ServiceApi for getAlbum will not find the
     * endpoint.
     */
    public Observable<ResponseBase<ImagesDetail>> getAlbum(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getImages(param);
    }


    public Observable<ResponseBase<NewsDetail>> getNews(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getNews(param);
    }

    /**
     * Despite taking a CommonParam and not multipart parts, the result is the ShareUploadResult
     * type from the picture utilities.
     */
    public Observable<ShareUploadResult> uploadVideo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).uploadVideo(param);
    }

    /**
     * Calls the service's getTopicList with filter, then 20, then page. That puts the size before
     * the page, unlike most calls here, so keep this order when editing.
     */
    public Observable<CircleResponseEntity> getCircleList(int filter,int page){
        return mManager.createRetrofitService(ServiceApi.class).getTopicList(filter,20,page);
    }

    /**
     * Takes no arguments at all, so the request carries nothing from the caller.
     */
    public Observable<CircleTopicEntity> getTopicTop(){
        return mManager.createRetrofitService(ServiceApi.class).getTopicTop();
    }

    /**
     * Argument order is topicId, filter, 20, page. As in getCircleList, the size comes before the
     * page.
     */
    public Observable<CircleResponseEntity> getTopicDetailList(long topicId,int filter,int page){
        return mManager.createRetrofitService(ServiceApi.class).getTopicDetailList(topicId,filter,20,page);
    }

    /**
     * Here the order is key, page, 20. The size comes after the page, unlike the two circle calls
     * above.
     */
    public Observable<ResponseBase<List<TopicEntity>>> getTopicList(String key,int page){
        return mManager.createRetrofitService(ServiceApi.class).getTopicList(key,page,20);
    }

    /**
     * A single topic by id, returned inside ResponseBase.
     */
    public Observable<ResponseBase<TopicDetailEntity>> getTopicDetail(long topicId){
        return mManager.createRetrofitService(ServiceApi.class)
                .getTopicDetail(topicId);
    }


    /**
     * Status comes first, then page, then the fixed size 20. The raw ActiveRspEntity is shared
     * with activeSearch.
     */
    public Observable<ActiveRspEntity> getActiveList(int status, int page){
        return mManager.createRetrofitService(ServiceApi.class).getActiveList(status,page,20);
    }

    /**
     * Activity detail inside ResponseBase. The param alone identifies which activity is fetched.
     */
    public Observable<ResponseBase<ActivityInfo>> getActivityDetail(CommonParam params) {
        return mManager.createRetrofitService(ServiceApi.class)
                .getActivityDetail(params);
    }



    /**
     * The CommonParam overload. The long-and-int overload below reaches a differently
     * parameterised service method with the same CommonList response type.
     */
    public Observable<CommentList> getCommentList(CommonParam params) {
        return mManager.createRetrofitService(ServiceApi.class)
                .getCommentList(params);
    }

    /**
     * The count companion to the comment list. It returns the same NewsMsg type as getLiveSize.
     */
    public Observable<NewsMsg> getCommentSize(CommonParam params) {
        return mManager.createRetrofitService(ServiceApi.class)
                .getCommentSize(params);
    }

    /**
     * Service argument order is targetId, page, dataType, then size 20.
     */
    public Observable<CommentList> getCommentList(long targetId,int page,int dataType){
        return mManager.createRetrofitService(ServiceApi.class)
                .getCommentList(targetId,page,dataType,20);
    }

    public Observable<ResponseBase<List<ShopItem>>> getGoodList(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getGoodList(param);
    }

    /**
     * Post-processes the notice summary. When Constants.showPrivateMessage is false, letter is set
     * to null before the caller sees it, so UI code reading letter must handle null. For example,
     * with the flag false, a response whose letter is set arrives with letter null and every other
     * field untouched.
     */
    public Observable<MessageContent> getNotice(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getNotice(param)
                .map(entity ->{
                    // The flag is read when the response arrives, not when this method is called,
                    // so a change made in between still takes effect.
                    if(!Constants.showPrivateMessage){
                        entity.letter = null;
                    }
                    return entity;
                });
    }

    public Observable<ResponseBase> setNoticehadRead(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).setNoticehadRead(param);
    }

    /**
     * Delegates to the service's addComment. The CommentResult payload is the only response here
     * that returns data about a newly posted comment.
     */
    public Observable<ResponseBase<CommentResult>> sendComment(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).addComment(params);
    }

    /**
     * The body is parsed as ActionSignResult without a ResponseBase wrapper.
     */
    public Observable<ActionSignResult> activitySign(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).activitySign(params);
    }

    public Observable<ResponseBase> getShareDefaultImage(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getShareDefaultImage(params);
    }

    /**
     * Returns a raw TextStr body chosen by the param, with no processing.
     */
    public Observable<TextStr> getText(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getText(params);
    }


    public Observable<ResponseBase> delCollect(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).delCollect(params);
    }

    public Observable<ResponseBase> addCollect(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).addCollect(params);
    }

    /**
     * A true collect flag calls addCollect and a false one calls delCollect. params pass unchanged
     * to either.
     */
    public Observable<ResponseBase> onCollectClick(CommonParam params, boolean collect) {
        if(collect){
            return addCollect(params);
        }
        return delCollect(params);
    }

    public Observable<ResponseBase> addAttention(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).addAttention(params);
    }

    public Observable<ResponseBase> delAttention(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).delAttention(params);
    }


    /**
     * A true attention flag calls addAttention and a false one calls delAttention. Both return
     * untyped ResponseBase.
     */
    public Observable<ResponseBase> onAttentionClcik(CommonParam params, boolean attention) {
        if(attention){
            return addAttention(params);
        }
        return delAttention(params);
    }

    /**
     * Anchor follow, kept separate from addAttention and reached through its own service method.
     */
    public Observable<ResponseBase> followAnchor(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).followAnchor(param);
    }

    public Observable<ResponseBase> deleteFollowAnchor(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).deleteFollowAnchor(param);
    }

    /**
     * Similar items come back as the same BaseContent type used by the channel lists.
     */
    public Observable<ResponseBase<List<BaseContent>>> getSimilarList(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).getSimilarList(param);
    }


    /**
     * Takes no param and returns the disclose configuration inside ResponseBase.
     */
    public Observable<ResponseBase<DiscloseConfigInfo>> getDiscloseConfig() {
        return mManager.createRetrofitService(ServiceApi.class).getDiscloseConfig();
    }


    /**
     * Live list items are typed as LiveInfo from the mine package.
     */
    public Observable<ResponseBase<List<LiveInfo>>> getLiveList(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getLiveList(commonParam);
    }

    /**
     * Returns a raw StartLiveInfo. The voice variant below returns only an untyped status.
     */
    public Observable<StartLiveInfo> startVideoLive(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).startVideoLive(commonParam);
    }

    public Observable<ResponseBase> delPost(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).delPost(param);
    }

    public Observable<ResponseBase> startVoiceLive(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).startVoiceLive(param);
    }

    /**
     * Copies the post-level follow flag onto the embedded author, so views bound to the user
     * object show the same state as the post.
     */
    public Observable<ResponseBase<CircleEntity>> getPostDetail(long postId){
        return mManager.createRetrofitService(ServiceApi.class).getPostDetail(postId)
                .map(entity ->{
                    // A null data or null user throws inside map, and the stream ends in onError
                    // with no item.
                    entity.data.getUser().setFollow(entity.data.isFollow());
                    return entity;
                })
                ;
    }

    /**
     * Parsed as AppAgreement directly, a different type from the AggrementData used by
     * registration.
     */
    public Observable<AppAgreement> getAppAgreement(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getAppAgreement(commonParam);
    }

    /**
     * addAlbumSub, exitAlbum and removeAlbumSub all return untyped status and differ only in the
     * service method called.
     */
    public Observable<ResponseBase> addAlbumSub(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).addAlbumSub(commonParam);
    }

    public Observable<ResponseBase> exitAlbum(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).exitAlbum(commonParam);
    }

    public Observable<ResponseBase> removeAlbumSub(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).removeAlbumSub(commonParam);
    }

    /**
     * Delegates to the service's getblockList, which is spelled with a lower-case b.
     */
    public Observable<BlockList> getBolckList(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getblockList(commonParam);
    }

    /**
     * blockUser and cancleBlockUser are the two halves of the block toggle. Unlike the collect and
     * attention pairs, no flag-based wrapper joins them.
     */
    public Observable<ResponseBase> blockUser(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).blockUser(commonParam);
    }

    public Observable<ResponseBase> cancleBlockUser(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).cancleBlockUser(commonParam);
    }

    public Observable<ResponseBase> addLike(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).addLike(commonParam);
    }

    /**
     * Sends type.getValue(), so the value on the wire comes from the enum's own field, not its
     * ordinal or name.
     */
    public Observable<ResponseBase> addLikeForType(long id, TypeEnum.LikeType type){
        return mManager.createRetrofitService(ServiceApi.class).addLikeForType(id,type.getValue());
    }

    /**
     * The parts are built by the caller, and this method only forwards the list.
     */
    public Observable<ResponseBase<UploadResult>> uploadImage(List<MultipartBody.Part> list){
        return mManager.createRetrofitService(ServiceApi.class).uploadImage(list);
    }



    /**
     * When adv is true, the parts go to feedBackNewAdd; otherwise they go to letterAdd. The same
     * multipart list is sent either way.
     */
    public Observable<ResponseBase<MsgDetailEntity>> letterAdd(List<MultipartBody.Part> list,boolean adv){
        if(adv){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewAdd(list);
        }
        return mManager.createRetrofitService(ServiceApi.class).letterAdd(list);
    }

    /**
     * Delegates to the service's sendPosters, which has a trailing s.
     */
    public Observable<ResponseBase> sendPoster(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).sendPosters(commonParam);
    }

    /**
     * Delegates to getUploadVideoSig and returns a raw UploadSig body.
     */
    public Observable<UploadSig> getUploadSig(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getUploadVideoSig(commonParam);
    }

    /**
     * getGiftListUpdate and getGiftList share the UpdateGift type. The latter delegates to the
     * service's getRewardGift.
     */
    public Observable<ResponseBase<UpdateGift>> getGiftListUpdate(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getGiftListUpdate(commonParam);
    }
    public Observable<ResponseBase<UpdateGift>> getGiftList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getRewardGift(commonParam);
    }

    /**
     * Argument order is page, size 20, then type.
     */
    public Observable<ResponseBase<List<MyAward>>> getMyAwardList(int page, int type) {
        return mManager.createRetrofitService(ServiceApi.class).getMyAwardList(page,20,type);
    }

    public Observable<ResponseBase<MyAward>> getAwardDetail(int id) {
        return mManager.createRetrofitService(ServiceApi.class).getAwardDetail(id);
    }

    /**
     * Argument order is startId, page, type, then size 20. The size comes last, unlike
     * getMyAwardList.
     */
    public Observable<ResponseBase<List<MyComment>>> getMyCommentList(long startId,int page,int type){
        return mManager.createRetrofitService(ServiceApi.class).getMyCommentList(startId,page,type,20);
    }

    public Observable<ResponseBase<List<CommentDetail>>> getNoticeComment(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeComment(commonParam);
    }

    public Observable<ResponseBase<List<Love>>> getNoticeLove(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeLove(commonParam);
    }

    public Observable<ResponseBase<MsgSet>> getNoticeSet(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeSet(commonParam);
    }

    public Observable<ResponseBase> toggleNoticeSet(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).toggleNoticeSet(commonParam);
    }

    /**
     * Delegates to getNoticeMoenty and returns the raw Mony type from the reward package.
     */
    public Observable<Mony> getMoneyNotice(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeMoenty(commonParam);
    }

    public Observable<ResponseBase<List<UserBean>>> getNoticeMyFan(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeMyFan(commonParam);
    }

    /**
     * getNoticeSystenm returns the list, and getNoticeSystemSecond returns a single NoticeMessage.
     */
    public Observable<ResponseBase<List<NoticeMessage>>> getNoticeSystenm(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeSystenm(commonParam);
    }

    public Observable<ResponseBase<NoticeMessage>> getNoticeSystemSecond(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getNoticeSystemSecond(commonParam);
    }

    public Observable<ResponseBase<List<UserBean>>> getMyAttention(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getMyAttention(commonParam);
    }

    public Observable<ResponseBase<AboutUsInfo>> getAboutUsInfo(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getAboutUsInfo(commonParam);
    }

    public Observable<ResponseBase<List<BaseContent>>> getCollectNews(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getCollectNews(commonParam);
    }

    public Observable<ResponseBase<List<ActionItem>>> getCollectActions(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getCollectActions(commonParam);
    }

    public Observable<ResponseBase<List<CollectContent>>> getMediumCollect(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getMediumCollect(commonParam);
    }

    /**
     * Sends a bare int id and a String type code, not a CommonParam.
     */
    public Observable<ResponseBase> deleteMyComment(int id,String dT) {
        return mManager.createRetrofitService(ServiceApi.class).deleteMyComment(id,dT);
    }

    public Observable<ResponseBase> delAllList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).delAllList(commonParam);
    }


    /**
     * Only the page varies. The page size is fixed at 20.
     */
    public Observable<MyActivityInfo> getMyActivityList(int page){
        return mManager.createRetrofitService(ServiceApi.class).getMyActivityList(page,20);
    }

    /**
     * Returns a raw EnterLiveInfo from the ydzb fm models.
     */
    public Observable<EnterLiveInfo> enterLiveRoomNew(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).enterLiveRoomNew(commonParam);
    }


    public Observable<ResponseBase> addReport(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addReport(commonParam);
    }

    public Observable<ResponseBase<List<AnchorFmEntity>>> getSubFm(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getSubFm(commonParam);
    }

    public Observable<ResponseBase<List<BaseContent>>> getMediumSub(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getMediumSub(commonParam);
    }

    /**
     * Daily sign call with an untyped status response. It is separate from activitySign, which
     * returns ActionSignResult.
     */
    public Observable<ResponseBase> sign(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).sign(commonParam);
    }


    /**
     * getListClassification and getListColumn both return ListCate and differ only in the
     * endpoint.
     */
    public Observable<ListCate> getListClassification(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getListClassification(commonParam);
    }
    public Observable<ListCate> getListColumn(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getListColumn(commonParam);
    }


    public Observable<ResponseBase<SpecialDetail>> getSpecialData(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getSpecialData(commonParam);
    }

    public Observable<ResponseBase<List<BaseContent>>> getSpecialCate(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getSpecialCate(commonParam);
    }

    /**
     * Goes through YDZBApi instead of ServiceApi, as do removeSub and getRecordList.
     */
    public Observable<ResponseBase> addSub(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).addSub(param);
    }

    public Observable<ResponseBase> removeSub(CommonParam param){
        return mManager.createRetrofitService(YDZBApi.class).removeSub(param);
    }


    /**
     * Links a third-party account to the current user. The response carries status only.
     */
    public Observable<ResponseBase> bindThirdAccount(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).bindThirdAccount(param);
    }

    /**
     * Returns the updated User, so the caller can refresh stored user data from the response.
     */
    public Observable<ResponseBase<User>> updateUserinfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).updateUserinfo(param);
    }

    public Observable<ResponseBase> isPhoneRegister(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).isPhoneRegister(param);
    }

    /**
     * Multipart upload like uploadImage, but the response is untyped ResponseBase, not
     * ResponseBase<UploadResult>.
     */
    public Observable<ResponseBase> uploadAvatar(List<MultipartBody.Part> list){
        return mManager.createRetrofitService(ServiceApi.class).uploadAvatar(list);
    }

    /**
     * Takes a bare long post id instead of a CommonParam and sends it as is.
     */
    public Observable<ResponseBase> deletePost(long commonParam){
        return mManager.createRetrofitService(ServiceApi.class).deletePost(commonParam);
    }


    /**
     * Takes no argument and returns the profile-completion data inside ResponseBase.
     */
    public Observable<ResponseBase<PerfectInfoEntity>> getUserPerfectInfo(){
        return mManager.createRetrofitService(ServiceApi.class).getUserPerfectInfo();
    }

    /**
     * This method and getLastLiveByHost take a plain Map<String,String> instead of CommonParam.
     */
    public Observable<ResponseBase> updateUserPerfect(Map<String,String> data){
        return mManager.createRetrofitService(ServiceApi.class).updateUserPerfect(data);
    }

    public Observable<ResponseBase<LastLiveInfo>> getLastLiveByHost(Map<String,String> data){
        return mManager.createRetrofitService(ServiceApi.class).getLastLiveByHost(data);
    }

    /**
     * Returns a raw NextLive from the radio models, not the LastLiveInfo type returned by the host
     * variant above.
     */
    public Observable<NextLive> getLastLive(CommonParam data){
        return mManager.createRetrofitService(ServiceApi.class).getLastLive(data);
    }



    public Observable<ResponseBase> addNewsShare(CommonParam data){
        return mManager.createRetrofitService(ServiceApi.class).addNewsShare(data);
    }

    /**
     * The poster check returns a typed ShowPoster. reportPoster below returns only a status.
     */
    public Observable<ResponseBase<ShowPoster>> checkPoster(CommonParam data){
        return mManager.createRetrofitService(ServiceApi.class).checkPoster(data);
    }

    public Observable<ResponseBase> reportPoster(CommonParam data){
        return mManager.createRetrofitService(ServiceApi.class).reportPoster(data);
    }


    /**
     * Hot search terms come back as a list of Hot inside ResponseBase.
     */
    public Observable<ResponseBase<List<Hot>>> getHotsearch(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getHotsearch(commonParam);
    }

    /**
     * The older search response type, SearchMedium. The complex searches use getNewSearchData
     * instead.
     */
    public Observable<SearchMedium> getSearchData(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getSearchData(commonParam);
    }

    /**
     * Logs the whole param map at error level under the tag "tag" on every call, including the
     * calls made by both complex searches.
     */
    public Observable<ResponseBase<List<BaseContent>>> getNewSearchData(CommonParam commonParam) {
        Log.e("tag","--------------param "+commonParam.toString());
        return mManager.createRetrofitService(ServiceApi.class).getNewSearchData(commonParam);
    }

    /**
     * Writes type as the integer 3 into the caller's param before sending, and the object keeps
     * that key afterwards. The complex search uses it for its single-track audio section.
     */
    public Observable<ResponseBase<List<BaseContent>>> getNewSearchData1(CommonParam commonParam) {
        commonParam.put("type",3);
        return mManager.createRetrofitService(ServiceApi.class).getNewSearchData(commonParam);
    }

    /**
     * Anchor search results are typed as SearchAnchor.
     */
    public Observable<ResponseBase<List<SearchAnchor>>> searchLiveAnchor(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).searchLiveAnchor(commonParam);
    }

    public Observable<ResponseBase<List<SearchSub>>> searchSubscriber(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchSubscriber(commonParam);
    }

    /**
     * Virtual radio search. The complex search calls it with a copy of the param whose pcount is
     * 1.
     */
    public Observable<ResponseBase<List<RadioInfo>>> searchVirtualRadios(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchVirtualRadios(commonParam);
    }
    /**
     * Ordinary radio search. The complex search passes the shared otherParam here unchanged.
     */
    public Observable<ResponseBase<List<RadioInfo>>> searchRadios(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchRadios(commonParam);
    };

    /**
     * Delegates to the service's searchLives. The complex search calls it with a param whose
     * pcount is 6.
     */
    public Observable<ResponseBase<List<InteractiveLiveEntity>>> searchLive(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchLives(commonParam);
    }

    /**
     * Column search, and the first source in getComplexSearchData's zip.
     */
    public Observable<ResponseBase<List<AnchorFmEntity>>> searchColunm(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchColunm(commonParam);
    }

    /**
     * Shares ActiveRspEntity with getActiveList, so the same activity adapter can show search
     * results.
     */
    public Observable<ActiveRspEntity> activeSearch(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).activeSearch(commonParam);
    }

    public Observable<ShopUrl> getShopUrl(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getShopUrl(commonParam);
    };

    /**
     * Short videos arrive as VideoDetailInfo, not the VideoItem type that searchShortVideo
     * returns.
     */
    public Observable<ResponseBase<List<VideoDetailInfo>>> getShortVideos(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getShortVideos(commonParam);
    }

    public Observable<ResponseBase> destroyAccount(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).destroyAccount(commonParam);
    }

    public Observable<ResponseBase<List<Order>>> getOrders(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getOrders(commonParam);
    }

    /**
     * Returns a raw RedMsg body for the content-follow state.
     */
    public Observable<RedMsg> getConetentFollow(CommonParam commonParam) {
        return mManager.createRetrofitService(ServiceApi.class).getConetentFollow(commonParam);
    }


    /**
     * Returns CircleListEntity, whose posts are read through getPosts() in the complex search.
     */
    public Observable<CircleListEntity> searchCircle(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).searchCircle(commonParam);
    }


    /**
     * Uses YDZBApi, and returns InteractiveList inside ResponseBase.
     */
    public Observable<ResponseBase<InteractiveList>> getRecordList(CommonParam commonParam){
        return mManager.createRetrofitService(YDZBApi.class).getRecordList(commonParam);
    }
    public Observable<ResponseBase> subLive(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).subLive(commonParam);
    }

    /**
     * Returns the raw PreviewData model from the ydzb data package.
     */
    public Observable<PreviewData> getPreviewLiveState(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getPreviewLiveState(commonParam);
    }

    public Observable<ResponseBase<BaseContent>> getLinkDetail(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getLinkDetail(commonParam);
    }

    public Observable<ResponseBase<VipInfo>> getVipInfo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getVipInfo(commonParam);
    }

    /**
     * Returns a raw Item as the hint. submitFeedback below returns only status.
     */
    public Observable<Item> getFeedbackHint(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getFeedbackHint(commonParam);
    }
    public Observable<ResponseBase> submitFeedback(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).submitFeedback(commonParam);
    }

    /**
     * Version data inside ResponseBase. The caller decides whether to prompt an update.
     */
    public Observable<ResponseBase<Version>> checkVersion(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).checkVersion(commonParam);
    }

    /**
     * Takes no argument and returns the maintenance state inside ResponseBase.
     */
    public Observable<ResponseBase<MaintainInfo>> checkMaintainInfo(){
        return mManager.createRetrofitService(ServiceApi.class).checkMaintainInfo();
    }
    public Observable<ResponseBase> addAdvClick(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addAdvClick(commonParam);
    }

    /**
     * Only the page varies. The page size is fixed at 20.
     */
    public Observable<ResponseBase<List<AnchorMessageEntity>>> anchorMessageList(int page){
        return mManager.createRetrofitService(ServiceApi.class).anchorMessageList(page,20);
    }


    /**
     * Takes the target id as a String, matching the other letter calls that take a String
     * targetId.
     */
    public Observable<ResponseBase> letterDel(String targetId){
        return mManager.createRetrofitService(ServiceApi.class).letterDel(targetId);
    }

    /**
     * When adv is true, targetId is ignored. The call sends content, the OS version and device
     * value joined with no separator, and the app version. Otherwise only targetId and content are
     * sent.
     */
    public Observable<ResponseBase<MsgDetailEntity>> letterAdd(String targetId,String content,boolean adv){
        if(adv){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewAdd(content,AppUtil.getOSVersion()+ AppUtil.getDevice(),AppUtil.getAppVersion());
        }
        return mManager.createRetrofitService(ServiceApi.class).letterAdd(targetId,content);
    }



    /**
     * When adv is true, the call uses feedBackNewDetail with page, maxId and 20, and targetId is
     * not sent. Both branches run the same timestamp grouping before emitting.
     */
    public Observable<ResponseBase<List<MsgDetailEntity>>> letterDetail(String targetId,int page,Long maxId,boolean adv){
        if(adv){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewDetail(page,maxId,20)
                    .map(entity ->{
                        // show each creation time only once for consecutive messages
                        String time ="";
                        // A null data list makes the loop throw NullPointerException, which ends
                        // the stream with onError.
                        for(MsgDetailEntity item:entity.data){
                            // time holds the last timestamp kept and starts as an empty string,
                            // and a matching item is blanked. For example, the times A, A, B, A
                            // become A, empty, B, A, because only neighbours are compared.
                            if(TextUtils.equals(time,item.getCreate_time())){
                                item.setCreate_time("");
                            }else {
                                time = item.getCreate_time();
                            }
                        }
                        return entity;
                    })
                    ;
        }
        return mManager.createRetrofitService(ServiceApi.class).letterDetail(targetId,page,maxId,20)
                .map(entity -> {
                    // The same grouping as the feedback branch. Keep the two loops in step if the
                    // display rule changes.
                    String time ="";
                    for(MsgDetailEntity item:entity.data){
                        if(TextUtils.equals(time,item.getCreate_time())){
                            item.setCreate_time("");
                        }else {
                            time = item.getCreate_time();
                        }
                    }
                    return entity;
                });
    }

    /**
     * When adv is true, targetId and maxId go to feedBackNewFlush; otherwise they go to
     * letterFlush. Both return a raw MsgListRsp.
     */
    public Observable<MsgListRsp> letterFlush(String targetId,Long maxId,boolean adv){
        if(adv){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewFlush(targetId,maxId);
        }
        return mManager.createRetrofitService(ServiceApi.class).letterFlush(targetId,maxId);
    }

    /**
     * Sends the image reference as a bare String and returns untyped status.
     */
    public Observable<ResponseBase> updateBackImage(String img){
        return mManager.createRetrofitService(ServiceApi.class).updateBackImage(img);
    }

    public Observable<ResponseBase<List<MsgDetailEntity>>> letterLookImage(String targetId,long id,long maxid){
        // An empty or null targetId selects the feedback image endpoint with only id and maxid.
        // Any other value uses the letter endpoint for that target.
        if(TextUtils.isEmpty(targetId)){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewLookImage(id,maxid);
        }else {
            return mManager.createRetrofitService(ServiceApi.class).letterLookImage(targetId,id,maxid);
        }
    }

    /**
     * When adv is true, the call uses the feedback settings endpoint; otherwise it uses the letter
     * settings endpoint. Both take no arguments and return LetterSettingRsp.
     */
    public Observable<LetterSettingRsp> letterSetting(boolean adv){
        if(adv){
            return mManager.createRetrofitService(ServiceApi.class).feedBackNewSetting();
        }
        return mManager.createRetrofitService(ServiceApi.class).letterSetting();
    }

    public Observable<ResponseBase> userLetterRead(String targetId){
        // An empty or null targetId calls the no-argument userLetterRead. Any other value calls
        // the overload that takes the target.
        if(TextUtils.isEmpty(targetId)){
            return mManager.createRetrofitService(ServiceApi.class).userLetterRead();
        }else {
            return mManager.createRetrofitService(ServiceApi.class).userLetterRead(targetId);
        }
    }


    public Observable<FeedBackNoticEntity> feedBackNewLookNotice(){
        return mManager.createRetrofitService(ServiceApi.class).feedBackNewLookNotice();
    }
    /**
     * Writes type as a String into the given param in place and returns that same object for
     * chaining. getNewSearchData1 writes an integer instead.
     */
    private CommonParam setType(CommonParam param,String type){
        param.put("type",type);
        return param;
    }
    /**
     * Runs nine searches at once and merges them into one list of titled sections for a combined
     * results page. Sections whose list comes back empty are left out.
     */
    public Observable<ResponseBase<List<MultiItemObject>>> getComplexSearchData(CommonParam newsParam,CommonParam audioParam,CommonParam audioSingle,CommonParam videoParam,CommonParam otherParam){
        // A copy of otherParam, so pcount 6 applies only to the live search. otherParam itself
        // stays unchanged for the column, radio and circle searches.
        CommonParam liveParam = new CommonParam();
        liveParam.putAll(otherParam);
        liveParam.put("pcount","6");

        // A second copy with pcount 1 for virtual radios. Keeping it separate stops the two pcount
        // values from overwriting each other.
        CommonParam virtualParam = new CommonParam();
        virtualParam.putAll(otherParam);
        virtualParam.put("pcount","1");

        // This log runs before the zip arguments are evaluated, so it prints audioSingle before
        // getNewSearchData1 adds type to it.
        Log.e("tag","------------- type "+newsParam.toString()+" "+audioParam.toString()+" "+audioSingle.toString());
        // zip emits once, after all nine requests finish. If any one fails, the whole Observable
        // errors and no sections are shown. The argument order fixes which response becomes entity
        // through entity9 below.
        return Observable.zip(searchColunm(otherParam), getNewSearchData(newsParam), getNewSearchData1(audioSingle)
                , getNewSearchData(audioParam), getNewSearchData(videoParam),searchLive(liveParam), searchRadios(otherParam),searchVirtualRadios(virtualParam), searchCircle(otherParam)
                , (entity, entity2,entity3, entity4, entity5,entity6,entity7,entity8,entity9) -> {
                    // Sections are appended in a fixed order and only when non-empty, so positions
                    // shift when a search returns nothing. For example, results from only
                    // newsParam and liveParam give two entries, with view types 7 then 4.
                    List<MultiItemObject> datas = new ArrayList<>();

                    if(CommonUtil.isNotEmpty(entity.data)){
                        // Each entry wraps its list in ArraysItemEntity with an integer view type
                        // and a fixed title. The two audio sections share 7, and the two video
                        // sections share 10.
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity.data), 1004,"栏目"));
                    }

                    if(CommonUtil.isNotEmpty(entity2.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity2.data), 7,"音频专辑"));
                    }
                    if(CommonUtil.isNotEmpty(entity3.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity3.data), 7,"单曲"));
                    }
                    if(CommonUtil.isNotEmpty(entity4.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity4.data), 10,"视频专辑"));
                    }

                    if(CommonUtil.isNotEmpty(entity5.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity5.data), 10,"视频"));
                    }
                    if(CommonUtil.isNotEmpty(entity6.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity6.data), 4,"直播"));
                    }

                    if(CommonUtil.isNotEmpty(entity7.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity7.data), 20,"电台"));
                    }
                    if(CommonUtil.isNotEmpty(entity8.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity8.data), 1000,"虚拟电台"));
                    }
                    // The circle search keeps its results in getPosts() instead of data, so this
                    // section reads that list.
                    if(CommonUtil.isNotEmpty(entity9.getPosts())){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity9.getPosts()), 1001,"帖子"));
                    }
                    ResponseBase<List<MultiItemObject>> data = new ResponseBase<>();
                    data.data = datas;
                    // Status and message come only from entity2, the newsParam search. Error codes
                    // inside the other eight bodies are not reflected.
                    data.error_code = entity2.error_code;
                    data.error_msg = entity2.error_msg;
                    return data;
                });

    }

    public Observable<ResponseBase<List<MultiItemObject>>> getComplexSearchData1(CommonParam newsParam,CommonParam personnalParam){
        // Five searches all run on newsParam. searchShortVideo may copy keyword into word on that
        // same object, which is also passed to the other four requests.
        return Observable.zip(
                getNewSearchData(newsParam)
                ,activeSearch(newsParam),searchLiveAnchor(newsParam),searchShortVideo(newsParam), searchSubscriber(newsParam),
                (entity, entity2, entity3,entity4,entity5) -> {
                    // The same non-empty rule as getComplexSearchData, with view types 14, 1002,
                    // 12, 1003 and 1005 in that order.
                    List<MultiItemObject> datas = new ArrayList<>();

                    if(CommonUtil.isNotEmpty(entity.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity.data), 14,"资讯"));
                    }
                    if(CommonUtil.isNotEmpty(entity2.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity2.data), 1002,"活动"));
                    }

                    if(CommonUtil.isNotEmpty(entity3.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity3.data), 12,"主播"));
                    }
                    if(CommonUtil.isNotEmpty(entity4.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity4.data), 1003,"拍客"));
                    }
                    if(CommonUtil.isNotEmpty(entity5.data)){
                        datas.add(new MultiItemObject(new ArraysItemEntity<>(entity5.data), 1005,"订阅号"));
                    }
                    ResponseBase<List<MultiItemObject>> data = new ResponseBase<>();
                    data.data = datas;
                    // Status and message come from entity2, the activity search, not from the
                    // first request in the zip.
                    data.error_code = entity2.error_code;
                    data.error_msg = entity2.error_msg;
                    return data;
                });

    }


    /**
     * addVideoTime, updateTime and addDownTime report timing values in the param and return
     * untyped status.
     */
    public Observable<ResponseBase> addVideoTime(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addVideoTime(commonParam);
    }

    public Observable<ResponseBase> updateTime(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).updateTime(commonParam);
    }

    public Observable<ResponseBase> addDownTime(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addDownTime(commonParam);
    }

    /**
     * Bought content returns as BaseContent, so it can share the list types used elsewhere.
     */
    public Observable<ResponseBase<List<BaseContent>>> getBuyData(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getBuyData(commonParam);
    }
    public Observable<ResponseBase<List<VideoItem>>> searchShortVideo(CommonParam params){
        // Fills word from keyword when word is empty and keyword is not, so callers using either
        // key reach the short-video search. For example, {keyword: rock} is sent as {keyword:
        // rock, word: rock}. An existing word is never overwritten, and the change stays on the
        // caller's object.
        if(TextUtils.isEmpty(params.get("word")) && !TextUtils.isEmpty(params.get("keyword"))){
            params.put("word",params.get("keyword"));
        }
        return mManager.createRetrofitService(ServiceApi.class).searchShortVideo(params);
    }

    /**
     * getHotSubscribe and getNewSubscribe share RecommendList and differ only in the endpoint.
     */
    public Observable<RecommendList> getHotSubscribe(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getHotSubscribe(params);
    }
    public Observable<RecommendList> getNewSubscribe(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getNewSubscribe(params);
    }
    /**
     * Delegates to getSubscribeList. getAllSubMusic below delegates to getSubscribeMusicList.
     */
    public Observable<AllSub> getAllSub(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getSubscribeList(params);
    }

    public Observable<AllSubMusic> getAllSubMusic(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getSubscribeMusicList(params);
    }


    /**
     * The response is parsed as CommentResult, the same type returned inside sendComment's
     * ResponseBase.
     */
    public Observable<CommentResult> getSubState(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getSubState(params);
    }

    public Observable<ResponseBase> checkSubNmae(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).checkSubNmae(params);
    }

    public Observable<AggrementData> getSubAggrement(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getSubAggrement(params);
    }

    public Observable<ResponseBase> sendApply(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).sendApply(params);
    }

    /**
     * Ranking entries come back as a list of RankList.
     */
    public Observable<ResponseBase<List<RankList>>> getRankList(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getRankList(params);
    }

    public Observable<SubUtil> getSubUtil(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getSubUtil(params);
    }

    public Observable<ResponseBase<List<MyFollwow>>> getMySub(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).getMySub(params);
    }

    public Observable<ResponseBase> updateReadAuhtor(CommonParam params){
        return mManager.createRetrofitService(ServiceApi.class).updateReadAuhtor(params);
    }

    /**
     * Returns a raw ShareUrl body. addNewsShare is the separate call that records a share.
     */
    public Observable<ShareUrl> getShareUrl(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getShareUrl(param);
    }

    public Observable<IntroData> getIntroData(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getIntroData(param);
    }


    /**
     * Sends a message in the param and returns only status.
     */
    public Observable<ResponseBase> leaveMsg(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).leaveMsg(param);
    }

    public Observable<ArticleList> getMyArticles(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMyArticles(param);
    }


    public Observable<ResponseBase<List<VideoItem>>> getMoreVideo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getMoreVideo(param);
    }

    /**
     * Returns the ydzb UserInfo model, not the User type returned by the other login calls.
     */
    public Observable<ResponseBase<UserInfo>> autoLogin(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).autoLogin(param);
    }

    public Observable<ResponseBase<List<RadioInfo>>> getVirtualList(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getVirtualList(param);
    }

    /**
     * The draw and red-envelope calls each return their own ydzb model. Only getRedInfo and
     * getDrawUsers wrap theirs in ResponseBase.
     */
    public Observable<DrwaInfo> getDrawInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getDrawInfo(param);
    }

    public Observable<ResponseBase<RedEnvelopeInfo>> getRedInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getRedInfo(param);
    }

    public Observable<EvlopeInfo> getEvelopeInfo(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getEvelopeInfo(param);
    }

    public Observable<RedList> getRedList(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getRedList(param);
    }


    public Observable<ResponseBase<List<DrawUser>>> getDrawUsers(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getDrawUsers(param);
    }

    public Observable<DrawResult> draw(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).draw(param);
    }

    public Observable<RedEnvelopesResult> getRedEnvelopes(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getRedEnvelopes(param);
    }

    /**
     * One more phone sign-in returning ResponseBase<User>, separate from loginByPhone and
     * smsLogin.
     */
    public Observable<ResponseBase<User>> loginByPhoneNum(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).loginByPhoneNum(param);
    }


    /**
     * Binds a phone for a WeChat-based account and returns the updated User.
     */
    public Observable<ResponseBase<User>> bindPhoneByWx(CommonParam param) {
        return mManager.createRetrofitService(ServiceApi.class).bindPhoneByWx(param);
    }

    /**
     * Returns the same MusicAlbumDetail type as getMusicAlbumDetail, but from its own endpoint.
     */
    public Observable<ResponseBase<MusicAlbumDetail>> getAudioAlbum(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getAudioAlbum(param);
    }

    public Observable<ResponseBase<ActivityMusicList>> getAudioList(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getAudioList(param);
    }

    /**
     * Audio detail uses the MusicDetail type shared with the music detail calls.
     */
    public Observable<ResponseBase<MusicDetail>> getAudioDetail(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).getAudioDetail(param);
    }

    public Observable<ResponseBase> reportAudio(CommonParam param){
        return mManager.createRetrofitService(ServiceApi.class).reportAudio(param);
    }
}
