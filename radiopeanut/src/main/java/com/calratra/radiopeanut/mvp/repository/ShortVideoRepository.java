/*
 * Exposes the short-video endpoints of ServiceApi as RxJava Observables: feeds, topics, comments,
 * likes, collections, drafts, upload configuration, publishing, reports and blocking. Each method
 * fetches the ServiceApi service from the injected IRepositoryManager and forwards its argument
 * unchanged. All take a CommonParam except uploadImage, which takes multipart parts. Several
 * methods share ServiceApi calls with each other or with RadioRepository and RewardRepository, so
 * only the caller's payload separates those requests. No state is held besides the manager, and
 * onDestroy is empty.
 */
package com.calratra.radiopeanut.mvp.repository;

import com.calratra.radiopeanut.app.ServiceApi;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.modle.video.ShareMsg;
import com.calratra.radiopeanut.mvp.modle.video.SubscribeVideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.TCConfig;
import com.calratra.radiopeanut.mvp.modle.video.TopicVideo;
import com.calratra.radiopeanut.mvp.modle.video.VideoData;
import com.calratra.radiopeanut.mvp.modle.video.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoDraft;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.modle.video.VideoListInfo;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.modle.video.VoteVideo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

public class ShortVideoRepository implements IModel {
    /**
     * Set once by the constructor; every method asks it for the ServiceApi service.
     */
    private IRepositoryManager mManager;

    public ShortVideoRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Wraps VideoData in ResponseBase, while getAllVideo and getSubscribeVideo below return bare
     * VideoListInfo and SubscribeVideoListInfo models.
     */
    public Observable<ResponseBase<VideoData>> getShortVideoInfo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getShortVideoInfo(commonParam);
    }

    public Observable<VideoListInfo> getAllVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getAllVideo(commonParam);
    }

    public Observable<SubscribeVideoListInfo> getSubscribeVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getSubscribeVideo(commonParam);
    }

    public Observable<TopicVideo> getTopicVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getTopicVideo(commonParam);
    }

    /**
     * getTopicVideoList returns VoteVideo, while getTopicVideoList1 below returns TopicVideo. They
     * hit different ServiceApi methods, so choose by the model the caller expects.
     */
    public Observable<VoteVideo> getTopicVideoList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getTopicVideoList(commonParam);
    }

    public Observable<TopicVideo> getTopicVideoList1(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getTopicVideoList1(commonParam);
    }

    /**
     * Same TopicVideo model as getTopicVideo, but wrapped in ResponseBase.
     */
    public Observable<ResponseBase<TopicVideo>> getTopicDetail(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getTopicDetail(commonParam);
    }

    public Observable<ResponseBase<List<VideoTopic>>> getMoreTopicVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getMoreTopicVideo(commonParam);
    }

    /**
     * Returns a ShareMsg model rather than a ResponseBase.
     */
    public Observable<ShareMsg> addShortVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addShortVideo(commonParam);
    }

    public Observable<ResponseBase> reportPlayTime(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).reportPlayTime(commonParam);
    }

    /**
     * The one method taking a list of MultipartBody.Part instead of a CommonParam; the caller
     * builds the parts, and the result arrives as UploadResult inside ResponseBase.
     */
    public Observable<ResponseBase<UploadResult>> uploadImage(List<MultipartBody.Part> commonParam){
        return mManager.createRetrofitService(ServiceApi.class).uploadImage(commonParam);
    }

    public Observable<CommentList> getCommentList(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getCommentList(commonParam);
    }

    /**
     * Named sendCommnet here but forwards to ServiceApi.addComment.
     */
    public Observable<ResponseBase<CommentResult>> sendCommnet(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addComment(commonParam);
    }

    /**
     * Same body as addLikeComment below: both call ServiceApi.addLike, so only the CommonParam the
     * caller passes differs between them.
     */
    public Observable<ResponseBase> addShortVideoLike(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addLike(commonParam);
    }

    public Observable<ResponseBase> addAttention(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addAttention(commonParam);
    }

    public Observable<ResponseBase> reportVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).reportVideo(commonParam);
    }

    /**
     * shortVideoDetail and shortVideoDetail1 return the same List<VideoDetailInfo> shape from
     * separate ServiceApi methods.
     */
    public Observable<ResponseBase<List<VideoDetailInfo>>>shortVideoDetail(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).shortVideoDetail(commonParam);
    }

    public Observable<ResponseBase<List<VideoDetailInfo>>>shortVideoDetail1(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).shortVideoDetail1(commonParam);
    }

    /**
     * addCoolect and delCollect use the same ServiceApi.addCollect and delCollect as
     * RadioRepository's collection methods.
     */
    public Observable<ResponseBase>addCoolect(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addCollect(commonParam);
    }

    public Observable<ResponseBase>delCollect(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).delCollect(commonParam);
    }

    /**
     * Drafts come back as a list of VideoDraft; delVideoDraft and emptyVideoDraft below return
     * only an untyped ResponseBase.
     */
    public Observable<ResponseBase<List<VideoDraft>>> getVideoDrafts(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getVideoDrafts(commonParam);
    }

    public Observable<ResponseBase<List<VideoItem>>> getMyShortVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getMyShortVideo(commonParam);
    }

    public Observable<ResponseBase> addLikeComment(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addLike(commonParam);
    }

    public Observable<ResponseBase> delVideoDraft(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).delVideoDraft(commonParam);
    }

    public Observable<ResponseBase> emptyVideoDraft(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).emptyVideoDraft(commonParam);
    }

    /**
     * getTCConfig, getUploadSig and publishVideo are independent calls here; this class does not
     * order or link them.
     */
    public Observable<ResponseBase<TCConfig>> getTCConfig(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getTCConfig(commonParam);
    }

    public Observable<UploadSig> getUploadSig(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getUploadSig(commonParam);
    }

    public Observable<ResponseBase> publishVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).publishVideo(commonParam);
    }

    /**
     * Same ServiceApi.addViews as RadioRepository.addViews.
     */
    public Observable<ResponseBase> addViews(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addViews(commonParam);
    }

    public Observable<ResponseBase> blockUser(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).blockUser(commonParam);
    }

    /**
     * Returns the same List<VideoItem> shape as getMyShortVideo above, from a separate ServiceApi
     * method.
     */
    public Observable<ResponseBase<List<VideoItem>>> getCollectShortVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getCollectShortVideo(commonParam);
    }

    public Observable<ResponseBase> delVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).delVideo(commonParam);
    }

    /**
     * reportShareVideo and addAdvClick return an untyped ResponseBase with no parsed payload.
     */
    public Observable<ResponseBase> reportShareVideo(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).reportShareVideo(commonParam);
    }

    public Observable<ResponseBase> addAdvClick(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).addAdvClick(commonParam);
    }

    /**
     * Same ServiceApi.getRewardHistory call and RewardHistoryList model as
     * RewardRepository.getRewardHistory.
     */
    public Observable<ResponseBase<RewardHistoryList>> getRewardHistory(CommonParam commonParam){
        return mManager.createRetrofitService(ServiceApi.class).getRewardHistory(commonParam);
    }
}
