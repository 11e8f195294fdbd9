/*
 * Sends the account, profile, collection, subscription, block-list, feedback and live-start
 * requests of the app through CommonRepository, and reports each result back to a view through a
 * framework Message. Each public method reads the view from the Message's target, calls one
 * repository method, runs it on the IO scheduler and observes the result on the Android main
 * thread, in most methods tied to the view with bindAutoDispose. The callbacks then fill in the
 * same Message: what becomes 1001 on success and, in most failure paths, 1002, obj holds the
 * payload or an error text, and arg1 or arg2 sometimes tag or extend it. Some failures deliver the
 * Message with handleMessageToTarget and others only recycle it, so the view gets no callback. The
 * only shared state is the error handler given to every subscriber, plus one static written by
 * getAppAgreement.
 */
package com.calratra.radiopeanut.mvp.presenter;

import android.util.Log;

import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.ArticleList;
import com.calratra.radiopeanut.mvp.modle.ImgCode;
import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.MoreInfo;
import com.calratra.radiopeanut.mvp.modle.RedMsg;
import com.calratra.radiopeanut.mvp.modle.SessionId;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.IntroData;
import com.calratra.radiopeanut.mvp.modle.info.MyFollwow;
import com.calratra.radiopeanut.mvp.modle.info.ShareUrl;
import com.calratra.radiopeanut.mvp.modle.info.SubUtil;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorFmEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorHomeEntity;
import com.calratra.radiopeanut.mvp.modle.mine.AboutUsInfo;
import com.calratra.radiopeanut.mvp.modle.mine.ActionItem;
import com.calratra.radiopeanut.mvp.modle.mine.BlockList;
import com.calratra.radiopeanut.mvp.modle.mine.CollectContent;
import com.calratra.radiopeanut.mvp.modle.mine.LiveInfo;
import com.calratra.radiopeanut.mvp.modle.mine.MessageContent;
import com.calratra.radiopeanut.mvp.modle.mine.MyActivityInfo;
import com.calratra.radiopeanut.mvp.modle.mine.MyAward;
import com.calratra.radiopeanut.mvp.modle.mine.MyComment;
import com.calratra.radiopeanut.mvp.modle.mine.Order;
import com.calratra.radiopeanut.mvp.modle.mine.VipInfo;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.StartLiveInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.art.utils.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

/**
 * Subclass of BasePresenter typed on CommonRepository, so the inherited mModel used below is the
 * repository every method calls. The presenter keeps no per-request state; each call carries its
 * own Message through its callbacks. Several methods reuse the same arg1 tag: 11 is set by
 * getUerInfo, getBolckList, uploadAvatar, getSubUtil, getMySub, getShareUrl, getIntroData and
 * leaveMsg. A view that calls two of these cannot tell the replies apart by arg1 alone.
 */
