package com.dravovel.xlyt.Api.qa;

import android.content.Context;

import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.qa.model.QAClassifyListBean;
import com.dravovel.xlyt.Api.qa.model.QAConfigBean;
import com.dravovel.xlyt.Api.qa.model.QADetailBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertDetaiBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertListBean;
import com.dravovel.xlyt.Api.qa.model.QAExpertQuestionListBean;
import com.dravovel.xlyt.Api.qa.model.QARecommendListBean;
import com.dravovel.xlyt.Api.qa.model.QAUserQuestionListBean;
import com.dravovel.xlyt.Api.qa.model.QAUserWatchListBean;
import com.dravovel.xlyt.Api.qa.model.ReplyResultBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;

import java.util.HashMap;

/**
 * Q&A with experts: the home list, question pages, expert pages, the user's questions and watched
 * answers, and the payment notices of questions, answers, paid albums and red packets. Each request
 * posts its parameters through HttpMap.getMap to its own path under BaseAddr.
 */
public class QAApi {

    public void getQAConfig(Context context, CallBack<QAConfigBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/config", QAConfigBean.class, map, callBack);
    }

    public void getClassifyList(Context context, CallBack<QAClassifyListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/classifyList", QAClassifyListBean.class, map, callBack);
    }

    public void getRecommendList(Context context, final String userId, final String classifyId, final String expertId, final String pageIndex, CallBack<QARecommendListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("classifyId", classifyId);
                map.put("expertId", expertId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/recommendList", QARecommendListBean.class, map, callBack);
    }

    public void getQADetail(Context context, final String userId, final String expertId, final String questionId, CallBack<QADetailBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("expertId", expertId);
                map.put("questionId", questionId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/questionDetail", QADetailBean.class, map, callBack);
    }

    public void getExpertList(Context context, CallBack<QAExpertListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertList", QAExpertListBean.class, map, callBack);
    }

    public void getExpertDetail(Context context, final String expertId, CallBack<QAExpertDetaiBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertId", expertId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertDetail", QAExpertDetaiBean.class, map, callBack);
    }

    public void getExpertQuestion(Context context, final String expertId, final String type, final String pageIndex, CallBack<QAExpertQuestionListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertId", expertId);
                map.put("type", type);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertQuestionList", QAExpertQuestionListBean.class, map, callBack);
    }

    public void getUserQuestion(Context context, final String userId, final String pageIndex, CallBack<QAUserQuestionListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/userQuestionList", QAUserQuestionListBean.class, map, callBack);
    }

    public void getUserWatchQuestion(Context context, final String userId, final String pageIndex, CallBack<QAUserWatchListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/userWatchList", QAUserWatchListBean.class, map, callBack);
    }

    public void sendQuestionAnswer(Context context, final String chargeType, final String money, final String content, final String expertId, final String imgList, final String questionId, final String type, final String userId, final String voice, final String alipayTradeId, final String voiceDuration, CallBack<ReplyResultBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeType", chargeType);
                map.put("money", money);
                map.put("content", content);
                map.put("expertId", expertId);
                map.put("imgList", imgList);
                map.put("questionId", questionId);
                map.put("type", type);
                map.put("userId", userId);
                map.put("voice", voice);
                map.put("alipayTradeId", alipayTradeId);
                map.put("voiceDuration", voiceDuration);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/sendQuestionAnswer", ReplyResultBean.class, map, callBack);
    }

    public void createOrder(Context context, final String chargeType, final String userId, final String money, final String expertId, final String questionId, CallBack<AlipayOrderBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeType", chargeType);
                map.put("userId", userId);
                map.put("money", money);
                map.put("expertId", expertId);
                map.put("questionId", questionId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/createOrder", AlipayOrderBean.class, map, callBack);
    }

    public void payNotice(Context context, final String businessType, final String userId, final String money, final String payNum, final String chargeType, final String businessId, CallBack<PayNoticeBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("businessType", businessType);
                map.put("userId", userId);
                map.put("money", money);
                map.put("payNum", payNum);
                map.put("chargeType", chargeType);
                map.put("businessId", businessId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/payNotice", PayNoticeBean.class, map, callBack);
    }

    public void watchNotice(Context context, final String userId, final String questionId, final String isPay, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("questionId", questionId);
                map.put("isPay", isPay);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/watchNotice", BaseBean.class, map, callBack);
    }

    public void rating(Context context, final String userId, final String questionId, final String type, final String rating, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("questionId", questionId);
                map.put("type", type);
                map.put("rating", rating);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/rating", BaseBean.class, map, callBack);
    }

    public void updateExpertInfo(Context context, final String expertInfo, final String expertId, final String expertIntro, CallBack<BaseBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertInfo", expertInfo);
                map.put("expertId", expertId);
                map.put("expertIntro", expertIntro);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/updateExpertInfo", BaseBean.class, map, callBack);
    }
}
