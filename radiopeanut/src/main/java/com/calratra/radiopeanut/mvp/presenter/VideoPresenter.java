/*
 * Sends the short-video screens' network requests and reports each answer back through the
 * caller's Message. Every public method passes its repository call to request, along with a tag
 * and an optional Pick. The tag goes into arg1, and the Pick chooses what goes into msg.obj. The
 * call runs on the IO scheduler and answers on the main thread, with 1001 plus the picked value,
 * or 1002 plus the error text. The tag is written before the call starts, so success and failure
 * carry the same arg1.
 */
package com.calratra.radiopeanut.mvp.presenter;

import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.repository.ShortVideoRepository;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import okhttp3.MultipartBody;

/**
 * Presenter of the short-video screens (lists, player pages, topics, publishing, drafts). Each
 * request runs on the IO scheduler and answers on the main thread: msg.what is 1001 on success
 * (msg.obj holds the answer or its data, as each method says) and 1002 on failure (msg.obj holds
 * the error text). msg.arg1 tells the view which request answered: the list and detail loads set
 * their own tag (11 list, 12 comments, 3 comment sent, 14 follow, 15 comment like, 20 reward
 * history); the other requests keep the tag the caller put in arg1, and the topic list and the
 * share info take the tag the caller obtained the message with (msg.what).
 */
public class VideoPresenter extends BasePresenter<ShortVideoRepository> {
    public static final int TAG_LIST = 11;
    public static final int TAG_COMMENTS = 12;
    public static final int TAG_COMMENT_SENT = 3;
    public static final int TAG_FOLLOW = 14;
    public static final int TAG_COMMENT_LIKE = 15;
    public static final int TAG_REWARD_HISTORY = 20;
    /**
     * Marks that request should leave arg1 as the caller set it. Because -1 is the marker, it can
     * never be written as a tag.
     */
    private static final int KEEP = -1;
    /**
     * The type value that sends shortVideoDetail to the repository's shortVideoDetail1 call
     * instead of shortVideoDetail.
     */
    private static final int TYPE_CHANNEL_VIDEO = 100;

    /**
     * Handed to each MyResponse so errors pass through the shared handler before the view gets
     * 1002.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Chooses what goes into msg.obj from a successful answer. A null Pick means the whole answer
     * is sent.
     */
    private interface Pick<T> {
        Object from(T answer);
    }

