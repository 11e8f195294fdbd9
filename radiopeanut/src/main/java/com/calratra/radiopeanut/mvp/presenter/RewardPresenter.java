/*
 * Funnels every reward call through send, which runs the repository call on the IO scheduler,
 * binds it to the view's lifecycle and posts the outcome to the Message's view on the main thread.
 * Unlike the login and notice presenters, it never writes arg1, so a view that sends several of
 * these must set arg1 itself or tell answers apart by the type of obj.
 */
package com.calratra.radiopeanut.mvp.presenter;

import com.calratra.radiopeanut.app.MyResponse;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.modle.reward.GiftList;
import com.calratra.radiopeanut.mvp.modle.reward.Mony;
import com.calratra.radiopeanut.mvp.modle.reward.PayExtData;
import com.calratra.radiopeanut.mvp.modle.reward.PayInfo;
import com.calratra.radiopeanut.mvp.modle.reward.RechargeList;
import com.calratra.radiopeanut.mvp.modle.reward.RewardHistoryList;
import com.calratra.radiopeanut.mvp.modle.reward.ScoreLog;
import com.calratra.radiopeanut.mvp.modle.reward.WealthInfo;
import com.calratra.radiopeanut.mvp.repository.RewardRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.MsgException;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for gifts and rewards, recharge and VIP orders, and the wealth and score records. Like
 * the other presenters, the request runs on the IO scheduler and the answer comes back to the
 * message's view on the main thread: msg.what 1001 with the answer in msg.obj (for the wealth
 * info and the record lists, the answer's data), or 1002 on failure, with a ResponseBase carrying
 * the server's error_msg when the server refused.
 */
public class RewardPresenter extends BasePresenter<RewardRepository> {

    /**
     * Passed to every MyResponse, so failures are also reported app-wide.
     */
    private RxErrorHandler mErrorHandler;

    public RewardPresenter(AppComponent component) {
        super((RewardRepository) component.repositoryManager().createRepository(RewardRepository.class));
        mErrorHandler = component.rxErrorHandler();
    }

    /**
     * dataOnly picks between the answer's data part and the whole answer; each public method fixes
     * it per call.
     */
    private <T> void send(final Message msg, Observable<T> request, final boolean dataOnly) {
        IView view = msg.getTarget();
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(view.<T>bindAutoDispose())
                .subscribe(new MyResponse<T>(mErrorHandler) {
                    @Override
                    public void onSuccess(T answer) {
                        msg.what = 1001;
                        // The cast is unchecked: dataOnly may only be true for calls whose answer
                        // is a ResponseBase.
                        msg.obj = dataOnly ? ((ResponseBase) answer).data : answer;
                        msg.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A MsgException carries the server's refusal text, so it is wrapped in a
                        // new ResponseBase; for other errors obj keeps whatever it held before.
                        if (t instanceof MsgException) {
                            ResponseBase base = new ResponseBase();
                            base.error_msg = t.getMessage();
                            msg.obj = base;
                        }
                        // what is set on both error paths, so the view can branch on 1002 and then
                        // check obj for a ResponseBase.
                        msg.what = 1002;
                        msg.handleMessageToTarget();
                    }
                });
    }

    public void getGiftList(Message msg, CommonParam param) {
        send(msg, mModel.getGiftList(param), false);
    }

    public void getRechargeList(Message msg, CommonParam param) {
        send(msg, mModel.getRechargeList(param), false);
    }

    public void reqRechargeOrder(Message msg, CommonParam param) {
        send(msg, mModel.reqRechargeOrder(param), false);
    }

    public void getVipOrder(Message msg, CommonParam param) {
        send(msg, mModel.getVipOrder(param), false);
    }

    public void reward(Message msg, CommonParam param) {
        send(msg, mModel.reward(param), false);
    }

    public void getRewardHistory(Message msg, CommonParam param) {
        send(msg, mModel.getRewardHistory(param), false);
    }

    public void getWealthInfo(Message msg, CommonParam param) {
        // Wealth info, the score log and the recharge log pass only their data part; the rest pass
        // the whole answer.
        send(msg, mModel.getWealthInfo(param), true);
    }

    public void getScoreLogList(Message msg, CommonParam param) {
        send(msg, mModel.getScoreLogList(param), true);
    }

    public void getMoneyNotice(Message msg, CommonParam param) {
        send(msg, mModel.getMoneyNotice(param), false);
    }

    public void getRechargeLog(Message msg, CommonParam param) {
        send(msg, mModel.getRechargeLog(param), true);
    }
}
