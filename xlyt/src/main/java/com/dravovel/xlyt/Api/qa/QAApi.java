/*
 * Wraps the question-and-answer server calls. Every method takes the same path: it builds a
 * HashMap of form fields through HttpMap.getMap, either plain when the call has no fields of its
 * own or with an HttpMap.Action whose addParams puts them. It then hands the map, the full URL and
 * the reply class to the shared YRequest instance, which delivers the parsed bean through callBack
 * instead of as a return value. The class keeps no fields, so the payment calls share nothing here
 * and any order between them is kept by the caller.
 */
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
 * Q&A with experts: categories, questions and answers, experts, orders and payments of paid
 * questions, ratings. Each call posts its form parameters to a path under
 * HttpClentLinkNet.BaseAddr + "/qaserver".
 */
public class QAApi {

    /** The question categories (the tabs). */
    public void getClassifyList(Context context, CallBack<QAClassifyListBean> callBack) {
        // There are no call-specific fields, so the plain getMap() is used; the reply is parsed
        // into QAClassifyListBean.
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/classifyList", QAClassifyListBean.class, map, callBack);
    }

    /** Q&A settings as key/value pairs (such as qaPlatformPrice). */
    public void getQAConfig(Context context, CallBack<QAConfigBean> callBack) {
        // Uses the same parameterless map as getClassifyList; a single setting is found by its key
        // in the reply.
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/config", QAConfigBean.class, map, callBack);
    }

    /** A page of the questions of a category. */
    public void getRecommendList(Context context, final String userId, final String classifyId, final String expertId, final String pageIndex, CallBack<QARecommendListBean> callBack) {
        // The anonymous Action reads the method's parameters, so they must be final or effectively
        // final; addParams fills the map it is handed.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All four values are put as given, with no checks; HashMap accepts nulls, so an
                // absent expertId, for example, is put as null.
                map.put("userId", userId);
                map.put("classifyId", classifyId);
                map.put("expertId", expertId);
                // pageIndex is text, so the caller formats the page number, for example
                // String.valueOf(3).
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/recommendList", QARecommendListBean.class, map, callBack);
    }