public class PersonPresenter extends BasePresenter<CommonRepository> {
    /**
     * Every MyResponse and ErrorHandleSubscriber below is built with this handler. Most overriding
     * onError methods call super.onError before they touch the Message, so the handler sees a
     * failure before the view does.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Takes both the repository and the RxErrorHandler from the same AppComponent. The repository
     * comes from the component's repository manager, keyed by CommonRepository.class, and is
     * passed to the superclass, which exposes it as mModel.
     */
    public PersonPresenter(AppComponent component) {
        super((CommonRepository) component.repositoryManager().createRepository(CommonRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    /**
     * Loads the logged-in user's profile and delivers the user object with arg1 11. getEditUerInfo
     * calls the same repository method, but it tags the reply 13 and does not copy the URLs.
     */
    public void getUerInfo(Message msg, CommonParam map) {
        // Puts the registration id saved in TinyPref under this key into the caller's map before
        // sending. The map is changed in place, so a CommonParam that is reused later still
        // carries the entry.
        map.put("registrationid", TinyPref.getInstance().getString("foshan_key_jiguang_registerid"));
        // The target is fetched here but not kept, and the chain below has no bindAutoDispose
        // step. Unlike most methods in this class, this subscription is therefore not tied to the
        // view.
        msg.getTarget();
        mModel.getUserInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MyResponse<LoginInfo>(mErrorHandler) {
            @Override
            public void onSuccess(LoginInfo obj) {
                // The three URLs arrive on the outer LoginInfo, not on its user. They are copied
                // onto the user so the view can reach them through msg.obj alone.
                msg.what = 1001;
                obj.user.task_url = obj.task_url;
                obj.user.duiba_url = obj.duiba_url;
                obj.user.user_url = obj.user_url;
                msg.obj = obj.user;
                // arg1 of 11 tags this reply. A view that also calls getEditUerInfo gets the same
                // kind of payload tagged 13 instead.
                msg.arg1 = 11;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                // A failure sets what to 1002 but then recycles the Message instead of delivering
                // it. The view gets no callback for this failure, so it must not wait for one.
                super.onError(e);
                msg.what = 1002;
                msg.recycle();
            }
        });
    }

    /**
     * Fetches VIP details and delivers only the data field of the ResponseBase wrapper as msg.obj.
     */
    public void getVipInfo(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        // The request runs on the IO scheduler. Its result is observed on the Android main thread
        // so that the callbacks can work with the view. to(bindAutoDispose()) disposes the
        // subscription together with the view, so no callback reaches a view that is gone. Most
        // methods below repeat this chain.
        mModel.getVipInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<VipInfo>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<VipInfo> obj) {
                msg.what = 1001;
                msg.obj = obj.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                // The failure is recycled and not delivered. Only the shared error handler reacts
                // to it.
                super.onError(e);
                msg.what = 1002;
                msg.recycle();
            }
        });
    }

    /**
     * Same pattern as getVipInfo, for MoreInfo. The unwrapped data goes to the view, and a failure
     * is recycled without a callback.
     */
    public void getMoreInfo(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getMoreInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MoreInfo>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<MoreInfo> obj) {
                msg.what = 1001;
                msg.obj = obj.data;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msg.what = 1002;
                msg.recycle();
            }
        });
    }

    /**
     * Sends the edited extra profile fields. The response body is ignored: success delivers what
     * 1001 and leaves obj as the caller set it. A failure is recycled.
     */
    public void updateMoreInfo(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.updateMoreInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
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
                msg.recycle();
            }
        });
    }


    /**
     * Fetches a RedMsg and delivers it whole, without unwrapping. Both outcomes reach the view.
     */
    public void getConetentFollow(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.getConetentFollow(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<RedMsg>(mErrorHandler) {
                    @Override
                    public void onSuccess(RedMsg obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This failure is delivered with what 1002, unlike the recycled failures
                        // above, so the view can leave its loading state.
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Fetches a page of live entries. The list goes in obj and the response's max_id goes in arg2.
     */
    public void getLiveList(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.getLiveList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<LiveInfo>>>(mErrorHandler) {
            @Override
            public void onSuccess(ResponseBase<List<LiveInfo>> obj) {
                msg.what = 1001;
                msg.obj = obj.data;
                // The caller gets max_id alongside the list in the same Message. A view that pages
                // through results can read it back from arg2.
                msg.arg2 = obj.max_id;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msg.what = 1002;
                msg.recycle();
            }
        });
    }

    /**
     * Asks the server to start a video live and delivers the StartLiveInfo as it was returned.
     */
    public void startVideoLive(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.startVideoLive(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<StartLiveInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(StartLiveInfo obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error text is shown through the view first. The Message is then
                        // delivered without any change to what. The view therefore receives the
                        // what value the caller set, not 1002, and should not treat that value
                        // alone as success.
                        mRootView.showMessage(e.getMessage());
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Starts a voice live. The response body is ignored: success delivers what 1001, and a failure
     * is recycled without a callback.
     */
    public void startVoiceLive(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.startVoiceLive(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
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
                        msg.recycle();
                    }
                });
    }

    /**
     * Loads one page of awards for the current user. page and pageSize are passed to the
     * repository unchanged.
     */
    public void getMyAwardList(Message msg, int page, int pageSize) {
        IView mRootView = msg.getTarget();
        // arg1 is set before the request starts, so it is already 1 on whichever callback runs.
        msg.arg1 = 1;
        mModel.getMyAwardList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<MyAward>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<MyAward>> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error text is stored in obj, but the Message is then recycled rather
                        // than delivered, so no view code receives it.
                        msg.obj = e.getMessage();
                        msg.what = 1002;
                        msg.recycle();
                    }
                });
    }

    /**
     * Loads one award by id and delivers its unwrapped data. Both outcomes carry arg1 1, which is
     * set before the request.
     */
    public void getAwardDetail(Message msg, int id) {
        IView mRootView = msg.getTarget();
        msg.arg1 = 1;
        mModel.getAwardDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<MyAward>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<MyAward> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the exception message goes in obj, so the view receives a
                        // String where success gives a MyAward. It must check what before casting.
                        msg.obj = e.getMessage();
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads one page of comments for the given id. arg1 is set to 1 up front, as in the award
     * calls.
     */
    public void getMyCommentList(Message msg, int page, int pageSize, long id) {
        IView mRootView = msg.getTarget();
        msg.arg1 = 1;
        // The argument order differs here: the repository takes id first and then page and
        // pageSize, while this method takes page and pageSize first.
        mModel.getMyCommentList(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<MyComment>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<MyComment>> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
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
     * Deletes one comment, identified by id and type. There is no payload on success. On failure
     * the error text is delivered in obj.
     */
    public void deleteMyComment(Message msg, int id, String type) {
        IView mRootView = msg.getTarget();
        mModel.deleteMyComment(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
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
     * Clears a whole list in one request. The map decides what is cleared. arg1 is 1 on both
     * outcomes, and a failure carries the error text in obj.
     */
    public void delAllList(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        msg.arg1 = 1;
        mModel.delAllList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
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
     * Loads the user's activities. The single int s is passed straight to the repository.
     */
    public void getMyActivityList(Message msg, int s) {
        IView mRootView = msg.getTarget();
        msg.arg1=1;
        mModel.getMyActivityList(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<MyActivityInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(MyActivityInfo obj) {
                        msg.what = 1001;
                        // Only the act field of MyActivityInfo is delivered, not the whole
                        // response. On failure, obj holds the error text instead.
                        msg.obj = obj.act;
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
     * Loads the users this account follows and delivers the unwrapped list. On failure, obj holds
     * the error text.
     */
    public void getMyAttention(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.getMyAttention(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<UserBean>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<UserBean>> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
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
     * Removes a follow. There is no payload on success, and on failure obj holds the error text.
     */
    public void delAttention(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.delAttention(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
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
   * Loads the About Us content. The same three-attempt, two-second retry as getConetentFollow runs
   * before any failure reaches the callbacks.
   */
  public void getAboutUsInfo(Message msg, CommonParam params) {
    IView mRootView = msg.getTarget();
    mModel.getAboutUsInfo(params)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase<AboutUsInfo>>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase<AboutUsInfo> info) {
            msg.what = 1001;
            msg.obj = info.data;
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
     * Loads the app agreement with an empty parameter map. It uses ErrorHandleSubscriber directly,
     * so the result arrives in onNext rather than in MyResponse's onSuccess.
     */
    public void getAppAgreement(Message msg) {
        IView mRootView = msg.getTarget();
        mModel.getAppAgreement(new CommonParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new ErrorHandleSubscriber<AppAgreement>(mErrorHandler) {
                    @Override
                    public void onNext(AppAgreement o) {
                        msg.what = 1001;
                        // A non-null agreement is cached in the static Constants.APP_AGREEMENT,
                        // which other code can read without a Message, and is then delivered. A
                        // null value recycles the Message and leaves the cached value as it was.
                        if (o != null) {
                            Constants.APP_AGREEMENT = o;
                            msg.obj = o;
                            msg.handleMessageToTarget();
                        } else {
                            msg.recycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures are delivered with what 1002, unlike the null case above, which
                        // sends no callback.
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads the block list and delivers only its block field, tagged with arg1 11. A failure is
     * delivered without that tag.
     */
    public void getBolckList(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.getBolckList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<BlockList>(mErrorHandler) {
                    @Override
                    public void onSuccess(BlockList obj) {
                        msg.what = 1001;
                        msg.obj = obj.block;
                        msg.arg1 = 11;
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
     * Blocks a user. Both outcomes carry arg1 12, so the view can match either outcome to this
     * request.
     */
    public void blockUser(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.blockUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.arg1 = 12;
                        // On success, obj is the server's error_msg text from the response, not a
                        // data object. The view shows or checks that string.
                        msg.obj=obj.error_msg;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 12;
                        // The error text is shown through the view before the Message is
                        // delivered, so the view does not need to show it again.
                        mRootView.showMessage(e.getMessage());
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Unblocks a user. The whole ResponseBase is delivered in obj, and both outcomes carry arg1
     * 13.
     */
    public void cancleBlockUser(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.cancleBlockUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.arg1 = 13;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = 13;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Loads collected news items as BaseContent and delivers the unwrapped list. Failures are
     * delivered with no payload.
     */
    public void getCollectNews(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getCollectNews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> obj) {
                        msg.what = 1001;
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

    /**
     * Same pattern as getCollectNews, but for collected actions, which are delivered as an
     * ActionItem list.
     */
    public void getCollectActions(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getCollectActions(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<ActionItem>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<ActionItem>> obj) {
                        msg.what = 1001;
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

    /**
     * Loads collected media as CollectContent items. Both outcomes reach the view, and a failure
     * carries no error text.
     */
    public void getMediumCollect(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getMediumCollect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<CollectContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<CollectContent>> obj) {
                        msg.what = 1001;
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

    /**
     * Loads media subscriptions as a BaseContent list, using the same delivery pattern as
     * getCollectNews.
     */
    public void getMediumSub(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getMediumSub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<BaseContent>> obj) {
                        msg.what = 1001;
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

    /**
     * Loads subscribed FM entries. As in getLiveList, the list goes in obj and the response's
     * max_id goes in arg2.
     */
    public void getSubFm(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getSubFm(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<AnchorFmEntity>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<AnchorFmEntity>> obj) {
                        msg.what = 1001;
                        msg.obj = obj.data;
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
     * Fetches the user's notices with an empty parameter map and delivers the MessageContent
     * whole. Unlike most methods, this one receives a parameter named message instead of msg.
     */
    public void getNotice(Message message) {
        IView mRootView = message.getTarget();
        mModel.getNotice(new CommonParam()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose()).subscribe(new MyResponse<MessageContent>(mErrorHandler) {
            @Override
            public void onSuccess(MessageContent obj) {
                message.what = 1001;
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                message.what = 1002;
                message.handleMessageToTarget();
            }
        });
    }

    /**
     * Follows a user. Only success sets arg1 to 14. A failure keeps whatever arg1 the caller
     * supplied.
     */
    public void addAttention(Message msg, CommonParam params) {
        IView mRootView = msg.getTarget();
        mModel.addAttention(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.arg1=14;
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
     * Subscribes to an album and delivers the whole ResponseBase. This write is also wrapped in
     * the three-attempt retry before any failure is reported.
     */
    public void addAlbumSub(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.addAlbumSub(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj=obj;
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
     * Reverses addAlbumSub, with the same retry and the same delivery of the whole ResponseBase.
     */
    public void removeAlbumSub(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.removeAlbumSub(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj=obj;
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
     * Adds a subscription and delivers the whole ResponseBase on success. There is no retry.
     */
    public void addSub(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.addSub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj=obj;
                        msg.handleMessageToTarget();
                    }

                    // This onError does not call super.onError, so the shared error handler never
                    // sees the failure. Only the view learns of it, through what 1002.
                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Removes a subscription and mirrors addSub, including the onError below that skips the shared
     * error handler.
     */
    public void removeSub(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.removeSub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
                        msg.obj=obj;
                        msg.handleMessageToTarget();
                    }

                    // Without super.onError, any reporting of this failure is left to the view.
                    @Override
                    public void onError(Throwable e) {
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

  /**
   * Links a third-party account. obj gets the data field of a raw ResponseBase, so its type is not
   * checked here.
   */
  public void bindThirdAccount(Message message, CommonParam params) {
    IView mRootView = message.getTarget();
    mModel.bindThirdAccount(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase obj) {
            message.what = 1001;
            message.obj = obj.data;
            message.handleMessageToTarget();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            message.what = 1002;
            // The error text goes in the Message's str field rather than in obj, so the view reads
            // str for this request.
            message.str=e.getMessage();
            message.handleMessageToTarget();
          }
        });
  }

  /**
   * Checks a user name. On success, obj holds the server's error_msg text. arg1 is 14 on both
   * outcomes.
   */
  public void checkName(Message message, CommonParam params) {
    IView mRootView = message.getTarget();
    mModel.checkName(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase obj) {
            message.what = 1001;
            message.obj = obj.error_msg;
            message.arg1 = 14;
            message.handleMessageToTarget();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            message.what = 1002;
            message.arg1 = 14;
            message.handleMessageToTarget();
          }
        });
  }
  /**
   * Saves edited profile fields and delivers the updated User from the response's data.
   */
  public void updateUserInfo(Message message, CommonParam params) {
    IView mRootView = message.getTarget();
    // A caller-supplied arg1 is kept, and only the default 0 is replaced. For example, arg1 0
    // becomes 12, while arg1 5 stays 5 on both outcomes.
    if (message.arg1== 0){
      message.arg1 = 12;
    }
    mModel.updateUserinfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase<User>>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase<User> obj) {
            message.what = 1001;
            message.obj = obj.data;
            message.handleMessageToTarget();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            message.what = 1002;
            // On failure, obj holds the exception message where success gives a User. The view
            // must check what before it casts obj.
            message.obj = e.getMessage();
            message.handleMessageToTarget();
          }
        });
  }

    /**
     * Requests an image captcha and delivers only its code field.
     */
    public void getImageCode(Message msg, CommonParam map){
        IView mRootView=msg.getTarget();
        mModel.getImageCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ImgCode>(mErrorHandler) {
                    @Override
                    public void onSuccess(ImgCode obj) {
                        msg.what=1001;
                        msg.obj=obj.code;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what=1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Requests an SMS code for registration and delivers the SessionId from data. A later
     * verification step presumably uses it.
     */
    public void getRegistMsgCode(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getRegistMsgCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<SessionId>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<SessionId> obj) {
                        msg.what = 1001;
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
    /**
     * Requests an SMS code through a separate endpoint from getRegistMsgCode. The delivery is the
     * same: the SessionId in obj on success, and what 1002 on failure.
     */
    public void getMsgCode(Message msg, CommonParam map){
        IView mRootView=msg.getTarget();
        mModel.getMsgCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<SessionId>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<SessionId> obj) {
                        msg.what=1001;
                        msg.obj=obj.data;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what=1002;
                        msg.handleMessageToTarget();
                    }
                });
    }
    /**
     * Asks whether a phone number is registered. On success, obj is the server's error_msg text,
     * which carries the answer to the view.
     */
    public void isPhoneRegister(Message msg, CommonParam map){
        IView mRootView=msg.getTarget();
        mModel.isPhoneRegister(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what=1001;
                        msg.obj=obj.error_msg;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure is only recycled, and what is never set, so the view gets no
                        // callback for it.
                        msg.recycle();
                    }
                });
    }

    /**
     * Reloads the profile for the edit screen, tagged with arg1 13. Unlike getUerInfo, it adds no
     * registration id, copies no URLs and is bound to the view.
     */
    public void getEditUerInfo(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getUserInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(mRootView.bindAutoDispose()).subscribe(new MyResponse<LoginInfo>(mErrorHandler) {
            @Override
            public void onSuccess(LoginInfo obj) {
                msg.what = 1001;
                msg.obj = obj.user;
                msg.arg1 = 13;
                msg.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msg.what = 1002;
                // As in getUerInfo, a failure sets what to 1002 and then recycles the Message
                // without delivering it.
                msg.recycle();
            }
        });
    }

    /**
     * Uploads the avatar as multipart parts that the caller has built. The response body is
     * ignored, and both outcomes carry arg1 11.
     */
    public void uploadAvatar(Message msg,List<MultipartBody.Part> parts) {
        IView mRootView = msg.getTarget();
        mModel.uploadAvatar(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase obj) {
                        msg.what = 1001;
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
     * Fetches the shop link and delivers the ShopUrl object whole.
     */
    public void getShopUrl(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.getShopUrl(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ShopUrl>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShopUrl obj) {
                        msg.what = 1001;
                        msg.obj = obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msg.what=1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Sends the request that deletes the account and delivers the whole ResponseBase on success.
     * Failures carry no payload.
     */
    public void destroyAccount(Message msg, CommonParam map) {
        IView mRootView = msg.getTarget();
        mModel.destroyAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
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
     * Loads the user's orders with an empty parameter map. The repository method is named
     * getOrders, not getMyOrders.
     */
    public void getMyOrders(Message message) {
        IView mRootView = message.getTarget();
        mModel.getOrders(new CommonParam()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(mRootView.bindAutoDispose())
                .subscribe(new MyResponse<ResponseBase<List<Order>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ResponseBase<List<Order>> obj) {
                        message.what = 1001;
                        message.obj = obj.data;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        message.what = 1002;
                        message.handleMessageToTarget();
                    }
                });
    }

  /**
   * Loads the hint text for the feedback form. The three-attempt, two-second retry runs before a
   * failure is delivered.
   */
  public void getFeedbackHint(Message message, CommonParam params) {
    IView mRootView = message.getTarget();
    mModel.getFeedbackHint(params)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<Item>(mErrorHandler) {
          @Override
          public void onSuccess(Item obj) {
            message.what = 1001;
            message.obj = obj;
            message.handleMessageToTarget();
          }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        message.what = 1002;
        message.handleMessageToTarget();
      }
    });
  }
  /**
   * Submits feedback, with the same retry as the hint request. The whole ResponseBase is delivered
   * on success.
   */
  public void submitFeedback(Message message, CommonParam params) {
    IView mRootView = message.getTarget();
    mModel.submitFeedback(params)
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase obj) {
            message.what = 1001;
            message.obj = obj;
            message.handleMessageToTarget();
          }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        message.what = 1002;
        message.handleMessageToTarget();
      }
    });
  }

  /**
   * Uploads images as multipart parts. arg1 is set to 3 before the request, so both outcomes carry
   * it.
   */
  public void upLoadImage(Message message, List<MultipartBody.Part> parts) {
        IView mRootView = message.getTarget();
        message.arg1 = 3;
        mModel.uploadImage(parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(mRootView.bindAutoDispose())
            .subscribe(new MyResponse<ResponseBase<UploadResult>>(mErrorHandler) {
              @Override
              public void onSuccess(ResponseBase<UploadResult> obj) {
                message.what = 1001;
                message.obj = obj.data;
                message.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                message.what = 1002;
                // The failure text goes in obj, where success puts an UploadResult.
                message.obj = e.getMessage();
                message.handleMessageToTarget();
              }
            });
      }

      /**
       * Loads purchased content as a BaseContent list. This method names the view target, not
       * mRootView, but the chain is the same.
       */
      public void getBuyData(Message msg,CommonParam param){
        IView target = msg.getTarget();
        mModel.getBuyData(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(target.bindAutoDispose())
            .subscribe(new MyResponse<ResponseBase<List<BaseContent>>>(mErrorHandler) {
              @Override
              public void onSuccess(ResponseBase<List<BaseContent>> obj) {
                msg.what = 1001;
                msg.obj=obj.data;
                msg.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                msg.what=1002;
                // As in upLoadImage, obj holds the error text on failure.
                msg.obj=e.getMessage();
                msg.handleMessageToTarget();
              }
            });
      }

      /**
       * Fetches SubUtil data and delivers it whole. Both outcomes carry arg1 11.
       */
      public void getSubUtil(Message msg,CommonParam param){
        IView target = msg.getTarget();
        mModel.getSubUtil(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(target.bindAutoDispose())
            .subscribe(new MyResponse<SubUtil>(mErrorHandler) {
              @Override
              public void onSuccess(SubUtil obj) {
                msg.what = 1001;
                msg.arg1 = 11;
                msg.obj=obj;
                msg.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                msg.what=1002;
                msg.arg1 = 11;
                msg.handleMessageToTarget();
              }
            });
      }

      /**
       * Loads the user's subscriptions, with retry. arg1 is 11 on both outcomes, set in each
       * callback rather than before the request.
       */
      public void getMySub(Message message,CommonParam map){
        IView target = message.getTarget();
        mModel.getMySub(map).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
            .observeOn(AndroidSchedulers.mainThread())
            .to(target.bindAutoDispose())
            .subscribe(new MyResponse<ResponseBase<List<MyFollwow>>>(mErrorHandler) {
              @Override
              public void onSuccess(ResponseBase<List<MyFollwow>> obj) {
                message.what = 1001;
                message.arg1=11;
                message.obj=obj.data;
                message.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                message.arg1=11;
                message.what = 1002;
                message.handleMessageToTarget();
              }
            });
      }

      /**
       * Fetches a share link and delivers only its url field, not the ShareUrl object. Both
       * outcomes carry arg1 11.
       */
      public void getShareUrl(Message msg,CommonParam param){
        IView target = msg.getTarget();
        mModel.getShareUrl(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(target.bindAutoDispose())
            .subscribe(new MyResponse<ShareUrl>(mErrorHandler) {
              @Override
              public void onSuccess(ShareUrl obj) {
                msg.what=1001;
                msg.obj=obj.url;
                msg.arg1=11;
                msg.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                msg.what=1002;
                msg.arg1=11;
                msg.handleMessageToTarget();
              }
            });
      }

      /**
       * Updates the read state through updateReadAuhtor. There is no payload, and arg1 is 12 on
       * both outcomes.
       */
      public void updateReadAuhtor(Message message,CommonParam map) {
        IView mRootView = message.getTarget();
        mModel.updateReadAuhtor(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(mRootView.bindAutoDispose())
            .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
              @Override
              public void onSuccess(ResponseBase obj) {
                message.what = 1001;
                message.arg1 = 12;
                message.handleMessageToTarget();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                message.what = 1002;
                message.arg1 = 12;
                message.handleMessageToTarget();
              }
            });
    }

  /**
   * Loads intro data and delivers it whole. Both outcomes carry arg1 11.
   */
  public void getIntroData(Message msg,CommonParam map) {
    IView mRootView = msg.getTarget();
    mModel.getIntroData(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<IntroData>(mErrorHandler) {
          @Override
          public void onSuccess(IntroData obj) {
            msg.what = 1001;
            msg.obj = obj;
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
   * Posts a message built from the map. The whole ResponseBase is delivered on success, and arg1
   * is 11 on both outcomes.
   */
  public void leaveMsg(Message msg,CommonParam map){
    IView mRootView = msg.getTarget();
    mModel.leaveMsg(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase obj) {
            msg.what = 1001;
            msg.obj = obj;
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
   * Loads the user's articles and delivers only the article field of ArticleList. Both outcomes
   * carry arg1 13.
   */
  public void getMyArticles(Message msg,CommonParam map){
    IView mRootView = msg.getTarget();
    mModel.getMyArticles(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ArticleList>(mErrorHandler) {
          @Override
          public void onSuccess(ArticleList obj) {
            msg.what = 1001;
            msg.arg1=13;
            msg.obj = obj.article;
            msg.handleMessageToTarget();
          }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        msg.what = 1002;
        msg.arg1=13;
        msg.handleMessageToTarget();
      }
    });
  }

  /**
   * Loads an anchor's home page by id and delivers only the user from getUser(). Both outcomes
   * carry arg1 16.
   */
  public void getAnchorHome(Message msg,long id) {
    IView mRootView = msg.getTarget();
    mModel.anchorHome(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<AnchorHomeEntity>(mErrorHandler) {
          @Override
          public void onSuccess(AnchorHomeEntity obj) {
            msg.what = 1001;
            msg.arg1=16;
            msg.obj = obj.getUser();
            msg.handleMessageToTarget();
          }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        msg.arg1=16;
        msg.what = 1002;
        msg.handleMessageToTarget();
      }
    });
  }

  /**
   * Fetches the most recent live of a host and delivers the unwrapped LastLiveInfo. Failures carry
   * no payload.
   */
  public void getLastLiveByHost(Message message,CommonParam params) {
    IView mRootView=message.getTarget();
    mModel.getLastLiveByHost(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new MyResponse<ResponseBase<LastLiveInfo>>(mErrorHandler) {
          @Override
          public void onSuccess(ResponseBase<LastLiveInfo> obj) {
            message.what=1001;
            message.obj=obj.data;
            message.handleMessageToTarget();
          }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        message.what=1002;
        message.handleMessageToTarget();
      }
    });
  }

  /**
   * Loads a text resource with an empty parameter map. Like getAppAgreement, it uses
   * ErrorHandleSubscriber, so the result arrives in onNext.
   */
  public void getText(Message msg) {
    IView mRootView = msg.getTarget();
    mModel.getText(new CommonParam()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(mRootView.bindAutoDispose())
        .subscribe(new ErrorHandleSubscriber<TextStr>(mErrorHandler) {
          @Override
          public void onNext(TextStr o) {
            msg.what = 1001;
            // Logs the caller's arg1 at error level on every success. The Message itself is not
            // changed by this line.
            Log.e("tag","-----------------message 11 "+msg.arg1);
            msg.obj=o;
            msg.handleMessageToTarget();
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // Failures are delivered with what 1002. arg1 stays as the caller set it.
            msg.what = 1002;
            msg.handleMessageToTarget();
          }
        });
  }
}