    public VideoPresenter(AppComponent component) {
        super((ShortVideoRepository) component.repositoryManager().createRepository(ShortVideoRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    private <T> void request(Observable<T> call, Message msg, int tag, Pick<T> pick) {
        // Set before subscribing, so a failure reply also carries the request's tag.
        if (tag != KEEP) {
            msg.arg1 = tag;
        }
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyResponse<T>(mErrorHandler) {
            @Override
            public void onSuccess(T answer) {
                msg.what = 1001;
                // With null, the view gets the full response. With VideoPresenter::data, it gets
                // only the response's data field.
                msg.obj = pick == null ? answer : pick.from(answer);
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msg.what = 1002;
                // Throwable.getMessage can be null, so a failure's obj may be null.
                msg.obj = e.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Unwraps the data field. It is used as a method reference where the view expects the payload
     * rather than the wrapper.
     */
    private static <D> Object data(ResponseBase<D> answer) {
        return answer.data;
    }

    /** The player page's batch: the whole answer (data is a VideoData), tag 11. */
    public void getShortVideoInfo(Message msg, CommonParam param) {
        request(mModel.getShortVideoInfo(param), msg, TAG_LIST, null);
    }

    /** The short-video feed: a VideoListInfo, tag 11. */
    public void getAllVideo(Message msg, CommonParam param) {
        request(mModel.getAllVideo(param), msg, TAG_LIST, null);
    }

    /** Videos of the followed authors: a SubscribeVideoListInfo, tag 11. */
    public void getSubscribeVideo(Message msg, CommonParam param) {
        request(mModel.getSubscribeVideo(param), msg, TAG_LIST, null);
    }

    /** Videos of a topic: a VoteVideo, tag 11. */
    public void getTopicVideoList(Message msg, CommonParam param) {
        request(mModel.getTopicVideoList(param), msg, TAG_LIST, null);
    }

    /** A topic's head: its TopicVideo, tag 11. */
    public void getTopicDetail(Message msg, CommonParam param) {
        request(mModel.getTopicDetail(param), msg, TAG_LIST, VideoPresenter::data);
    }

    /** The topic list: a List of VideoTopic, under the arg1 the view gave (Message.obtain(view, tag)). */
    public void getMoreTopicVideo(Message msg, CommonParam param) {
        request(mModel.getMoreTopicVideo(param), msg, KEEP, VideoPresenter::data);
    }

    /** Share info of a video: a ShareMsg, under the arg1 the view gave; arg2 is the video id. */
    public void addShortVideo(Message msg, CommonParam param, int id) {
        // Written before the request, so both the answer and a failure report which video the
        // share info is for.
        msg.arg2 = id;
        request(mModel.addShortVideo(param), msg, KEEP, null);
    }

    /** Comments of a video: a CommentList, tag 12. */
    public void getCommentList(Message msg, CommonParam param) {
        request(mModel.getCommentList(param), msg, TAG_COMMENTS, null);
    }

    /** Sends a comment: its CommentResult, tag 3. */
    public void sendComment(Message msg, CommonParam param) {
        request(mModel.sendCommnet(param), msg, TAG_COMMENT_SENT, VideoPresenter::data);
    }

    /** Likes a comment (or a topic video): the answer, tag 15. */
    public void addLikeComment(Message msg, CommonParam param) {
        request(mModel.addLikeComment(param), msg, TAG_COMMENT_LIKE, null);
    }

    /** Follows the author: the answer, tag 14. */
    public void addAttention(Message msg, CommonParam param) {
        request(mModel.addAttention(param), msg, TAG_FOLLOW, null);
    }

    /** Likes or unlikes a video: the answer, caller's tag. */
    public void addPraise(Message msg, CommonParam param) {
        request(mModel.addShortVideoLike(param), msg, KEEP, null);
    }

    /**
     * Collects a video. The whole answer is sent under the caller's tag.
     */
    public void coolect(Message msg, CommonParam param) {
        request(mModel.addCoolect(param), msg, KEEP, null);
    }

    /**
     * Removes a video from the collection. The whole answer is sent under the caller's tag.
     */
    public void delCollect(Message msg, CommonParam param) {
        request(mModel.delCollect(param), msg, KEEP, null);
    }

    /**
     * Blocks a user. The whole answer is sent under the caller's tag.
     */
    public void blockUser(Message msg, CommonParam param) {
        request(mModel.blockUser(param), msg, KEEP, null);
    }

    /**
     * Deletes a video. The whole answer is sent under the caller's tag.
     */
    public void delVideo(Message msg, CommonParam param) {
        request(mModel.delVideo(param), msg, KEEP, null);
    }

    /**
     * Reports a share of a video. The whole answer is sent under the caller's tag.
     */
    public void reportShareVideo(Message msg, CommonParam param) {
        request(mModel.reportShareVideo(param), msg, KEEP, null);
    }

    /**
     * Reports play time. The whole answer is sent under the caller's tag.
     */
    public void reportPlayTime(Message msg, CommonParam param) {
        request(mModel.reportPlayTime(param), msg, KEEP, null);
    }

    /**
     * Reports an ad click. Unlike the splash presenter, success here also reaches the view as
     * 1001.
     */
    public void addAdvClick(Message msg, CommonParam param) {
        request(mModel.addAdvClick(param), msg, KEEP, null);
    }

    /**
     * Reports a video. The whole answer is sent under the caller's tag.
     */
    public void reportVideo(Message msg, CommonParam param) {
        request(mModel.reportVideo(param), msg, KEEP, null);
    }

    /** Who rewarded a video: the whole answer (data is a RewardHistoryList), tag 20. */
    public void getRewardHistory(Message msg, CommonParam param) {
        request(mModel.getRewardHistory(param), msg, TAG_REWARD_HISTORY, null);
    }

    /** The user's own videos: a List of VideoItem, tag 11. */
    public void getMyShortVideo(Message msg, CommonParam param) {
        request(mModel.getMyShortVideo(param), msg, TAG_LIST, VideoPresenter::data);
    }

    /** The user's favourite videos: a List of VideoItem, tag 11. */
    public void getCollectShortVideo(Message msg, CommonParam param) {
        request(mModel.getCollectShortVideo(param), msg, TAG_LIST, VideoPresenter::data);
    }

    /** Recording limits: a TCConfig, caller's tag. */
    public void getTCConfig(Message msg, CommonParam param) {
        request(mModel.getTCConfig(param), msg, KEEP, VideoPresenter::data);
    }

    /** The upload signature: an UploadSig, caller's tag. */
    public void getUploadSig(Message msg, CommonParam param) {
        request(mModel.getUploadSig(param), msg, KEEP, null);
    }

    /** Uploads the cover: its UploadResult, caller's tag. */
    public void uploadImage(Message msg, List<MultipartBody.Part> parts) {
        request(mModel.uploadImage(parts), msg, KEEP, VideoPresenter::data);
    }

    /** Publishes the video or saves it as a draft: the answer, caller's tag. */
    public void publishVideo(Message msg, CommonParam param) {
        request(mModel.publishVideo(param), msg, KEEP, null);
    }

    /** Videos around one (type 100: a channel video): the whole answer, caller's tag. */
    public void shortVideoDetail(Message msg, CommonParam param, int type) {
        // Any type other than 100 uses the regular shortVideoDetail call.
        request(type == TYPE_CHANNEL_VIDEO ? mModel.shortVideoDetail1(param) : mModel.shortVideoDetail(param), msg, KEEP, null);
    }

    /** The user's drafts: a List of VideoDraft, tag 11. */
    public void getVideoDrafts(Message msg, CommonParam param) {
        request(mModel.getVideoDrafts(param), msg, TAG_LIST, VideoPresenter::data);
    }

    /**
     * Deletes one draft. The whole answer is sent under the caller's tag.
     */
    public void delVideoDraft(Message msg, CommonParam param) {
        request(mModel.delVideoDraft(param), msg, KEEP, null);
    }

    /**
     * Empties the drafts. The whole answer is sent under the caller's tag.
     */
    public void emptyVideoDraft(Message msg, CommonParam param) {
        request(mModel.emptyVideoDraft(param), msg, KEEP, null);
    }
}