    /** A question with its answers. */
    public void getQADetail(Context context, final String userId, final String expertId, final String questionId, CallBack<QADetailBean> callBack) {
        // Same Action pattern with three lookup fields; none is checked here before posting.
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

    /** The experts one can ask. */
    public void getExpertList(Context context, CallBack<QAExpertListBean> callBack) {
        // A plain map again: the expert list takes no fields.
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertList", QAExpertListBean.class, map, callBack);
    }

    /** An expert's page. */
    public void getExpertDetail(Context context, final String expertId, CallBack<QAExpertDetaiBean> callBack) {
        // Only expertId is put; the reply is parsed into QAExpertDetaiBean.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertId", expertId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertDetail", QAExpertDetaiBean.class, map, callBack);
    }

    /** A page of the questions put to an expert (answerStatus "0" open, "1" answered). */
    public void getExpertQuestion(Context context, final String expertId, final String answerStatus, final String pageIndex, CallBack<QAExpertQuestionListBean> callBack) {
        // Filters one expert's questions by answerStatus and pages them with pageIndex, both
        // passed as text.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertId", expertId);
                map.put("answerStatus", answerStatus);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/expertQuestionList", QAExpertQuestionListBean.class, map, callBack);
    }

    /** A page of the questions the user asked. */
    public void getUserQuestion(Context context, final String userId, final String pageIndex, CallBack<QAUserQuestionListBean> callBack) {
        // userId picks whose questions are listed and pageIndex picks the page; both are strings
        // put without checks.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/userQuestionList", QAUserQuestionListBean.class, map, callBack);
    }

    /** A page of the questions the user paid to listen to. */
    public void getUserWatchQuestion(Context context, final String userId, final String pageIndex, CallBack<QAUserWatchListBean> callBack) {
        // Same two fields as getUserQuestion, but posted to userWatchList and parsed into
        // QAUserWatchListBean.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/userWatchList", QAUserWatchListBean.class, map, callBack);
    }

    /** An order to pay for listening to a question (chargeType: the way of paying). */
    public void createOrder(Context context, final String chargeType, final String userId, final String amount, final String expertId, final String questionId, CallBack<AlipayOrderBean> callBack) {
        // Five fields go into the order; amount is a String that is neither parsed nor checked
        // here, so the server sees whatever text the caller gives.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeType", chargeType);
                map.put("userId", userId);
                map.put("amount", amount);
                map.put("expertId", expertId);
                map.put("questionId", questionId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/createOrder", AlipayOrderBean.class, map, callBack);
    }

    /** Reports a payment (orderType: what is paid) and gets the balance after it. */
    public void payNotice(Context context, final String orderType, final String userId, final String amount, final String payStatus, final String chargeType, final String orderNo, CallBack<PayNoticeBean> callBack) {
        // Six fields describe the payment; payStatus and orderNo are forwarded exactly as the
        // caller gives them, so this call reports what the caller says happened and decides
        // nothing itself.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("orderType", orderType);
                map.put("userId", userId);
                map.put("amount", amount);
                map.put("payStatus", payStatus);
                map.put("chargeType", chargeType);
                map.put("orderNo", orderNo);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/payNotice", PayNoticeBean.class, map, callBack);
    }

    /** Records that the user listened to an answer (isFee "1" a paid one). */
    public void watchNotice(Context context, final String userId, final String questionId, final String isFee, CallBack<BaseBean> callBack) {
        // Three fields; isFee is text, so the caller passes its string form, not a boolean.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("questionId", questionId);
                map.put("isFee", isFee);
            }
        });
        // Parsed as a plain BaseBean, so the caller gets only what BaseBean holds and no
        // call-specific bean.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/watchNotice", BaseBean.class, map, callBack);
    }

    /** Rates an answer. */
    public void rating(Context context, final String userId, final String questionId, final String ratingType, final String score, CallBack<BaseBean> callBack) {
        // ratingType and score are both strings, so the caller formats a numeric score, and
        // nothing here checks its range.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("questionId", questionId);
                map.put("ratingType", ratingType);
                map.put("score", score);
            }
        });
        // As with watchNotice, the reply is a plain BaseBean.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/rating", BaseBean.class, map, callBack);
    }

    /** Asks a question (type "0" to an expert) or answers one: text, pictures, voice. */
    public void sendQuestionAnswer(Context context, final String chargeType, final String chargeAmount, final String content, final String expertId, final String imgList, final String questionId, final String type, final String userId, final String voiceUrl, final String orderNo, final String voiceDuration, CallBack<ReplyResultBean> callBack) {
        // All eleven fields are put on every call, whatever type says, so the method does no
        // filtering by type and a caller passes a value or null for each one.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeType", chargeType);
                map.put("chargeAmount", chargeAmount);
                map.put("content", content);
                map.put("expertId", expertId);
                // imgList is one String, so the caller joins several pictures into that single
                // string before the call.
                map.put("imgList", imgList);
                map.put("questionId", questionId);
                map.put("type", type);
                map.put("userId", userId);
                map.put("voiceUrl", voiceUrl);
                // orderNo is forwarded as is; it links this question to a payment only through the
                // value the caller supplies.
                map.put("orderNo", orderNo);
                // voiceDuration is text as well, with no unit conversion here.
                map.put("voiceDuration", voiceDuration);
            }
        });
        // The reply is parsed into ReplyResultBean rather than a plain BaseBean, unlike
        // watchNotice, rating and updateExpertInfo.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/sendQuestionAnswer", ReplyResultBean.class, map, callBack);
    }

    /** Changes the expert's introductions. */
    public void updateExpertInfo(Context context, final String detailIntro, final String expertId, final String intro, CallBack<BaseBean> callBack) {
        // detailIntro and intro are two separate texts, each put as given, so a caller changing
        // one still has to pass a value for the other.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("detailIntro", detailIntro);
                map.put("expertId", expertId);
                map.put("intro", intro);
            }
        });
        // Parsed as a plain BaseBean, as for rating and watchNotice.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/qaserver/updateExpertInfo", BaseBean.class, map, callBack);
    }
}
