/*
 * Runs each RadioRepository request as an RxJava chain and reports the outcome to a view through
 * the caller's Message. Most methods take the target view from msg.getTarget() and run the request
 * on the io scheduler. They switch to the main thread and bind the subscription to the view's
 * lifecycle with bindAutoDispose. They then set msg.what to 1001 on success or 1002 on failure and
 * call handleMessageToTarget; addDownTime and addViews recycle the message instead of delivering
 * it. The only state is the repository in mModel and the shared RxErrorHandler, both set once in
 * the constructor.
 */
package com.calratra.radiopeanut.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.LiveStatus;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadio;
import com.calratra.radiopeanut.mvp.modle.radio.Channel;
import com.calratra.radiopeanut.mvp.modle.radio.MoreVirtualRadio;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.repository.RadioRepository;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.TinyPref;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.RetryWithDelay;

public class RadioPresent extends BasePresenter<RadioRepository> {
    /**
     * Passed to every MyResponse subscriber created in this class, so all requests share one error
     * handler taken from the app component.
     */
    private RxErrorHandler mErrorHandler;

    public RadioPresent(AppComponent appComponent) {
        // The repository comes from the app-wide repository manager; every method below calls this
        // one mModel instance.
        super(appComponent.repositoryManager().createRepository(RadioRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //获取频道列表
    public void getRadioIndex(Message msg, CommonParam commonParam) {
        // The target view is read once and used for bindAutoDispose, so when the view's lifecycle
        // ends the subscription is disposed and neither onSuccess nor onError runs.
        IView view = msg.getTarget();
        // RetryWithDelay(3, 2) resubscribes after an error, up to 3 retries spaced 2 seconds
        // apart, so onError only sees the error left after the last retry; retries happen on io
        // before observeOn moves delivery to the main thread.
        mModel.getRadioIndex(commonParam).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<RadioList>(mErrorHandler) {
                    @Override
                    public void onSuccess(RadioList obj) {
                        // arg1 is set to 1 on both outcomes here, and the RadioList goes in obj
                        // unwrapped.
                        msg.what = 1001;
                        msg.arg1 = 1;
                        msg.obj = obj;
                        msg.handleMessageToTarget();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so MyResponse's default handling happens before
                        // the view is told; obj is not touched, so it keeps whatever the caller
                        // put there.
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 1;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取电台列表
     * @param msg
     * @param commonParam
     */
    public void getRadioList(Message msg, CommonParam commonParam) {
        IView view = msg.getTarget();
        // Same chain, retry and message codes as getRadioIndex, pointed at the repository's
        // radio-list request.
        mModel.getRadioList(commonParam).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<RadioList>(mErrorHandler) {
                    @Override
                    public void onSuccess(RadioList obj) {
                        msg.what = 1001;
                        msg.arg1 = 1;
                        msg.obj = obj;
                        msg.handleMessageToTarget();


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 1;
                        msg.handleMessageToTarget();
                    }
                });
    }
    //获取更多虚拟电台
    public void getMoreVirtualRadio(Message msg, CommonParam commonParam) {
        IView view = msg.getTarget();
        mModel.getMoreVirtualRadio(commonParam).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<MoreVirtualRadio>(mErrorHandler) {
                    @Override
                    public void onSuccess(MoreVirtualRadio obj) {
                        // Unlike getRadioIndex, success leaves arg1 alone while failure sets it to
                        // 1, so a success message keeps whatever arg1 the caller supplied.
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 1;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 加载更多其他电台
     * @param msg
     * @param params
     */
    public void getMoreOtherRadio(Message msg, CommonParam params){
        IView view = msg.getTarget();
        mModel.getMoreOtherRadio(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<RadioInfo>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<RadioInfo>> obj) {
                        // The ResponseBase envelope is unwrapped: the RadioInfo list goes in obj
                        // and max_id in arg2, so the view gets both values without the envelope.
                        msg.what = 1001;
                        msg.obj = obj.data;
                        msg.arg2 = obj.max_id;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure sets only what, so obj and arg2 keep the caller's values.
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取节目单列表
     * @param msg
     * @param params
     */
    public void getProgramList(Message msg, CommonParam params){
        IView view = msg.getTarget();
        mModel.getProgramList(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ProgramList>(mErrorHandler) {
                    @Override
                    public void onSuccess(ProgramList obj) {
                        // The whole ProgramList is passed through as the body; there is no
                        // envelope to unwrap.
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
     * 获取其他电台
     * @param msg
     * @param params
     */
    public void getOtherRadio(Message msg, CommonParam params){
        IView view = msg.getTarget();
        mModel.getOtherRadio(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<Channel>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<Channel> obj) {
                        msg.what = 1001;
                        // Only the envelope's data, typed as Channel, reaches the view.
                        msg.obj = obj.data;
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

    //获取虚拟电台首页
    public void reqVirtualRadioHome(Message msg, CommonParam params) {
        IView view = msg.getTarget();
        // No retry stage here, so the first error goes straight to onError.
        mModel.getVirtualRadioHome(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VirtualRadioHomeEntity>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<VirtualRadioHomeEntity> obj) {
                        msg.what = 1001;

                        // arg1 is defaulted only when the caller left it at 0; for example a
                        // caller passing 0 receives 11, while one passing 2 still receives 2.
                        if (msg.arg1 == 0) {
                            msg.arg1 = 11;
                        }
                        msg.obj = obj.data;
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

    //进入直播间
    public void enterLiveRoomNew(Message msg, CommonParam params) {
        IView view = msg.getTarget();
        // The stored registration id is added only when the lookup returns non-empty text. params
        // is modified in place, so the caller's CommonParam keeps the added entry.
        String registration_id = SPUtils.getAnyByKey("foshan_key_jiguang_registerid", "");
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }

        mModel.enterLiveRoomNew(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<EnterLiveInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(EnterLiveInfo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // The view handles the message before tracking runs, so tracking still
                        // happens after delivery.
                        msg.handleMessageToTarget();

                        // "video" and "voice" go to the first tracker call; any other type,
                        // including null, goes to the second, since equals on a literal returns
                        // false for null.
                        if ("video".equals(obj.type) || "voice".equals(obj.type)) {
                            BytedanceTrackerUtil.zbNetEnterRoom(obj, "直播",
                                    "\u7cfb\u7edf" +
                                            "" +
                                            "\u81ea" +
                                            "\u52a8\u64ad\u653e");
                        } else {
                            BytedanceTrackerUtil.zbDianTaiEnterRoom(obj, "直播",
                                    "\u7cfb\u7edf" +
                                            "" +
                                            "\u81ea" +
                                            "\u52a8\u64ad\u653e");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This handler does not call super.onError, so MyResponse's default error
                        // handling is not applied here; only a MsgException puts its text in obj,
                        // and any other throwable leaves obj as the caller set it.
                        if (e instanceof MsgException) {
                            msg.obj = e.getMessage();

                        }
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    //自动登陆
    public void autoLogin(Message msg) {
        IView view = msg.getTarget();
        // A fresh CommonParam is built here, so callers cannot add parameters to this request.
        mModel.autoLogin(new CommonParam()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<UserInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<UserInfo> obj) {
                        msg.what = 1001;
                        // obj holds the whole ResponseBase envelope, while only its data part is
                        // serialized to JSON and stored.
                        msg.obj = obj;
                        // The preference is written before handleMessageToTarget, so the view can
                        // already read the new user info when it handles 1001.
                        TinyPref.getInstance().putString("pre_key_user_info", JSON.toJSONString(obj.data));
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        // On failure the stored user info is overwritten with an empty string, so
                        // nothing from an earlier login survives a failed attempt.
                        TinyPref.getInstance().putString("pre_key_user_info", "");
                        msg.handleMessageToTarget();
                    }
                });
    }


    /**
     * 获取收藏的电台
     *
     * @param msg
     * @param params
     */
    public void getCollectRadios(Message msg, CommonParam params) {
        IView view = msg.getTarget();
        mModel.getCollectRadios(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<CollectRadio>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<CollectRadio> obj) {
                        msg.what = 1001;
                        // Only the envelope's data, typed as CollectRadio, is delivered.
                        msg.obj = obj.data;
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

    public void getLastLive(Message msg, CommonParam params) {
        // Retries like the list requests. On final failure a MsgException's message is also
        // forwarded in obj, which getCollectRadios does not do.
        IView view = msg.getTarget();
        mModel.getLastLive(params).subscribeOn(Schedulers.io())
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
                        if (e instanceof MsgException) {
                            msg.obj = e.getMessage();
                        }
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    public void delCollect(Message msg, CommonParam params) {
        // Only the outcome code is reported; the response body is ignored and obj keeps the
        // caller's value.
        IView view = msg.getTarget();
        mModel.delCollect(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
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

    public void addCoolect(Message msg, CommonParam params) {
        // Same as delCollect but against the add request; with no retry stage, a failed add is
        // reported at once.
        IView view = msg.getTarget();
        mModel.addCollect(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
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

    public void addLike(Message msg, CommonParam params) {
        IView view = msg.getTarget();
        mModel.addLike(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        // On success obj carries the server's error_msg field rather than the
                        // envelope. On failure obj is the throwable's message for any error type,
                        // not just MsgException.
                        msg.obj = obj.error_msg;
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

    public void getPreviewLiveState(Message msg, CommonParam params) {
        // Preview state and live status share one pattern: no retry, the typed body in obj on
        // success, and on failure a MsgException's text in obj while other errors leave obj
        // unchanged.
        IView view = msg.getTarget();

        mModel.getPreviewLiveState(params).subscribeOn(Schedulers.io())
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

                        if (e instanceof MsgException) {
                            msg.obj = e.getMessage();
                        }
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    public void getLiveStatus(Message msg, CommonParam params) {
        // Same handling as getPreviewLiveState, with a LiveStatus body.
        IView view = msg.getTarget();

        mModel.getLiveStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<LiveStatus>(mErrorHandler) {
                    @Override
                    public void onSuccess(LiveStatus obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e instanceof MsgException) {
                            msg.obj = e.getMessage();
                        }
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    public void addDownTime(Message msg, CommonParam params) {
        // Neither callback delivers anything to the view; the message is recycled on both
        // outcomes, so the caller should not use msg after this call.
        IView view = msg.getTarget();
        mModel.addDownTime(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.recycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.recycle();
                    }
                });
    }

    public void addViews(Message msg, CommonParam params) {
        // As in addDownTime, the message is recycled rather than handed to the target on both
        // outcomes.
        IView view = msg.getTarget();
        mModel.addViews(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.recycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.recycle();
                    }
                });
    }

    public void addNewsShare(Message msg, CommonParam params) {
        IView view = msg.getTarget();
        // With RetryWithDelay(3, 2), one share can be sent in up to 4 attempts in total before
        // onError runs.
        mModel.addNewsShare(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        // Feedback is shown through the view before delivery: an empty error_msg
                        // gives the default share-success text, otherwise the server's error_msg
                        // is shown as is.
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

}
