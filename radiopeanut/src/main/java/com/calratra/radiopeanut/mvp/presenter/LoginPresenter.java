/*
 * Sends each log-in related call through one request helper: the repository call runs on the IO
 * scheduler, and its answer is mapped to one value and delivered on the main thread to the view
 * that owns the passed Message. The Message carries both the target and the result, so the caller
 * builds it and the presenter only fills what, arg1 and obj. Subscriptions are bound to the view's
 * lifecycle, and errors also go to the shared RxErrorHandler.
 */
package com.calratra.radiopeanut.mvp.presenter;

import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the log-in, register, password and phone-binding screens. Each answer goes back to
 * the view in the passed Message: what = 1001 on success and 1002 on failure, arg1 names the
 * request (16 image code, 17 registration check / code for login, 11 SMS code or password login,
 * 12 register / password update / third-party login / bind, 13 SMS login or name check,
 * 14 register agreement, 100 texts); the agreement keeps the arg1 its caller set.
 */
public class LoginPresenter extends BasePresenter<CommonRepository> {
    /**
     * Shared app error handler given to every MyResponse, so failures are also reported there
     * before the view hears of them.
     */
    private RxErrorHandler mErrorHandler;

    public LoginPresenter(AppComponent appComponent) {
        // The repository comes from the app's repository manager and is reached through mModel in
        // every call.
        super(appComponent.repositoryManager().createRepository(CommonRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getImageCode(Message msg, CommonParam param) {
        // Unlike the others, this hands the view only the code field of the answer.
        request(msg, 16, mModel.getImageCode(param), code -> code.code);
    }

    //status 1: the phone must be registered (code for login), 2: it must not be (register)
    public void checkRegister(Message msg, CommonParam param) {
        request(msg, 17, mModel.checkRegister(param), base -> base.data);
    }

    public void getMsgCode(Message msg, CommonParam param) {
        request(msg, 11, mModel.getMsgCode(param), base -> base.data);
    }

    public void getRegistMsgCode(Message msg, CommonParam param) {
        request(msg, 11, mModel.getRegistMsgCode(param), base -> base.data);
    }

    public void loginByPasswordWithSms(Message msg, CommonParam param) {
        request(msg, 11, mModel.loginByPasswordWithSms(param), base -> base.data);
    }

    //one-tap login with the carrier's token
    public void loginByPhoneNum(Message msg, CommonParam param) {
        request(msg, 11, mModel.loginByPhoneNum(param), base -> base.data);
    }

    public void loginByThird(Message msg, CommonParam param) {
        request(msg, 12, mModel.loginByThird(param), base -> base.data);
    }

    public void loginBySms(Message msg, CommonParam param) {
        request(msg, 13, mModel.smsLogin(param), base -> base.data);
    }

    public void registerUser(Message msg, CommonParam param) {
        request(msg, 12, mModel.registerUser(param), base -> base.data);
    }

    public void updatePassWord(Message msg, CommonParam param) {
        request(msg, 12, mModel.updatePassWord(param), base -> base.data);
    }

    //change the password of the logged-in user (old and new password)
    public void changeSecret(Message msg, CommonParam param) {
        request(msg, 12, mModel.changeSecret(param), base -> base.data);
    }

    public void bindPhone(Message msg, CommonParam param) {
        request(msg, 12, mModel.bindPhone(param), base -> base.data);
    }

    public void bindOrMergePhone(Message msg, CommonParam param, boolean isMerge) {
        request(msg, 12, mModel.bindOrMergePhone(param, isMerge), base -> base.data);
    }

    public void bindPhoneByWx(Message msg, CommonParam param) {
        request(msg, 12, mModel.bindPhoneByWx(param), base -> base.data);
    }

    //a taken name answers an error; the reply carries the server's text for a toast
    public void checkName(Message msg, CommonParam param) {
        // Never yields null: a missing error_msg becomes an empty string, so the view can show it
        // without a check.
        request(msg, 13, mModel.checkName(param), base -> base.error_msg == null ? "" : base.error_msg);
    }

    public void registerAggrement(Message msg) {
        // The whole answer goes to the view; each call builds a fresh CommonParam.
        request(msg, 14, mModel.registerAggrement(new CommonParam()), data -> data);
    }

    public void getText(Message msg) {
        request(msg, 100, mModel.getText(new CommonParam()), text -> text);
    }

    public void getAppAgreement(Message msg) {
        // Passing msg.arg1 back in keeps the caller's own code, so one screen can tell its
        // agreement requests apart.
        request(msg, msg.arg1, mModel.getAppAgreement(new CommonParam()), agreement -> agreement);
    }

    /**
     * data picks what the view gets from the answer; arg1 is written on both paths, so the view
     * always learns which request answered.
     */
    private <T> void request(Message msg, int arg1, Observable<T> answer, Function<T, Object> data) {
        IView view = msg.getTarget();
        // Work runs on IO and the answer lands on the main thread; bindAutoDispose drops the
        // answer if the view's lifecycle ends first.
        answer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(new MyResponse<T>(mErrorHandler) {
                    @Override
                    public void onSuccess(T t) {
                        msg.what = 1001;
                        msg.arg1 = arg1;
                        // If the mapping throws, obj becomes null but what stays 1001, so the view
                        // still sees a success and must allow a null obj.
                        try {
                            msg.obj = data.apply(t);
                        } catch (Throwable e) {
                            msg.obj = null;
                        }
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class hands the error to mErrorHandler first; obj is left as it
                        // was, and only what and arg1 change.
                        super.onError(e);
                        msg.what = 1002;
                        msg.arg1 = arg1;
                        msg.handleMessageToTarget();
                    }
                });
    }
}
