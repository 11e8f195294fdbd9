/*
 * Connects the live-room screens to YDZBRepository. Each public method takes a Message whose
 * target is the calling view, starts one repository request, and answers by filling what, obj and
 * sometimes arg1 or arg2 before calling handleMessageToTarget. Repository work runs on the IO
 * scheduler and callbacks run on the main thread, so toasts, tracking calls and the target's
 * handler all run on the UI thread. The state shared across calls is the error handler given to
 * every MyResponse, plus process-wide values read or written along the way: Constants fields for
 * tracking, TinyPref for the cached user and SPUtils for a push registration id. One method also
 * re-encodes a picked image through a ContentResolver instead of calling the network. Most methods
 * cast the target to IView as their first step, so callers must set an IView target before
 * calling.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.api;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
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
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.OutputStream;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.TinyPref;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

/**
 * Presenter for the live-streaming screens. Every request method follows one pattern: it runs the
 * repository call on the IO scheduler, delivers the result on the main thread, and reports back
 * through the passed Message. On success, what is set to 1001; on failure, what is set to 1002.
 * Except for exitLiveRoom and cropImage, the subscription is tied to the target view through
 * bindAutoDispose, so a result that arrives after the view is gone is dropped.
 */
public class YDZBPresenter extends BasePresenter<YDZBRepository> {
    /**
     * Assigned once in the constructor and passed into the MyResponse of every subscription in
     * this class, including the image crop. Every callback that calls super.onError therefore
     * reports to this same handler instance.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The repository is created through the app component's repository manager. The error handler
     * is kept so that each MyResponse can pass failures to it when a callback calls super.onError.
     */
    public YDZBPresenter(AppComponent appComponent) {
        // The class passed to createRepository fixes the repository type. The instance handed to
        // the base class is the mModel that every request method calls, so it exists before any
        // request can start.
        super(appComponent.repositoryManager().createRepository(YDZBRepository.class));
        // Kept as a field rather than fetched on each call, so each request reuses the handler
        // captured when the presenter was built.
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * On success, this caches the returned user as JSON under "pre_key_user_info". On failure, it
     * overwrites that key with an empty string, so no user from an earlier session stays cached
     * after a failed login.
     */
    public void autoLogin(final Message msg) {
        // A target that is not an IView fails here with a ClassCastException. A null target passes
        // the cast but fails on bindAutoDispose in the next statement. Either way no request is
        // started, and the same holds for every method that opens with this cast.
        final IView iView = (IView) msg.getTarget();
        // The order of the chain matters. subscribeOn moves the repository call onto an IO thread,
        // and observeOn brings onSuccess and onError back to the main thread, so the TinyPref
        // write and the target's handler run there. to(bindAutoDispose) then ties the subscription
        // to the view. Most request methods below use this same order.
        this.mModel.autoLogin(new CommonParam()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<UserInfo>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<UserInfo> responseBase) {
                msg.what = 1001;
                // The whole ResponseBase is delivered rather than only the user, so the target
                // reads the UserInfo from data, just as the cache write below does.
                msg.obj = responseBase;
                // The cache is written before the target handles the message, so code that runs in
                // the handler already sees the new user.
                TinyPref.getInstance().putString("pre_key_user_info", JSON.toJSONString(responseBase.data));
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // super.onError hands the failure to the shared error handler before the target is
                // notified.
                super.onError(t);
                msg.what = 1002;
                // The key is overwritten with an empty string rather than removed, so any later
                // reader of pre_key_user_info gets an empty value and must treat that as having no
                // user.
                TinyPref.getInstance().putString("pre_key_user_info", "");
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Only next_room_live_id is passed in msg.obj, not the whole NextLive response, so the target
     * must read it as that id.
     */
    public void getNextRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getNextRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<NextLive>(this.mErrorHandler) {
            public void onSuccess(NextLive responseBase) {
                msg.what = 1001;
                // The target receives only this field. A caller that needs other NextLive data
                // should use getLastLiveByColumn, which delivers the whole NextLive.
                msg.obj = responseBase.next_room_live_id;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // Unlike the index and list lookups that follow, this failure also goes to the
                // shared error handler before the target sees 1002.
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the LiveIndexInfo object itself in msg.obj. The caller's CommonParam is passed to
     * the repository unchanged, because nothing is added to it here.
     */
    public void getLiveIndexInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getLiveIndexInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<LiveIndexInfo>(this.mErrorHandler) {
            public void onSuccess(LiveIndexInfo liveIndexInfo) {
                msg.what = 1001;
                msg.obj = liveIndexInfo;
                msg.handleMessageToTarget();
            }

            // Unlike autoLogin, this does not call super.onError, so the shared error handler
            // never sees this failure and only the target learns of it.
            public void onError(Throwable t) {
                // msg.obj is not touched on failure, so it still holds whatever the caller put
                // there. The target should branch on what, not on the type of obj.
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Identical to getLiveIndexInfo except that it calls the repository's getLiveIndexInfo2
     * endpoint. The result type and message codes are the same.
     */
    public void getLiveIndexInfo2(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getLiveIndexInfo2(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<LiveIndexInfo>(this.mErrorHandler) {
            public void onSuccess(LiveIndexInfo liveIndexInfo) {
                msg.what = 1001;
                msg.obj = liveIndexInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * msg.obj carries the whole ResponseBase, not only its list, so the target unwraps data
     * itself.
     */
    public void getLiveList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getLiveList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LiveItemInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LiveItemInfo>> liveIndexInfo) {
                msg.what = 1001;
                msg.obj = liveIndexInfo;
                msg.handleMessageToTarget();
            }

            // Like the index lookups, failure here does not call super.onError and copies no text
            // into the message.
            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers anchor info wrapped in ResponseBase. getFollowedAnchros gives the same shape and
     * handling and differs only in which repository endpoint it calls, so one target handler can
     * unwrap both results.
     */
    public void getArchors(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getArchors(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LiveAnchorInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LiveAnchorInfo>> anchorInfoList) {
                msg.what = 1001;
                msg.obj = anchorInfoList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getFollowedAnchros(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // Same success and failure handling as getArchors, so the target has to tell the two
        // replies apart by which message it sent.
        this.mModel.getFollowedAnchros(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LiveAnchorInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LiveAnchorInfo>> anchorInfoList) {
                msg.what = 1001;
                msg.obj = anchorInfoList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Reads the target and sends no request. The message is never delivered, so a caller waiting
     * on it gets no callback.
     */
    public void getRecordList(final Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * The element type here is LiveAnchorLiveInfo, not the LiveAnchorInfo of the two anchor lists
     * above, so the target cannot reuse that list handling for this result.
     */
    public void getFollowedLives(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getFollowedLives(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LiveAnchorLiveInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LiveAnchorLiveInfo>> anchorLiveInfo) {
                msg.what = 1001;
                msg.obj = anchorLiveInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On failure, the error text is shown in the view before 1002 is delivered. Because
     * super.onError is not called, the shared handler is skipped.
     */
    public void followAnchor(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.followAnchor(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // The toast text is the raw Throwable's message, so for a non-server failure such
                // as a network exception the user sees that exception's own text.
                iView.showMessage(t.getMessage());
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The tracking event is sent only after the target has handled the success message. The kind
     * of stop event depends on Constants.TRACK_CONTENT_TYPE, and if the type matches neither
     * label, no event is sent.
     */
    public void exitRecord(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.exitRecord(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                msg.handleMessageToTarget();
                // The Chinese labels are compared exactly. They must match the values written into
                // Constants.TRACK_CONTENT_TYPE elsewhere, or no stop event is sent.
                if (Constants.TRACK_CONTENT_TYPE.equals("电台直播")) {
                    // Each branch passes its own Constants field: live_room_stop_type for the
                    // radio label and net_live_room_stop_type for the network label. The stop
                    // reason must be stored in the field that matches the current content type
                    // before this request completes.
                    BytedanceTrackerUtil.zbDianTaiStop(Constants.live_room_stop_type);
                } else if (Constants.TRACK_CONTENT_TYPE.equals("网红直播")) {
                    BytedanceTrackerUtil.zbNetStop(Constants.net_live_room_stop_type);
                }
            }

            public void onError(Throwable t) {
                // A failed exit sends no tracking event and gives the target no text.
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Counterpart of followAnchor, but its failure shows no toast. Only what = 1002 reaches the
     * target.
     */
    public void deleteFollowAnchor(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.deleteFollowAnchor(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The third repository argument is always 0 here. Callers cannot choose it.
     */
    public void getTopicDetailList(final Message msg, long live_id, int topic_id) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getTopicDetailList(live_id, topic_id, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CircleResponseEntity>(this.mErrorHandler) {
            public void onSuccess(CircleResponseEntity mCircleResponseEntity) {
                msg.what = 1001;
                // The CircleResponseEntity is delivered as the repository returned it, with no
                // unwrapping of a data field.
                msg.obj = mCircleResponseEntity;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                // On failure, arg1 = 1 tells the target which failure case this is. It is left at
                // its incoming value on success.
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Uses the same failure convention as getTopicDetailList: super.onError, then what = 1002 and
     * arg1 = 1.
     */
    public void recommednGood(final Message msg, CommonParam commonParam) {
        // On success the plain ResponseBase is delivered. The failure path here also gives the
        // shared handler the error first.
        final IView iView = (IView) msg.getTarget();
        this.mModel.recommednGood(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Same shape and failure codes as recommednGood, so a target that issues both can tell them
     * apart only by which message comes back.
     */
    public void reportTask(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.reportTask(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The LiveAgreement is delivered directly. Failure skips super.onError, so the shared handler
     * is not told about this request.
     */
    public void getAgreement(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getAgreement(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<LiveAgreement>(this.mErrorHandler) {
            public void onSuccess(LiveAgreement liveAgreement) {
                msg.what = 1001;
                msg.obj = liveAgreement;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On a MsgException, msg.obj holds a new ResponseBase that carries only error_msg, so the
     * target can read the server's reason the same way it reads a success. For any other error,
     * msg.obj keeps whatever the caller put there.
     */
    public void applyAnchor(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.applyAnchor(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // The check uses instanceof, so subclasses of MsgException also take this branch
                // and get a ResponseBase with the server text.
                if (t instanceof MsgException) {
                    ResponseBase base = new ResponseBase();
                    base.error_msg = t.getMessage();
                    msg.obj = base;
                }
                // what is set after the optional obj change, so by delivery time both fields are
                // final for this reply.
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * No failure detail is carried. Neither the exception text nor an error code is copied, so the
     * target sees only what = 1002.
     */
    public void canEnter(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.canEnter(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the plain ResponseBase on success. Failure is reported without text or the shared
     * handler.
     */
    public void requestLink(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.requestLink(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers LiveHostInfo entries still wrapped in ResponseBase, so the target unwraps data
     * itself, unlike upLoadImage just below, which unwraps for it.
     */
    public void getLinkList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getLinkList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LiveHostInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LiveHostInfo>> liveHostInfo) {
                msg.what = 1001;
                msg.obj = liveHostInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * msg.obj receives only the UploadResult taken from data, not the wrapper. The parts list is
     * passed to the repository as given.
     */
    public void upLoadImage(final Message msg, List<MultipartBody.Part> param) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.uploadImage(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<UploadResult>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<UploadResult> base) {
                msg.what = 1001;
                // If the server sends no data, the target receives null here with what still set
                // to 1001, so a success does not by itself guarantee an UploadResult.
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // The shared handler hears about a failed upload before the target, but the
                // message carries no text of its own.
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On a MsgException, msg.obj is the server message as a String. For other errors it is left
     * unchanged, so the target must check its type.
     */
    public void createLiveRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.createLiveRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CreateRoomInfo>(this.mErrorHandler) {
            public void onSuccess(CreateRoomInfo createRoomInfo) {
                msg.what = 1001;
                msg.obj = createRoomInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // Here what is set before the exception check, the reverse of enterLiveRoom. The
                // outcome is the same, because both fields are set before delivery.
                msg.what = 1002;
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * reportCreateRoom and reportCreateFMRoom have identical handling and differ only in which
     * repository endpoint they call. Both deliver the plain ResponseBase.
     */
    public void reportCreateRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.reportCreateRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Failure of this report is silent apart from what = 1002. It neither shows a toast nor
     * reaches the shared handler.
     */
    public void reportCreateFMRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.reportCreateFMRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The enter-room tracking event is labelled as playback ("回放"). Any content type other than
     * the radio label is tracked as the network-live variant.
     */
    public void enterReviewRoomInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.enterReviewRoomInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EnterLiveInfo>(this.mErrorHandler) {
            public void onSuccess(EnterLiveInfo enterReviewRoomInfo) {
                msg.what = 1001;
                msg.obj = enterReviewRoomInfo;
                // The same EnterLiveInfo object is in msg.obj and is passed to the tracker after
                // delivery, so any change the target makes to it while handling the message is
                // seen by the tracking call. If the target's handler throws, the event is not
                // sent.
                msg.handleMessageToTarget();
                if (Constants.TRACK_CONTENT_TYPE.equals("电台直播")) {
                    BytedanceTrackerUtil.zbDianTaiEnterRoom(enterReviewRoomInfo, "回放", "系统自动播放");
                } else {
                    BytedanceTrackerUtil.zbNetEnterRoom(enterReviewRoomInfo, "回放", "系统自动播放");
                }
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                // The error text is shown before delivery. With no MsgException handling, msg.obj
                // is not set on failure.
                iView.showMessage(t.getMessage());
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The ReviewComment object itself is delivered. Failure carries no text.
     */
    public void getNoticeList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getNoticeList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ReviewComment>(this.mErrorHandler) {
            public void onSuccess(ReviewComment reviewComment) {
                msg.what = 1001;
                msg.obj = reviewComment;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the ResponseBase from the failure report. If this report itself fails, the target
     * sees 1002 with no detail.
     */
    public void creatLiveFailed(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.creatLiveFailed(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Only the TopicDetailEntity is delivered in msg.obj. A null data field would be passed
     * through as null.
     */
    public void getTopicDetail(final Message msg, long topic_id) {
        // The topic id goes straight to the repository as a long. With no CommonParam, the caller
        // cannot send any other field with this request.
        final IView iView = (IView) msg.getTarget();
        this.mModel.getTopicDetail(topic_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<TopicDetailEntity>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<TopicDetailEntity> topicDetailEntity) {
                msg.what = 1001;
                // data can be null even on success, so the target may receive null with what =
                // 1001.
                msg.obj = topicDetailEntity.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The TopicInfo object is delivered directly. Failures skip the shared handler.
     */
    public void getTopicInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getTopicInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<TopicInfo>(this.mErrorHandler) {
            public void onSuccess(TopicInfo topicInfo) {
                msg.what = 1001;
                msg.obj = topicInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Unlike exitLiveRoom, this close request is bound to the view and sends no tracking event.
     */
    public void closeLiveRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.closeLiveRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * heartbeat and heartbeat2 differ only in which repository endpoint they call. Both deliver a
     * HeartbeatInfo.
     */
    public void heartbeat(final Message msg, CommonParam commonParam) {
        // Both heartbeat variants deliver the HeartbeatInfo object and report failure without the
        // shared handler, so heartbeat errors are seen only by the target.
        final IView iView = (IView) msg.getTarget();
        this.mModel.heartbeat(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<HeartbeatInfo>(this.mErrorHandler) {
            public void onSuccess(HeartbeatInfo anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void heartbeat2(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.heartbeat2(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<HeartbeatInfo>(this.mErrorHandler) {
            public void onSuccess(HeartbeatInfo anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Heartbeat for the FM room. It delivers an FMHeartInfo instead of a HeartbeatInfo.
     */
    public void FMheartbeat(final Message msg, CommonParam commonParam) {
        // The failure path matches the other heartbeats, with 1002, no text and no shared handler.
        final IView iView = (IView) msg.getTarget();
        this.mModel.FMheartbeat(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<FMHeartInfo>(this.mErrorHandler) {
            public void onSuccess(FMHeartInfo anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On a MsgException, the server message is placed in msg.obj as a String. Otherwise msg.obj is
     * left as the caller set it.
     */
    public void enterLiveRoom(final Message msg, CommonParam commonParam) {
        // enterLiveRoom and enterLiveRoom2 differ only in endpoint. Neither adds the push
        // registration id or sends a tracking event, and of the room-entry methods only
        // enterLiveRoomNew does both.
        final IView iView = (IView) msg.getTarget();
        this.mModel.enterLiveRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EnterRoomInfo>(this.mErrorHandler) {
            public void onSuccess(EnterRoomInfo enterRoomInfo) {
                msg.what = 1001;
                msg.obj = enterRoomInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    // On a MsgException, obj becomes a String, while on success it is an
                    // EnterRoomInfo. The target must check its type before casting.
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Same handling as enterLiveRoom, with a String in obj for a MsgException and the caller's obj
     * left untouched for other errors.
     */
    public void enterLiveRoom2(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.enterLiveRoom2(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EnterRoomInfo>(this.mErrorHandler) {
            public void onSuccess(EnterRoomInfo enterRoomInfo) {
                msg.what = 1001;
                msg.obj = enterRoomInfo;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The only request without bindAutoDispose. The exit call is not cancelled when the view is
     * disposed, so the server is still told even while the screen is closing, and the target may
     * receive the message after it is gone.
     */
    public void exitLiveRoom(final Message msg, CommonParam commonParam) {
        // The cast to IView is skipped here because the view is never used, so a target of any
        // type passes this point.
        msg.getTarget();
        this.mModel.exitLiveRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
                // The stop event is sent only when the room is not minimised. Resetting
                // is_live_mini to false inside this branch leaves the flag unchanged, because it
                // is already false there.
                if (!Constants.is_live_mini) {
                    if (Constants.TRACK_CONTENT_TYPE.equals("电台直播")) {
                        BytedanceTrackerUtil.zbDianTaiStop(Constants.live_room_stop_type);
                    } else if (Constants.TRACK_CONTENT_TYPE.equals("网红直播")) {
                        BytedanceTrackerUtil.zbNetStop(Constants.net_live_room_stop_type);
                    }
                    Constants.is_live_mini = false;
                }
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Unlike exitLiveRoom, this exit is bound to the view, so it is cancelled if the view goes
     * away, and it sends no stop event.
     */
    public void exitFMLiveRoom(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.exitFMLiveRoom(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The ApplyFailedReason object itself is delivered. Failure gives no text.
     */
    public void getApplyFailedReason(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getApplyFailedReason(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ApplyFailedReason>(this.mErrorHandler) {
            public void onSuccess(ApplyFailedReason anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends no request, and the message is never delivered.
     */
    public void checkLink(Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * Calls super.onError first, then copies a MsgException text into msg.obj for the target.
     */
    public void getRewardRankList(final Message msg, CommonParam commonParam) {
        // getRewardRankList and getAnchorRankList both deliver a RewardRankList and share failure
        // handling. They differ only in endpoint.
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRewardRankList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<RewardRankList>(this.mErrorHandler) {
            public void onSuccess(RewardRankList rewardRankList) {
                msg.what = 1001;
                msg.obj = rewardRankList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                // super.onError runs before obj is set, so the shared handler reacts first, and
                // the target then receives the text for a MsgException.
                super.onError(t);
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getAnchorRankList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // Same endpoint-only difference. On failure the target gets the MsgException text in obj,
        // after the shared handler has run.
        this.mModel.getAnchorRankList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<RewardRankList>(this.mErrorHandler) {
            public void onSuccess(RewardRankList rewardRankList) {
                msg.what = 1001;
                msg.obj = rewardRankList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the bare PraiseRank list taken from data, not the wrapper.
     */
    public void getPraiseRankList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getPraiseRankList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<PraiseRank>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<PraiseRank>> base) {
                msg.what = 1001;
                // A null data field is delivered as null with what = 1001.
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends no request, and the message is never delivered.
     */
    public void getOnlineUsers(Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * The UserBeansCount object itself is delivered. Failure gives no text and skips the shared
     * handler.
     */
    public void getUserBeansCount(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getUserBeansCount(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<UserBeansCount>(this.mErrorHandler) {
            public void onSuccess(UserBeansCount userBeansCount) {
                msg.what = 1001;
                msg.obj = userBeansCount;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends no request, and the message is never delivered.
     */
    public void getRewardHistory(Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * Sends no request, and the message is never delivered.
     */
    public void getIntimacyTask(Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * On a MsgException, both the text in obj and the numeric errorCode in arg2 are delivered, so
     * the target can branch on the server's code. For other errors, neither field is set.
     */
    public void giveRedEnvelopes(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.giveRedEnvelopes(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<GiveRedEnvelopeResult>(this.mErrorHandler) {
            public void onSuccess(GiveRedEnvelopeResult rewardRankList) {
                msg.what = 1001;
                msg.obj = rewardRankList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                    // errorCode is copied as is. For any other throwable arg2 keeps the caller's
                    // value, so the target should read arg2 only after it finds a String in obj.
                    msg.arg2 = ((MsgException) t).errorCode;
                }
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Only the text is copied on a MsgException, and no code goes into arg2, unlike
     * giveRedEnvelopes.
     */
    public void getRedEnvelopes(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRedEnvelopes(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<RedEnvelopesResult>(this.mErrorHandler) {
            public void onSuccess(RedEnvelopesResult mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The GetEnvelopeConfig object itself is delivered. Failure carries no detail.
     */
    public void getRedEnvelopeConfig(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRedEnvelopeConfig(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<GetEnvelopeConfig>(this.mErrorHandler) {
            public void onSuccess(GetEnvelopeConfig mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The RedStatus object itself is delivered. Failure carries no detail.
     */
    public void checkRedEnvelope(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.checkRedEnvelope(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<RedStatus>(this.mErrorHandler) {
            public void onSuccess(RedStatus mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * A fixed success toast is shown, and msg.obj is not set on success.
     */
    public void closeRedEnvelope(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.closeRedEnvelope(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                // The toast is shown before the target handles the message, and obj still holds
                // whatever the caller set, because the ResponseBase is not passed on.
                iView.showMessage("关闭红包成功");
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The result type is DrwaInfo, spelled as it stands, which is separate from the DrawInfo that
     * drawSwitch and drawList deliver.
     */
    public void getDrawInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getDrawInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<DrwaInfo>(this.mErrorHandler) {
            public void onSuccess(DrwaInfo mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On failure, only the errorCode is passed in arg2. The message text is not delivered.
     */
    public void getRedInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRedInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<RedEnvelopeInfo>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<RedEnvelopeInfo> mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                if (t instanceof MsgException) {
                    // Only the code is delivered. For example, a MsgException with errorCode 5
                    // gives what = 1002 and arg2 = 5, and obj is left as the caller set it.
                    msg.arg2 = ((MsgException) t).errorCode;
                }
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The EvlopeInfo object itself is delivered. Failure carries no detail.
     */
    public void getEvelopeInfo(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getEvelopeInfo(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EvlopeInfo>(this.mErrorHandler) {
            public void onSuccess(EvlopeInfo mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The RedList object itself is delivered. Failure carries no detail.
     */
    public void getRedList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRedList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<RedList>(this.mErrorHandler) {
            public void onSuccess(RedList mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the whole ResponseBase with the DrawUser list, not the bare list, so the target
     * unwraps data itself.
     */
    public void getDrawUsers(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getDrawUsers(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<DrawUser>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<DrawUser>> mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The DrawResult goes to obj on success. On failure the target gets only 1002, so it cannot
     * learn from the message why the draw failed.
     */
    public void draw(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.draw(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<DrawResult>(this.mErrorHandler) {
            public void onSuccess(DrawResult mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On success, the server's error_msg is shown as the toast text. This means the server returns
     * the success message in that field. msg.obj is not set.
     */
    public void goodsSwitch(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.goodsSwitch(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase iResponseBase) {
                msg.what = 1001;
                // If error_msg is null or empty, showMessage is still called with it, because
                // there is no fallback text as there is in addShareCount.
                iView.showMessage(iResponseBase.error_msg);
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers only the DrawInfo taken from data.
     */
    public void drawSwitch(final Message msg, CommonParam commonParam) {
        // Failures carry no text and skip the shared handler.
        final IView iView = (IView) msg.getTarget();
        this.mModel.drawSwitch(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<DrawInfo>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<DrawInfo> mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The GoodList object itself is delivered. Failure carries no detail.
     */
    public void goodslist(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.goodslist(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<GoodList>(this.mErrorHandler) {
            public void onSuccess(GoodList mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The ShopUrl object itself is delivered. This failure does reach the shared handler.
     */
    public void getShopUrl(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getShopUrl(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ShopUrl>(this.mErrorHandler) {
            public void onSuccess(ShopUrl mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * An empty error_msg is shown as a default success toast. A non-empty one is shown as the
     * server's text, even though the call succeeded.
     */
    public void addShareCount(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addShareCount(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                // TextUtils.isEmpty is true for both null and "", so a missing error_msg also
                // produces the default toast, while a text such as "already shared" would be shown
                // in its place.
                if (TextUtils.isEmpty(mRedEnvelopesResult.error_msg)) {
                    iView.showMessage("分享成功");
                } else {
                    iView.showMessage(mRedEnvelopesResult.error_msg);
                }
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Unlike addShareCount and addNewsShare, this shows no toast.
     */
    public void addShare(final Message msg, CommonParam commonParam) {
        // Delivers the plain ResponseBase. Failure goes to the shared handler first.
        final IView iView = (IView) msg.getTarget();
        this.mModel.addShare(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Same toast rule as addShareCount: a null or empty error_msg shows the default text, and any
     * other text is shown as is.
     */
    public void addNewsShare(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addNewsShare(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                if (TextUtils.isEmpty(mRedEnvelopesResult.error_msg)) {
                    iView.showMessage("分享成功");
                } else {
                    iView.showMessage(mRedEnvelopesResult.error_msg);
                }
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Sends no request, and the message is never delivered.
     */
    public void addAdvClick(Message msg, CommonParam commonParam) {
        msg.getTarget();
    }

    /**
     * The stored push registration id is added to the request only when it is non-empty. The
     * caller's CommonParam is changed in place.
     */
    public void enterLiveRoomNew(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // With an empty-string default, a missing key behaves the same as a stored empty id.
        String registerid = SPUtils.getAnyByKey("foshan_key_jiguang_registerid", "");
        // TextUtils.isEmpty is true for null as well as "", so either case leaves registration_id
        // out of the request.
        if (!TextUtils.isEmpty(registerid)) {
            commonParam.put("registration_id", registerid);
        }
        // The registration id has already been put into commonParam at this point, so it is part
        // of the request the repository builds.
        this.mModel.enterLiveRoomNew(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<EnterLiveInfo>(this.mErrorHandler) {
            public void onSuccess(EnterLiveInfo enterLiveInfo) {
                msg.what = 1001;
                msg.obj = enterLiveInfo;
                msg.handleMessageToTarget();
                // Tracked as a live ("直播") entry. The labels follow the same rule as in
                // enterReviewRoomInfo.
                if (Constants.TRACK_CONTENT_TYPE.equals("电台直播")) {
                    // Tracking runs after the target's handler, as in enterReviewRoomInfo. A
                    // failed entry sends no event.
                    BytedanceTrackerUtil.zbDianTaiEnterRoom(enterLiveInfo, "直播", "系统自动播放");
                } else {
                    BytedanceTrackerUtil.zbNetEnterRoom(enterLiveInfo, "直播", "系统自动播放");
                }
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the whole ResponseBase with its CommentResult, whereas sendComment delivers only
     * data. A target handling both must unwrap one and not the other.
     */
    public void addComment(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addComment(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<CommentResult>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<CommentResult> mRedEnvelopesResult) {
                msg.what = 1001;
                msg.obj = mRedEnvelopesResult;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    // Failure text goes to obj only for a MsgException. The shared handler is not
                    // called here.
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getTopicListInLive(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.getTopicListInLive(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<TopicEntity>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<TopicEntity>> base) {
                msg.what = 1001;
                // The bare TopicEntity list goes to obj, and it may be null even with what = 1001.
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                // arg1 = 1 follows the same failure convention as the other topic calls, so a
                // target can share one failure branch for them.
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * addTopic, closeTopic and publishTopic deliver base.data, which may be null when the server
     * returns no payload.
     */
    public void addTopic(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addTopic(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Same success and failure handling as addTopic, differing only in endpoint.
     */
    public void closeTopic(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.closeTopic(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Same as addTopic and closeTopic: data goes to obj on success, and failure sets arg1 = 1
     * after super.onError.
     */
    public void publishTopic(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.publishTopic(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.arg1 = 1;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On success the DrawStatus object goes to obj. A MsgException puts a String there instead, so
     * the target must check the type.
     */
    public void checkDrawStatus(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.checkDrawStatus(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<DrawStatus>(this.mErrorHandler) {
            public void onSuccess(DrawStatus responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Delivers the plain ResponseBase on success. Failure puts a String in obj only for a
     * MsgException.
     */
    public void closeDraw(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.closeDraw(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void drawList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.drawList(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<DrawInfo>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<DrawInfo>> responseBase) {
                msg.what = 1001;
                // The bare DrawInfo list is delivered and may be null even on success.
                msg.obj = responseBase.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void openDraw(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.openDraw(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase responseBase) {
                msg.what = 1001;
                msg.obj = responseBase;
                // The server's error_msg is shown as it is, even if null or empty. The full
                // ResponseBase is also kept in obj for the target.
                iView.showMessage(responseBase.error_msg);
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                if (t instanceof MsgException) {
                    msg.obj = t.getMessage();
                }
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * addCollect and delCollect are a pair with identical handling. Both deliver the plain
     * ResponseBase and report failure as 1002 with no text.
     */
    public void addCollect(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addCollect(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Mirror of addCollect for removal. The target must know which of the two calls it made,
     * because the replies look the same.
     */
    public void delCollect(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.delCollect(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * addSub and removeSub are another pair with the same handling as the collect pair.
     */
    public void addSub(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addSub(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Mirror of addSub. Failure carries no detail.
     */
    public void removeSub(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.removeSub(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * retryWhen sits after subscribeOn. A failed send is resubscribed with RetryWithDelay(3, 2)
     * before onError is reached, so the target gets 1002 only after the retries are used up. A
     * comment that the server accepted but whose reply was lost may be posted more than once.
     */
    public void sendComment(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // retryWhen comes before observeOn, so intermediate failures and the retry waits stay off
        // the main thread. Only the final success or the last failure reaches the callbacks.
        this.mModel.sendComment(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<CommentResult>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<CommentResult> base) {
                msg.what = 1001;
                // Only the CommentResult in data is delivered, and it may be null even with what =
                // 1001.
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * On success, msg.obj is the server's error_msg string, which is also shown as a toast. On
     * failure, msg.obj is the exception text.
     */
    public void addLike(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        this.mModel.addLike(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase base) {
                msg.what = 1001;
                // On success obj is a String, not the ResponseBase, so the target should read the
                // server's text from obj rather than cast it to a response type.
                msg.obj = base.error_msg;
                iView.showMessage(base.error_msg);
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                // getMessage can return null for a throwable built without a message, in which
                // case obj is null on failure.
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    public void getLivePushUrl(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // The LivePushUrl object itself is delivered on success.
        this.mModel.getLivePushUrl(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<LivePushUrl>(this.mErrorHandler) {
            public void onSuccess(LivePushUrl all) {
                msg.what = 1001;
                msg.obj = all;
                msg.handleMessageToTarget();
            }

            // The error is shown to the user and also passed in msg.obj, so the target should not
            // show it a second time.
            public void onError(Throwable t) {
                super.onError(t);
                iView.showMessage(t.getMessage());
                msg.what = 1002;
                msg.obj = t.getMessage();
                msg.handleMessageToTarget();
            }
        });
    }

    public void lookRecord(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // Delivers the plain ResponseBase. The failure goes to the shared handler but carries no
        // text for the target.
        this.mModel.lookRecord(commonParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase anchorInfoResponseBase) {
                msg.what = 1001;
                msg.obj = anchorInfoResponseBase;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * This and the following lookups retry with RetryWithDelay(3, 2) before reporting 1002.
     */
    public void getLastLiveByColumn(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // The whole NextLive is delivered, while getNextRoom passes only next_room_live_id and
        // getBackListen unwraps a NextLive from data. Each target must expect the matching shape.
        this.mModel.getLastLiveByColumn(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<NextLive>(this.mErrorHandler) {
            public void onSuccess(NextLive nextLive) {
                msg.what = 1001;
                msg.obj = nextLive;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getOnLineAnchor(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // The bare LianMaiList list from data goes to obj, and may be null even on success.
        this.mModel.getOnLineAnchor(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<LianMaiList>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<LianMaiList>> base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getCommentList(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // The CommentList object itself is delivered, with retries before any failure.
        this.mModel.getCommentList(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<CommentList>(this.mErrorHandler) {
            public void onSuccess(CommentList commentList) {
                msg.what = 1001;
                msg.obj = commentList;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void recordLog(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // Because of the retries, a log request that the server stored but whose reply was lost
        // can be recorded more than once.
        this.mModel.recordLog(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase>(this.mErrorHandler) {
            public void onSuccess(ResponseBase base) {
                msg.what = 1001;
                msg.obj = base;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getBackListen(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // Here the NextLive is unwrapped from data, unlike getLastLiveByColumn, which receives
        // NextLive directly.
        this.mModel.getBackListen(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<NextLive>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<NextLive> base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    public void getUserTask(final Message msg, CommonParam commonParam) {
        final IView iView = (IView) msg.getTarget();
        // The bare DrawTask list is delivered and may be null even on success.
        this.mModel.getUserTask(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<List<DrawTask>>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<List<DrawTask>> base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * The request parameters are built here from liveId alone. Callers cannot add fields.
     */
    public void getRoomInfo(final Message msg, String liveId) {
        // A new CommonParam is built on each call, so no fields from an earlier request carry over
        // into this one.
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", liveId);
        final IView iView = (IView) msg.getTarget();
        this.mModel.getRoomInfo(commonParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).to(iView.bindAutoDispose()).subscribe(new MyResponse<ResponseBase<LiveState>>(this.mErrorHandler) {
            public void onSuccess(ResponseBase<LiveState> base) {
                msg.what = 1001;
                msg.obj = base.data;
                msg.handleMessageToTarget();
            }

            public void onError(Throwable t) {
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }

    /**
     * Scales the picked image down to fit within getDefaultMin() by getDefaultMax() and writes it
     * to output as JPEG at quality 100. For a 4000x3000 source and a 1000x2000 box, scale =
     * min(0.25, 0.667) = 0.25, which gives 1000x750. Images already inside the box are re-encoded
     * at their original size, never enlarged.
     */
    public void cropImage(final Message msg, final Uri input, final Uri output, final ContentResolver resolver, final LetterSettingEntity entity) {
        // A failure in the mapping is not thrown. It returns a ResponseBase with error_code 1,
        // which MyResponse hands to onError, so the target gets 1002 for a failed crop.
        Observable.just(input).map(uri -> {
            // The same ResponseBase is returned on both the success and the failure path. Only the
            // catch block fills error_code and error_msg.
            ResponseBase responseBase = new ResponseBase();
            // Declared outside the try so the finally block can close it. It stays null if the
            // failure happens before the stream is opened.
            OutputStream outputStream = null;
            try {
                // The full-size image is decoded into memory before any scaling, so a very large
                // photo can fail here, and that failure is caught below.
                Bitmap source = MediaStore.Images.Media.getBitmap(resolver, input);
                float srcWidth = (float) source.getWidth();
                float srcHeight = (float) source.getHeight();
                // The limits are used as the names stand: getDefaultMin gives the maximum width
                // and getDefaultMax gives the maximum height of the box.
                int width = entity.getDefaultMin();
                int height = entity.getDefaultMax();
                // Scaling happens when either side is over its limit. For example, an 800x2500
                // source in a 1000x2000 box gives scale = min(1.25, 0.8) = 0.8, which yields
                // 640x2000.
                if (srcWidth > ((float) width) || srcHeight > ((float) height)) {
                    // Taking the smaller ratio keeps the aspect ratio and fits both sides inside
                    // the box.
                    float scale = Math.min(((float) width) / srcWidth, ((float) height) / srcHeight);
                    // Math.round sets the final pixel sizes, and passing false turns off bilinear
                    // filtering for the resize.
                    Bitmap target = Bitmap.createScaledBitmap(source, Math.round(srcWidth * scale), Math.round(srcHeight * scale), false);
                    // createScaledBitmap can return the source itself. Recycling only a distinct
                    // source avoids recycling the bitmap that is about to be compressed.
                    if (source != target) {
                        source.recycle();
                    }
                    // From here on, source refers to the scaled bitmap, so the compress and
                    // recycle steps below act on the image that is written out.
                    source = target;
                }
                // The output Uri is opened through the same resolver that read the input. If
                // opening fails, the catch block marks the result as a failed crop.
                outputStream = resolver.openOutputStream(output);
                // JPEG at quality 100 is used whatever the input format was, so a PNG source loses
                // any transparency in the written file.
                source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // Recycling after compress frees the pixel memory once the data has been written
                // to the stream.
                source.recycle();
            } catch (Exception e) {
                // Any exception from decoding, scaling, opening or compressing lands here and sets
                // the same code and text, so the cause is not told apart.
                responseBase.error_code = 1;
                responseBase.error_msg = "裁剪失败";
            } finally {
                // The stream is closed on both paths. The bitmap is recycled only on success; on
                // failure it is left for garbage collection.
                BitmapLoadUtils.close(outputStream);
            }
            // The mapped value is always this ResponseBase, whether or not the crop worked.
            // Whether the result counts as success is decided by the MyResponse callback, not by
            // this map.
            return responseBase;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase base) {
                // Only what is set. obj keeps the caller's value, and the result image is found at
                // the output Uri the caller passed in.
                msg.what = 1001;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                // The shared handler is told about a failed crop before the target receives 1002.
                super.onError(t);
                msg.what = 1002;
                msg.handleMessageToTarget();
            }
        });
    }
}
