/*
 * Routes every message-centre call through one request helper that runs the call on the IO
 * scheduler and posts the answer to the Message's view on the main thread. Notice calls use the
 * common repository in mModel, while video deletion uses a second repository built in the
 * constructor. The helper fills arg1 before the call starts and fills what and obj when it ends,
 * so a reused Message keeps the arg1 of its first use.
 */
package com.calratra.radiopeanut.mvp.presenter;

import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.repository.CommonRepository;
import com.calratra.radiopeanut.mvp.repository.ShortVideoRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the message centre (notices, comments, likes, points, fans, notice settings). Each
 * answer reaches the view's handleMessage with what 1001 (success) or 1002 (failure); arg1 tells
 * which request answered when the view sends several: an arg1 the caller set is kept, otherwise
 * the request's own code is used (11 notices / settings list, 12 read mark / setting toggle,
 * 3 comment sent, 14 follow, 15 unfollow, 16 post or video deleted).
 */
public class NoticePresenter extends BasePresenter<CommonRepository> {
    private RxErrorHandler mErrorHandler;
    /**
     * Second repository, used only by delVideo.
     */
    private ShortVideoRepository videoModel;

    public NoticePresenter(AppComponent component) {
        // Both repositories come from the same repository manager; mErrorHandler is shared with
        // every MyResponse.
        super((CommonRepository) component.repositoryManager().createRepository(CommonRepository.class));
        mErrorHandler = component.rxErrorHandler();
        videoModel = (ShortVideoRepository) component.repositoryManager().createRepository(ShortVideoRepository.class);
    }

    public void getNotice(Message msg) {
        request(msg, 11, mModel.getNotice(new CommonParam()), false);
    }

    public void setNoticehadRead(Message msg, CommonParam param) {
        request(msg, 12, mModel.setNoticehadRead(param), false);
    }

    public void getNoticeComment(Message msg, CommonParam param) {
        // Code 0 means no code of its own: an arg1 the caller set is kept, and an unset one stays
        // 0.
        request(msg, 0, mModel.getNoticeComment(param), true);
    }

    public void getNoticeLove(Message msg, CommonParam param) {
        request(msg, 0, mModel.getNoticeLove(param), true);
    }

    public void getMoneyNotice(Message msg, CommonParam param) {
        // dataOnly is false here, so the view gets the whole answer, not its data part.
        request(msg, 0, mModel.getMoneyNotice(param), false);
    }

    public void getNoticeMyFan(Message msg, CommonParam param) {
        request(msg, 0, mModel.getNoticeMyFan(param), true);
    }

    public void getNoticeSet(Message msg, CommonParam param) {
        request(msg, 11, mModel.getNoticeSet(param), true);
    }

    public void toggleNoticeSet(Message msg, CommonParam param) {
        request(msg, 12, mModel.toggleNoticeSet(param), false);
    }

    public void getNoticeSystenm(Message msg, CommonParam param) {
        request(msg, 0, mModel.getNoticeSystenm(param), true);
    }

    public void getNoticeSystemSecond(Message msg, CommonParam param) {
        request(msg, 0, mModel.getNoticeSystemSecond(param), true);
    }

    public void sendComment(Message msg, CommonParam param) {
        request(msg, 3, mModel.sendComment(param), true);
    }

    public void addAttention(Message msg, CommonParam param) {
        request(msg, 14, mModel.addAttention(param), false);
    }

    public void delAttention(Message msg, CommonParam param) {
        request(msg, 15, mModel.delAttention(param), false);
    }

    public void delPost(Message msg, CommonParam param) {
        request(msg, 16, mModel.delPost(param), false);
    }

    /** Deletes a short video the notice is about (16; the caller sets 17 to publish again after). */
    public void delVideo(Message msg, CommonParam param) {
        request(msg, 16, videoModel.delVideo(param), false);
    }

    /**
     * Runs the request and hands its answer to the view: the data part of a ResponseBase when
     * dataOnly is set, the whole answer otherwise.
     */
    private <T> void request(Message msg, int code, Observable<T> observable, boolean dataOnly) {
        IView view = msg.getTarget();
        // Runs before the request, so a nonzero arg1 wins: a caller that set 5 and calls
        // addAttention gets 5, not 14.
        if (msg.arg1 == 0) {
            msg.arg1 = code;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).to(view.bindAutoDispose())
                .subscribe(new MyResponse<T>(mErrorHandler) {
                    @Override
                    public void onSuccess(T obj) {
                        msg.what = 1001;
                        // Only a ResponseBase gets unwrapped; with dataOnly set and any other
                        // answer type, the answer itself is passed through.
                        msg.obj = dataOnly && obj instanceof ResponseBase ? ((ResponseBase<?>) obj).data : obj;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error also goes to mErrorHandler; obj and arg1 keep what they held,
                        // and only what becomes 1002.
                        super.onError(e);
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }
}
