/*
 * Connects the app's screens to CommonRepository. Each public method takes a Message whose target
 * is the calling view, starts one repository request, and writes the outcome back into that same
 * Message before dispatching it or recycling it. Requests subscribe on the io scheduler and their
 * callbacks run on the Android main thread. Most chains are tied to the view's lifecycle through
 * bindAutoDispose, so closing the screen cancels them. Failures usually also go through
 * super.onError to a subscriber built with the shared RxErrorHandler, though sign, buyMusicAlbum,
 * enterLiveRoomNew, checkVersion and the red-envelope and draw calls skip it. A few calls also
 * write state outside the Message: cached user info and a content-view marker in TinyPref, the
 * agreement in Constants, and the activity-music table through DaoUtils.
 */
package com.calratra.radiopeanut.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.MaintainInfo;
import com.calratra.radiopeanut.mvp.modle.MultiItemObject;
import com.calratra.radiopeanut.mvp.modle.RedMsg;
import com.calratra.radiopeanut.mvp.modle.SearchAnchor;
import com.calratra.radiopeanut.mvp.modle.SearchSub;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.UpdateGift;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.Version;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.AllSub;
import com.calratra.radiopeanut.mvp.modle.info.AllSubMusic;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.CateChannels;
import com.calratra.radiopeanut.mvp.modle.info.Hot;
import com.calratra.radiopeanut.mvp.modle.info.InteractiveLiveEntity;
import com.calratra.radiopeanut.mvp.modle.info.ListCate;
import com.calratra.radiopeanut.mvp.modle.info.MoreCateContent;
import com.calratra.radiopeanut.mvp.modle.info.NewsMsg;
import com.calratra.radiopeanut.mvp.modle.info.NextMusic;
import com.calratra.radiopeanut.mvp.modle.info.NextVideo;
import com.calratra.radiopeanut.mvp.modle.info.RankList;
import com.calratra.radiopeanut.mvp.modle.info.RecommendList;
import com.calratra.radiopeanut.mvp.modle.info.SearchMedium;
import com.calratra.radiopeanut.mvp.modle.info.SubMusic;
import com.calratra.radiopeanut.mvp.modle.info.VideoDetailInfo;
import com.calratra.radiopeanut.mvp.modle.info.detail.ActivityMusicList;
import com.calratra.radiopeanut.mvp.modle.info.detail.ImagesDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ShopItem;
import com.calratra.radiopeanut.mvp.modle.info.detail.SpecialDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.VideoDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.ZhiboDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveRspEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.modle.mine.PerfectInfoEntity;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawUser;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.EvlopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.SPUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.TinyPref;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.art.utils.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

/**
 * Presenter for the index and content screens. Each method sends one repository request and
 * reports back through the caller's Message. what is 1001 on success and 1002 on failure. arg1
 * tells apart requests from views that share this presenter. arg2 carries max_id for paging where
 * a response has one. Calls with RetryWithDelay(3, 2) resubscribe up to 3 times, 2 seconds apart,
 * before onError runs.
 */
