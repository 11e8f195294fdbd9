/*
 * Runs the splash screen's start-up requests on the IO thread and answers on the main thread
 * through the caller's Message. Every request goes through one private helper, which ties the call
 * to the view's lifecycle and turns any error into a 1002 reply. Each public method only chooses
 * what to do with a successful answer. It either stores the value and recycles the message, or
 * sends it to the view as 1001 through answer. Requests are independent, so the view can start
 * them in any order.
 */
package com.calratra.radiopeanut.mvp.presenter;

import android.text.TextUtils;

import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.AppAgreement;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.TextStr;
import com.calratra.radiopeanut.mvp.modle.reward.RewardConfigInfo;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;
import com.calratra.radiopeanut.util.SPUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The splash screen's start-up requests (startup/*, the agreements, reward/config). Same contract as the other
 * presenters: the answer comes back on the main thread with msg.what 1001 (success) or 1002 (failure), the caller's
 * msg.arg1 telling which request answered. The splash reads any other 1001 than the colour and the reward config as
 * its ad, so the user text, the default share picture and the agreements are kept where their readers look (the
 * consent dialog's text, ShareManager's default picture, Constants.APP_AGREEMENT) and tell the view only when they fail. The grey-mode switch comes back in msg.arg2 (1 = grey).
 */
public class SplanPresenter extends BasePresenter<CommonRepository> {
    /** The text the first-start consent dialog shows (MainActivity). */
    public static final String KEY_FIRST_TEXT = "pre_key_first_text";

    /**
     * Passed to every subscriber so a failure is first reported through the app-wide handler and
     * only then sent to the view as 1002.
     */
    private RxErrorHandler mErrorHandler;

    public SplanPresenter(AppComponent component) {
        super((CommonRepository) component.repositoryManager().createRepository(CommonRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    /**
     * The success path stores the text and recycles the message without calling the view, so the
     * view hears from this request only on failure.
     */
    public void getText(Message msg) {
        request(msg, mModel.getText(new CommonParam()), (TextStr o) -> {
            // An empty or null user_text leaves the previously stored text in place, so the dialog
            // keeps its last known wording.
            if (!TextUtils.isEmpty(o.user_text)) {
                SPUtils.putAnyCommit(KEY_FIRST_TEXT, o.user_text);
            }
            msg.recycle();
        });
    }

    public void getShareDefaultImage(Message msg) {
        request(msg, mModel.getShareDefaultImage(new CommonParam()), (ResponseBase o) -> {
            // Only a non-empty String is taken. A number, null or empty data leaves
            // SHARE_IMAGE_URL unchanged.
            if (o.data instanceof String && !TextUtils.isEmpty((String) o.data)) {
                Constants.SHARE_IMAGE_URL = (String) o.data;
            }
            msg.recycle();
        });
    }

    public void getAppAgreement(Message msg) {
        request(msg, mModel.getAppAgreement(new CommonParam()), (AppAgreement o) -> {
            // The whole answer object is stored as it came, replacing any earlier one.
            Constants.APP_AGREEMENT = o;
            msg.recycle();
        });
    }

    public void getColor(Message msg) {
        request(msg, mModel.getColor(new CommonParam()), (ResponseBase o) -> {
            // A Number is truncated with intValue. Null gives 0. Anything else is read as text and
            // parsed as a double, so "1" and "1.0" both give 1 and "0.9" gives 0.
            msg.arg2 = o.data instanceof Number ? ((Number) o.data).intValue()
                    : o.data == null ? 0 : (int) Double.parseDouble(String.valueOf(o.data));
            answer(msg, o);
        });
    }

    public void getSplashAD(Message msg) {
        // The whole SplashAD goes to the view as msg.obj.
        request(msg, mModel.getSplashAD(new CommonParam()), (SplashAD o) -> answer(msg, o));
    }

    public void getRewardConfig(Message msg, CommonParam param) {
        // Unlike the other requests, the caller builds the CommonParam, and the whole wrapped
        // answer is passed on.
        request(msg, mModel.getRewardConfig(param), (ResponseBase<RewardConfigInfo> o) -> answer(msg, o));
    }

    public void addAdvClick(Message msg, CommonParam param) {
        // A success is only acknowledged by recycling the message. A failure still reaches the
        // view as 1002.
        request(msg, mModel.addAdvClick(param), (ResponseBase o) -> msg.recycle());
    }

    /**
     * Leaves arg1 untouched, so the tag the caller put there tells the view which request this
     * answer belongs to.
     */
    private static void answer(Message msg, Object o) {
        msg.what = 1001;
        msg.obj = o;
        msg.handleMessageToTarget();
    }

    private interface OnAnswer<T> {
        void on(T o);
    }

    /**
     * The target is read before subscribing, while the message still holds it. bindAutoDispose
     * disposes the call when the view's lifecycle ends.
     */
    private <T> void request(Message msg, Observable<T> call, OnAnswer<T> onAnswer) {
        IView view = msg.getTarget();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new ErrorHandleSubscriber<T>(mErrorHandler) {
                    @Override
                    public void onNext(T o) {
                        onAnswer.on(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler sees the error before the view does. msg.obj is left
                        // as it was, so a failure carries no answer.
                        super.onError(t);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }
}