public class IndexPresent extends BasePresenter<CommonRepository> {
    /**
     * Set once in the constructor and never reassigned. A request hands its failure to this
     * handler only when its onError calls super.onError. Overrides that skip super leave the
     * handler out of that request.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository and the error handler both come from the same AppComponent. Every subscriber
     * below passes mErrorHandler to its base class.
     */
    public IndexPresent(AppComponent repositoryManager) {
        // BasePresenter keeps this repository as mModel, which every request method below uses.
        // The null checks in getMusicAlbumDetail, getAudioAlbum and reportAudio guard that same
        // field.
        super(repositoryManager.repositoryManager()
                .createRepository(CommonRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }


    /**
     * Fetches the channel categories for the index screen. The caller supplies only the Message
     * and cannot add request fields. Success puts the whole CateChannels object in obj. Failure
     * leaves obj as the caller set it, so the view should check what before reading obj.
     */
    public void reqChannleList(Message msg) {
        IView view = msg.getTarget();
        CommonParam param = new CommonParam();
        // Always requests category 1. Both outcomes are tagged arg1 = 1, which separates them from
        // reqChannleItemList (arg1 = 2).
        param.put("cate", "1");
        // Not bound to the view lifecycle. The reply is still dispatched to the target after the
        // view goes away.
        mModel.getChannelList(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<CateChannels>(mErrorHandler) {
                    @Override
                    public void onSuccess(CateChannels obj) {
                        msg.what = 1001;
                        msg.arg1 = 1;
                        msg.obj = obj;
                        // Dispatch comes last, after what, arg1 and obj are all set, because the
                        // view reads those fields when the Message arrives.
                        msg.handleMessageToTarget();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This runs after super.onError and after the retries are used up, so it
                        // logs the text of the final error only, not one line per attempt.
                        Log.e("tag", "----------------onerror getChannelList " + e.getMessage());
                        msg.what = 1002;
                        msg.arg1 = 1;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends an empty CommonParam, so the caller has no way to add fields to this request. Success
     * delivers the GetEnvelopeConfig unwrapped in obj. Failure sets only what and leaves arg1,
     * arg2 and obj as the caller set them.
     */
    public void getCoinNum(Message msg) {
        IView view = msg.getTarget();
        CommonParam param = new CommonParam();
        // bindAutoDispose comes after retryWhen in the chain. Disposing on view teardown therefore
        // also cancels a retry that is still waiting out its 2-second delay, and no late reply is
        // sent.
        mModel.getCoinNum(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<GetEnvelopeConfig>(mErrorHandler) {
                    @Override
                    public void onSuccess(GetEnvelopeConfig base) {
                        msg.what = 1001;
                        msg.obj = base;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Resolves a link into one BaseContent and delivers it in obj. There is no retryWhen here, so
     * a single failed attempt reaches onError at once. The caller builds the whole param.
     */
    public void getLinkDetail(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getLinkDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<BaseContent>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<BaseContent> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reports video watch time. The chain has no bindAutoDispose, so the report completes and the
     * reply is dispatched even if the screen closes first. Neither outcome sets obj, so the view
     * only learns success or failure from what.
     */
    public void addVideoTime(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addVideoTime(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same request shape as addVideoTime but a different repository call, and bound to the view.
     * Closing the screen cancels it and no reply is sent. No retry is applied.
     */
    public void updateTime(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.updateTime(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Saves the caller's channel selection through the repository's customChannelList, sending
     * param unchanged. No retry is applied. On failure obj keeps the caller's value, so a view
     * that shows obj must check what first.
     */
    public void updateChannels(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.customChannelList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        // Passes the server's error_msg as the payload even on success, so the
                        // view can show the server's wording.
                        msg.obj = base.error_msg;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends a sign-in request and delivers the whole ResponseBase in obj on success, so the view
     * can read both data and error_msg from one object.
     */
    public void sign(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.sign(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is skipped here, so a failed sign-in is not passed to the
                        // shared error handler. The view only gets what = 1002.
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a live room's preview state. PreviewData is the response type itself, not wrapped in
     * ResponseBase, so obj holds it directly.
     */
    public void getPreviewLiveState(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getPreviewLiveState(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<PreviewData>(mErrorHandler) {
                    @Override
                    public void onSuccess(PreviewData obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the card list for the channel named in param. Like reqChannleList it has no
     * bindAutoDispose and is retried. A reply, including one produced after several retries, can
     * therefore reach a view that has already gone.
     */
    public void reqChannleItemList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getChannelItemList(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<ResponseBase<List<BaseCard>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseCard>> base) {
                        msg.what = 1001;
                        msg.arg1 = 2;
                        msg.obj = base.data;
                        // arg2 carries the response's adv_num here, not max_id as in the paged
                        // lists.
                        msg.arg2 = base.adv_num;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 2;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads one page of a channel's sub content. arg2 is written only on success. On failure arg2
     * keeps the caller's value, so the view should not treat it as a paging cursor when what is
     * 1002.
     */
    public void getChannleSubList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getChannleSubList(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a SubMusic list into obj, bound to the view's lifecycle. getSubMusic1 sends the same
     * repository call and fills the Message the same way, but without the binding.
     */
    public void getSubMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSubMusic(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<SubMusic>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<SubMusic>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same request and reply fields as getSubMusic, but with no bindAutoDispose, so the reply is
     * still dispatched after the view's lifecycle ends. Moving a caller between the two changes
     * whether late replies reach it.
     */
    public void getSubMusic1(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSubMusic(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<ResponseBase<List<SubMusic>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<SubMusic>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the user's own SubMusic list through getMySubMusic. Unlike the paged lists in this
     * class, no max_id is copied into arg2.
     */
    public void getMySubMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getMySubMusic(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<SubMusic>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<SubMusic>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a category's extra content as a MoreCateContent. The result is delivered whole,
     * since it does not come wrapped in ResponseBase.
     */
    public void getMoreContent(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getMoreContent(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<MoreCateContent>(mErrorHandler) {
                    @Override
                    public void onSuccess(MoreCateContent obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Pages through anchors as BaseContent items. Success copies the response's max_id into arg2;
     * failure leaves arg2 as the caller set it.
     */
    public void getMoreAnchor(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getMoreAnchor(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Returns a music album's detail in obj and the response's max_id in arg2.
     */
    public void getMusicAlbumDetail(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        // A null model returns quietly. The caller gets neither 1001 nor 1002.
        if (mModel == null) {
            return;
        }
        // mModel is first used here, which is why the null check above has to come before building
        // the chain.
        mModel.getMusicAlbumDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicAlbumDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicAlbumDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Records a VIP view. Because the chain is retried, a failing attempt is sent again. With
     * three resubscribes the server can receive the same request up to four times before onError
     * runs.
     */
    public void addVipView(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addVipView(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Buys a music album. The purchase chain is retried like the read calls. A failed attempt is
     * resent up to three more times before onError sees the last error.
     */
    public void buyMusicAlbum(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.buyMusicAlbum(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.obj = base.error_msg;
                        // On success the server's error_msg is shown directly and also handed to
                        // the view in obj.
                        view.showMessage(base.error_msg);
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The shared error handler is bypassed on failure. arg2 gets the server
                        // errorCode only when the error is a MsgException; otherwise it keeps
                        // whatever the caller set. obj always gets the error text, which may be
                        // null.
                        msg.what = 1002;
                        if (e instanceof MsgException) {
                            msg.arg2 = ((MsgException) e).errorCode;
                        }
                        msg.obj = e.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Video counterpart of getMusicAlbumDetail with the same obj and arg2 layout. It has no mModel
     * null check, so mModel must be set before this is called.
     */
    public void getVideoAlbumDetail(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getVideoAlbumDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VideoAlbumDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<VideoAlbumDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads one track in the context of its album. The result type is the same MusicDetail as
     * getMusicDetial, and obj and arg2 are filled the same way. One view handler can serve both
     * unless the caller tags arg1.
     */
    public void getAlbumMusicDetial(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAlbumMusicDetial(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a single track's MusicDetail. Success fills obj and arg2; failure fills only what.
     */
    public void getMusicDetial(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getMusicDetial(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a video's VideoDetail through the repository's getVideoDetail. Success fills obj with
     * the data and arg2 with max_id.
     */
    public void getVideoDetial(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getVideoDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VideoDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<VideoDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Album-scoped counterpart of getVideoDetial. It uses a different repository call but returns
     * the same VideoDetail and fills obj and arg2 the same way.
     */
    public void getAlbumVideoDetial(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAlbumVideoDetial(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VideoDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<VideoDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Asks for the video after the one named in param and delivers the NextVideo unwrapped. It
     * does not set arg1, so the view cannot tell this reply from getPreVideo's unless the caller
     * tags the Message.
     */
    public void getNextVideo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getNextVideo(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NextVideo>(mErrorHandler) {
                    @Override
                    public void onSuccess(NextVideo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Mirror of getNextVideo for the previous video, with the same NextVideo result and the same
     * untagged reply.
     */
    public void getPreVideo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getPreVideo(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NextVideo>(mErrorHandler) {
                    @Override
                    public void onSuccess(NextVideo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Asks for the track after the current one and delivers the unwrapped NextMusic in obj.
     */
    public void getNextMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getNextMusic(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NextMusic>(mErrorHandler) {
                    @Override
                    public void onSuccess(NextMusic obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Previous-track mirror of getNextMusic. Neither method sets arg1, so a view that calls both
     * on one Message target should set arg1 first to route the replies.
     */
    public void getPreMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getPreMusic(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NextMusic>(mErrorHandler) {
                    @Override
                    public void onSuccess(NextMusic obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches another MusicDetail through getOtherMusic. Unlike getMusicDetial, it copies no
     * max_id into arg2, so arg2 keeps the caller's value on both outcomes.
     */
    public void getOtherMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getOtherMusic(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a live broadcast's ZhiboDetail. The whole ResponseBase goes to the view, so it can
     * read the response's msg field as well as data.
     */
    public void getLiveData(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getLiveData(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<ZhiboDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<ZhiboDetail> obj) {
                        msg.what = 1001;
                        // obj is assigned before the parse below. If Integer.valueOf throws, the
                        // Message already holds the response but is never dispatched from here.
                        msg.obj = obj;
                        // obj.msg must be empty or a decimal integer. Empty maps to 0, while other
                        // text makes Integer.valueOf throw inside onSuccess. For example "25"
                        // gives arg2 = 25.
                        msg.arg2 = TextUtils.isEmpty(obj.msg) ? 0 : Integer.valueOf(obj.msg);
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a NewsMsg for a live item and delivers it unwrapped. getCommentSize returns the same
     * type and sets no arg1 either, so the view needs a caller tag or separate targets to tell the
     * two apart.
     */
    public void getLiveSize(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getLiveSize(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NewsMsg>(mErrorHandler) {
                    @Override
                    public void onSuccess(NewsMsg obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a NewsMsg through getCommentSize, delivered exactly like getLiveSize.
     */
    public void getCommentSize(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getCommentSize(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NewsMsg>(mErrorHandler) {
                    @Override
                    public void onSuccess(NewsMsg obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads an ImagesDetail through the repository's getAlbum and gives only its data to the view.
     */
    public void geAlbum(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAlbum(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<ImagesDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<ImagesDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a news item's NewsDetail and delivers only the data part in obj.
     */
    public void getNews(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getNews(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<NewsDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<NewsDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Subscribes to an album and passes the full ResponseBase on success, so the view can show the
     * server's message. The chain is retried, so a failing attempt is resent up to three times.
     */
    public void addAlbumSub(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addAlbumSub(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same request shape and reply handling as addAlbumSub, calling exitAlbum instead.
     */
    public void exitAlbum(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.exitAlbum(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reverse of addAlbumSub with identical reply handling. The view receives the full
     * ResponseBase on success.
     */
    public void removeAlbumSub(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.removeAlbumSub(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads comments as a CommentList, delivered whole. No max_id is copied into arg2, so any
     * paging data the list carries has to be read from obj.
     */
    public void getCommentList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getCommentList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<CommentList>(mErrorHandler) {
                    @Override
                    public void onSuccess(CommentList obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reads the user's profile-completion data. The repository call takes no params and the chain
     * is not retried. obj gets only the data part.
     */
    public void getUserPerfectInfo(Message msg) {
        IView view = msg.getTarget();
        // arg1 = 1 is set before subscribing and is kept on both outcomes.
        msg.arg1 = 1;
        mModel.getUserPerfectInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<PerfectInfoEntity>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<PerfectInfoEntity> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends the raw map straight to the repository without wrapping it in a CommonParam, unlike
     * the Map overload of sendComment. Success sets no obj, so the view only learns that the
     * update went through.
     */
    public void updateUserPerfect(Message msg, Map<String, String> map) {
        IView view = msg.getTarget();
        // Same as getUserPerfectInfo: both outcomes are tagged with arg1 = 1.
        msg.arg1 = 1;
        mModel.updateUserPerfect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads shop items into obj as a list. No paging value is copied into arg2.
     */
    public void getGoodList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getGoodList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<ShopItem>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<ShopItem>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * The raw map is copied into a new CommonParam, so later changes to the map do not affect this
     * request.
     */
    public void sendComment(Message message, Map map) {
        CommonParam param = new CommonParam();
        // An unchecked Map; keys and values are copied as they are with no type checks.
        param.putAll(map);
        sendComment(message, param);
    }

    /**
     * Posts a comment and delivers the CommentResult data. The chain is retried, so a failing post
     * can be sent again up to three times.
     */
    public void sendComment(Message msg, CommonParam param) {
        // Logs the caller's arg1, the only tag this method keeps. It never sets arg1 itself.
        Log.e("tag", "----------------message send " + msg.arg1);
        IView view = msg.getTarget();
        mModel.sendComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<CommentResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<CommentResult> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the virtual radio home data into obj, unwrapped from ResponseBase. No retry is
     * applied.
     */
    public void reqVirtualRadioHome(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        // 11 is only a default. A caller that set a non-zero arg1 keeps it, so two requests can be
        // told apart.
        if (msg.arg1 == 0) msg.arg1 = 11;
        mModel.getVirtualRadioHome(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VirtualRadioHomeEntity>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<VirtualRadioHomeEntity> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reports that content was viewed. On success obj holds the server's error_msg, not data.
     */
    public void addContentViews(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addContentViews(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.obj = base.error_msg;
                        // arg1 is forced to 17 only on success. The failure path recycles the
                        // message, so no other code is ever delivered.
                        msg.arg1 = 17;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure whose message contains this text stores the start of today
                        // under "content_view_over", so callers can skip the request for the rest
                        // of the day. Any other failure stores nothing.
                        if (e.getMessage() != null && e.getMessage().contains("领取")) {
                            long timeMorning = AppUtil.getTimeMorning(new Date());
                            TinyPref.getInstance().putLong("content_view_over", timeMorning);
                        }
                        // On failure the message is recycled instead of sent, so the view never
                        // hears about a failed addContentViews call.
                        msg.recycle();
                    }
                });
    }

    /**
     * Likes a comment through the repository's addLike call and reports only what. addLike and
     * addLikeComment send the same request but fill obj and arg1 differently, so a view must match
     * the method it called.
     */
    public void addCommentLike(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Removes an item from the user's collection. Only what is set on either outcome.
     */
    public void delCollect(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.delCollect(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Adds an item to the collection through addCollect. collect below sends the same repository
     * call and fills the Message the same way.
     */
    public void addCoolect(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addCollect(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Follows the target named in param. Only what is set, so the view updates its own state from
     * the request it sent.
     */
    public void addAttention(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addAttention(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reverse of addAttention with the same reply shape: what only, no obj.
     */
    public void delAttention(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.delAttention(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Follows an anchor. Neither outcome sets obj or arg1.
     */
    public void followAnchor(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.followAnchor(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reverse of followAnchor with the same what-only reply.
     */
    public void deleteFollowAnchor(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.deleteFollowAnchor(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads content similar to the item in param. No paging value goes into arg2, and there is no
     * retry.
     */
    public void getSimilarList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSimilarList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends the same repository call as addCommentLike, but both outcomes also put text in obj for
     * the view to show.
     */
    public void addLike(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        // On success obj is the server's error_msg; on failure it is the exception
                        // text, so the view can always show obj.
                        msg.obj = base.error_msg;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        // The exception text may be null.
                        msg.obj = e.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same repository call and reply handling as addCoolect.
     */
    public void collect(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addCollect(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Requests gift changes since the stored time and delivers the UpdateGift data unwrapped. The
     * chain is retried.
     */
    public void getGiftListUpdate(Message msg) {
        IView view = msg.getTarget();
        CommonParam param = new CommonParam();
        // Sends the last stored gift update time, or 0 if none was ever stored. This method never
        // writes that key.
        param.put("time", TinyPref.getInstance().getLong("gift_updat_time", 0L));
        mModel.getGiftListUpdate(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<UpdateGift>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<UpdateGift> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Requests the full gift list with an empty param. The reply type matches getGiftListUpdate,
     * so the view sees the same UpdateGift shape from both.
     */
    public void getGiftList(Message msg) {
        IView view = msg.getTarget();
        CommonParam param = new CommonParam();
        mModel.getGiftList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<UpdateGift>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<UpdateGift> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Likes a comment through addLike and tags the reply 7 by default. For example, a caller that
     * sets arg1 = 4 gets 4 back on success but 7 on failure.
     */
    public void addLikeComment(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        // An untyped ResponseBase, so data is whatever the server sent, possibly
                        // null.
                        msg.obj = base.data;
                        // The default 7 applies on success only when arg1 is still 0. Failure
                        // always overwrites arg1 with 7.
                        if (msg.arg1 == 0) msg.arg1 = 7;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 7;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Likes item id of the given type. The repository receives these two values directly, so no
     * CommonParam is built here. Failure puts the error text in obj.
     */
    public void addLikeForType(Message msg, long id, TypeEnum.LikeType type) {
        IView view = msg.getTarget();
        // arg1 is always overwritten with 3, so callers cannot tag this request.
        msg.arg1 = 3;
        mModel.addLikeForType(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.obj = e.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * isCollect is passed through unchanged to the repository's onCollectClick; this method does
     * not branch on it. Success sets no obj, while failure puts the error text in obj.
     */
    public void onFollowClick(Message msg, CommonParam param, boolean isCollect) {
        IView view = msg.getTarget();
        // A caller's non-zero arg1 is kept; otherwise replies are tagged 1.
        if (msg.arg1 == 0) msg.arg1 = 1;
        mModel.onCollectClick(param, isCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.obj = e.getMessage();
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the column categories for a list screen.
     */
    public void getListColumn(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getListColumn(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ListCate>(mErrorHandler) {
                    @Override
                    public void onSuccess(ListCate obj) {
                        msg.what = 1001;
                        // Only the cate field reaches the view. obj must be non-null here.
                        msg.obj = obj.cate;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // obj is overwritten with the error text, which may be null, so the view
                        // cannot rely on any value it put in obj before the call.
                        super.onError(e);
                        msg.obj = e.getMessage();
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads classification categories. The request and reply layout are the same as getListColumn,
     * but the repository call differs.
     */
    public void getListClassification(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getListClassification(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ListCate>(mErrorHandler) {
                    @Override
                    public void onSuccess(ListCate obj) {
                        msg.what = 1001;
                        // As in getListColumn, only cate is delivered.
                        msg.obj = obj.cate;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.obj = e.getMessage();
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a special topic's detail and delivers only its data. The base object must be non-null
     * in onNext, or reading data throws.
     */
    public void reqSpecial(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSpecialData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new ErrorHandleSubscriber<ResponseBase<SpecialDetail>>(mErrorHandler) {
                    // Uses ErrorHandleSubscriber, so onNext gets the raw response; any checks
                    // MyResponse applies before onSuccess are not applied here.
                    @Override
                    public void onNext(ResponseBase<SpecialDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the category content list of a special topic into obj.
     */
    public void getSpecialCate(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSpecialCate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        // Both outcomes are tagged 11.
                        msg.arg1 = 11;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 11;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches the latest live info for the host named in param. There is no retry, and obj holds
     * only the data part.
     */
    public void getLastLiveByHost(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getLastLiveByHost(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<LastLiveInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<LastLiveInfo> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a NextLive object, delivered unwrapped. The chain is retried.
     */
    public void getLastLive(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getLastLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<NextLive>(mErrorHandler) {
                    @Override
                    public void onSuccess(NextLive obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Enters a live room and delivers the EnterLiveInfo in obj. There is no retry, so each call
     * sends the request once.
     */
    public void enterLiveRoomNew(Message msg, CommonParam param) {
        // registration_id is added to the caller's param only when a stored id exists. Note that
        // this changes the caller's param map in place.
        String id=SPUtils.getAnyByKey("foshan_key_jiguang_registerid","");
        if (!TextUtils.isEmpty(id)) {
            param.put("registration_id", id);
        }
        IView view = msg.getTarget();
        mModel.enterLiveRoomNew(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<EnterLiveInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(EnterLiveInfo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // obj gets the error text only for a MsgException. The text is shown to
                        // the user for every error, and super.onError is skipped.
                        if (e instanceof MsgException) msg.obj = e.getMessage();
                        msg.what = 1002;
                        // showMessage runs before the Message is dispatched, so the user sees the
                        // error text even if the view's handler ignores 1002.
                        view.showMessage(e.getMessage());
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Records a news share and tells the user the result. The chain is retried, so a failing
     * record can be sent up to four times in all.
     */
    public void addNewsShare(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.addNewsShare(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        // The full response goes in obj, so the view gets error_msg as well as the
                        // toast shown below.
                        msg.obj = obj;
                        // An empty error_msg on success shows a default share message; otherwise
                        // the server text is shown.
                        if (TextUtils.isEmpty(obj.error_msg)) {
                            view.showMessage("分享成功");
                        } else {
                            view.showMessage(obj.error_msg);
                        }
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads short-video details as a list of VideoDetailInfo. There is no retry and no paging
     * value in arg2.
     */
    public void shortVideoDetail(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getShortVideos(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<VideoDetailInfo>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<VideoDetailInfo>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads hot search terms as a list of Hot in obj.
     */
    public void getHotsearch(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getHotsearch(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<Hot>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<Hot>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Runs a search that returns a SearchMedium, delivered whole. The chain is retried.
     */
    public void getSearchData(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSearchData(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<SearchMedium>(mErrorHandler) {
                    @Override
                    public void onSuccess(SearchMedium obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // arg2 holds max_id for the next page; obj must be non-null.
                        msg.arg2 = obj.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Search returning BaseContent items, with max_id copied to arg2 on success for the next page.
     */
    public void getNewSearchData(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getNewSearchData(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Searches anchors. Failure does not set arg1. For example, if the caller left arg1 at 0,
     * success arrives tagged 11 but failure arrives tagged 0.
     */
    public void searchLiveAnchor(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchLiveAnchor(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<SearchAnchor>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<SearchAnchor>> obj) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        // The whole ResponseBase goes to the view, not just data, unlike most list
                        // calls here.
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Searches subscriptions. The failure reply keeps the caller's arg1, while success always
     * carries 11, as in searchLiveAnchor.
     */
    public void searchSubscriber(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchSubscriber(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<SearchSub>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<SearchSub>> obj) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        // Whole response delivered, with arg1 = 11 on success only.
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Pages virtual radio search results. Success copies max_id into arg2.
     */
    public void searchVirtualRadios(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchVirtualRadios(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<RadioInfo>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<RadioInfo>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Same shape as searchVirtualRadios but through the repository's searchRadios. arg2 gets
     * max_id on success.
     */
    public void searchRadios(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchRadios(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<RadioInfo>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<RadioInfo>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Pages live search results as InteractiveLiveEntity items. arg2 gets max_id on success.
     */
    public void searchLive(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<InteractiveLiveEntity>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<InteractiveLiveEntity>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Searches columns as AnchorFmEntity items. No max_id is copied, so arg2 keeps the caller's
     * value.
     */
    public void searchColunm(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchColunm(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<AnchorFmEntity>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<AnchorFmEntity>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Runs activeSearch and delivers the whole ActiveRspEntity. The chain is retried.
     */
    public void activeSearch(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.activeSearch(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ActiveRspEntity>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActiveRspEntity obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // arg2 holds max_id from the entity itself, not from a ResponseBase
                        // wrapper.
                        msg.arg2 = obj.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a RedMsg. The chain is not bound to the view, so the reply can arrive after the
     * screen has closed.
     */
    public void getConetentFollow(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getConetentFollow(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<RedMsg>(mErrorHandler) {
                    @Override
                    public void onSuccess(RedMsg obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Subscribes to a live and sends the request once, with no retry. Only what is set.
     */
    public void subLive(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.subLive(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Asks for the latest Version with an empty param. No retry is applied, so a single failure
     * ends the check.
     */
    public void checkVersion(Message msg) {
        IView view = msg.getTarget();
        CommonParam param = new CommonParam();
        mModel.checkVersion(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<Version>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<Version> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        // Tagged 20 on success. Failure sends nothing, see onError.
                        msg.arg1 = 20;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed version check is dropped silently. super.onError is not called,
                        // so the shared error handler never sees it, and the recycled message
                        // never reaches the view.
                        msg.recycle();
                    }
                });
    }

    /**
     * Asks for maintenance info. The repository call takes no params.
     */
    public void checkMaintainInfo(Message msg) {
        IView view = msg.getTarget();
        mModel.checkMaintainInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MaintainInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MaintainInfo> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        // Both outcomes are tagged 30, so the view handles maintenance results
                        // separately from its other requests.
                        msg.arg1 = 30;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 30;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * The five params are forwarded in order to getComplexSearchData, which merges them into one
     * MultiItemObject list. Success is tagged arg1 = 11.
     */
    public void searchComplexData(Message msg, CommonParam searchMAp, CommonParam searchSub, CommonParam sParam, CommonParam searchSquare, CommonParam sparam) {
        IView view = msg.getTarget();
        // The five params are passed by position. All are CommonParam, so the compiler cannot
        // catch two swapped arguments.
        mModel.getComplexSearchData(searchMAp, searchSub, sParam, searchSquare, sparam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<MultiItemObject>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<MultiItemObject>> base) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Two-param form of the complex search. It uses getComplexSearchData1 and returns the same
     * MultiItemObject list type as searchComplexData.
     */
    public void searchComplexData1(Message msg, CommonParam searchMAp, CommonParam searchSub) {
        IView view = msg.getTarget();
        mModel.getComplexSearchData1(searchMAp, searchSub)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<MultiItemObject>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<MultiItemObject>> base) {
                        msg.what = 1001;
                        // Tagged 12, which separates this reply from searchComplexData (11) when
                        // one view sends both.
                        msg.arg1 = 12;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches the splash ad with an empty param.
     */
    public void getScreenAD(Message msg) {
        IView view = msg.getTarget();
        mModel.getScreenAD(new CommonParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new ErrorHandleSubscriber<SplashAD>(mErrorHandler) {
                    // onNext of ErrorHandleSubscriber gets the result directly, which is why null
                    // is checked here.
                    @Override
                    public void onNext(SplashAD obj) {
                        msg.what = 1001;
                        // A null splash ad recycles the message instead of dispatching it. The
                        // view gets no callback at all, not even 1002.
                        if (obj != null) {
                            msg.obj = obj;
                            msg.handleMessageToTarget();
                        } else {
                            msg.recycle();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a notice as MessageContent, delivered unwrapped.
     */
    public void getNotice(Message msg) {
        IView view = msg.getTarget();
        mModel.getNotice(new CommonParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<MessageContent>(mErrorHandler) {
                    @Override
                    public void onSuccess(MessageContent obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Searches short videos. The whole response goes to the view on success.
     */
    public void searchShortVideo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.searchShortVideo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<VideoItem>> obj) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        // The full response goes in obj. Only success sets arg1 = 11.
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads new subscriptions. This chain has no bindAutoDispose, so a reply can arrive after the
     * view is gone. Both outcomes are tagged 12, and obj is only the list's data.
     */
    public void getNewSubscribe(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getNewSubscribe(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<RecommendList>(mErrorHandler) {
                    @Override
                    public void onSuccess(RecommendList base) {
                        msg.what = 1001;
                        msg.arg1 = 12;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.arg1 = 12;
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads popular subscriptions. Both outcomes are tagged 11, and the chain is bound to the
     * view.
     */
    public void getHotSubscribe(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getHotSubscribe(param)
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<RecommendList>(mErrorHandler) {
                    @Override
                    public void onSuccess(RecommendList obj) {
                        msg.what = 1001;
                        // obj is the whole RecommendList here, whereas getNewSubscribe delivers
                        // only its data.
                        msg.arg1 = 11;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.arg1 = 11;
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Asks whether the item in param is subscribed. The answer comes back as a CommentResult in
     * obj.
     */
    public void getSubState(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getSubState(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<CommentResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CommentResult obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // Both outcomes are tagged 11.
                        msg.arg1 = 11;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 11;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads all subscriptions as an AllSub, delivered whole. Both outcomes are tagged 11.
     */
    public void getAllSub(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAllSub(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<AllSub>(mErrorHandler) {
                    @Override
                    public void onSuccess(AllSub obj) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.arg1 = 11;
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Music counterpart of getAllSub. It delivers an AllSubMusic and tags both outcomes 11.
     */
    public void getAllSubMusic(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAllSubMusic(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<AllSubMusic>(mErrorHandler) {
                    @Override
                    public void onSuccess(AllSubMusic obj) {
                        msg.what = 1001;
                        msg.arg1 = 11;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.arg1 = 11;
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads ranking lists into obj. There is no retry.
     */
    public void getRankList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getRankList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<RankList>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<RankList>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches an UploadSig for the upload in param and delivers it unwrapped.
     */
    public void getUploadSig(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        // arg1 is set before the request, so both success and failure replies carry 21.
        msg.arg1 = 21;
        mModel.getUploadSig(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<UploadSig>(mErrorHandler) {
                    @Override
                    public void onSuccess(UploadSig obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Uploads the given multipart parts. On failure obj holds the error text, which may be null.
     */
    public void upLoadImage(Message msg, List<MultipartBody.Part> parts) {
        IView view = msg.getTarget();
        // arg1 is set to 3 only when the caller left it 0.
        if (msg.arg1 == 0) msg.arg1 = 3;
        mModel.uploadImage(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<UploadResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<UploadResult> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.obj = e.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Pages more videos. arg2 gets max_id on success.
     */
    public void getMoreVideo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getMoreVideo(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<VideoItem>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Logs in with an empty param. On success the whole ResponseBase goes to the view, and its
     * data is cached.
     */
    public void autoLogin(Message msg) {
        IView view = msg.getTarget();
        mModel.autoLogin(new CommonParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<UserInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<UserInfo> obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // The user info is cached as JSON under "pre_key_user_info" before the
                        // view is told, so code reading the pref in the callback sees the new
                        // value.
                        TinyPref.getInstance().putString("pre_key_user_info", JSON.toJSONString(obj.data));
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        // A failed auto-login clears the cached user info to an empty string
                        // rather than leaving stale data.
                        TinyPref.getInstance().putString("pre_key_user_info", "");
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Pages a virtual radio list. arg2 gets max_id on success.
     */
    public void getVirtualList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getVirtualList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<RadioInfo>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<RadioInfo>> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads red-envelope info and delivers only its data. The failure path skips super.onError, so
     * the shared error handler does not see these errors.
     */
    public void getRedInfo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getRedInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<RedEnvelopeInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<RedEnvelopeInfo> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        // Only a MsgException puts a server error code in arg2. Other failures
                        // leave arg2 as the caller set it.
                        if (e instanceof MsgException) msg.arg2 = ((MsgException) e).errorCode;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads draw info and delivers the DrwaInfo unwrapped.
     */
    public void getDrawInfo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getDrawInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<DrwaInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(DrwaInfo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so failures are not passed to the shared
                        // error handler and show no global message.
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads envelope info. onError skips super.onError and leaves obj unchanged, so the view
     * should rely on what alone for failures.
     */
    public void getEvelopeInfo(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getEvelopeInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<EvlopeInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(EvlopeInfo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads a RedList, delivered unwrapped. As with the other envelope calls, failure skips
     * super.onError and sets only what.
     */
    public void getRedList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getRedList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<RedList>(mErrorHandler) {
                    @Override
                    public void onSuccess(RedList obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads draw participants. The full ResponseBase goes to the view, not only its list. Failure
     * sets only what.
     */
    public void getDrawUsers(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getDrawUsers(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<DrawUser>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<DrawUser>> obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Performs a draw and delivers the DrawResult. There is no retry, so each call sends the
     * request once. Failure skips super.onError.
     */
    public void draw(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.draw(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<DrawResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(DrawResult obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Requests red envelopes and delivers the RedEnvelopesResult unwrapped.
     */
    public void getRedEnvelopes(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getRedEnvelopes(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<RedEnvelopesResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(RedEnvelopesResult obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        // Only a MsgException's text goes in obj, for the view to show. Other
                        // errors leave obj unchanged.
                        if (e instanceof MsgException) msg.obj = e.getMessage();
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches the app agreement with an empty param and, when present, stores it globally in
     * Constants.APP_AGREEMENT for other code to read.
     */
    public void getAppAgreement(Message msg) {
        IView view = msg.getTarget();
        // This subscription has no bindAutoDispose. It keeps running after the view is gone, so
        // APP_AGREEMENT can still be set after the screen closes.
        mModel.getAppAgreement(new CommonParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<AppAgreement>(mErrorHandler) {
                    @Override
                    public void onNext(AppAgreement obj) {
                        // what is set before the null check, but a recycled Message is never
                        // dispatched, so this value is only seen when obj is non-null.
                        msg.what = 1001;
                        // Only a non-null agreement is stored in the global
                        // Constants.APP_AGREEMENT. A null result leaves the previous value and
                        // sends nothing.
                        if (obj != null) {
                            msg.obj = obj;
                            Constants.APP_AGREEMENT = obj;
                            msg.handleMessageToTarget();
                        } else {
                            msg.recycle();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads an audio album's MusicAlbumDetail. Success fills obj with the data and arg2 with
     * max_id, as in getMusicAlbumDetail.
     */
    public void getAudioAlbum(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        // Same null-model guard as getMusicAlbumDetail: no callback is sent when mModel is
        // missing.
        if (mModel == null) {
            return;
        }
        mModel.getAudioAlbum(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicAlbumDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicAlbumDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads an activity's music list. The chain is retried.
     */
    public void getAudioList(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAudioList(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<ActivityMusicList>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<ActivityMusicList> base) {
                        msg.what = 1001;
                        // Only the audio field is delivered. base.data must be non-null or this
                        // throws inside onSuccess.
                        msg.obj = base.data.audio;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads one audio item's MusicDetail. arg2 gets max_id on success.
     */
    public void getAudioDetail(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        mModel.getAudioDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MusicDetail>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MusicDetail> base) {
                        msg.what = 1001;
                        msg.obj = base.data;
                        msg.arg2 = base.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Reports an audio item. The chain is retried and not bound to the view. Success has two side
     * effects, an EventBus post and a database status update, which run even if the view is gone.
     */
    public void reportAudio(Message msg, CommonParam param) {
        IView view = msg.getTarget();
        // A null model returns without touching the message, so the caller gets no callback.
        if (mModel==null){return;}
        mModel.reportAudio(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase base) {
                        msg.what = 1001;
                        // The event is posted before the local database update. Listeners reacting
                        // to "69" may still read the old status.
                        EventBusManager.getInstance().post("69", "69");
                        // param values for id, album_id and activity_id must be Strings, or the
                        // casts throw inside onSuccess. Missing keys pass null to updateStatus.
                        DaoUtils.getDbActivityMusicManager().updateStatus(param.get("id"), param.get("album_id"),param.get("activity_id"));
                        // The dispatch comes after the database update, so when the view handles
                        // 1001 the stored status has already been changed.
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }
}
