/*
 * Sends the short-audio requests: the list for an anchor, the detail, the quiz question, the
 * answer submission and a dislike record. Each method fills a parameter map through an
 * HttpMap.Action and posts it to a path under the base address, and the parsed bean goes to the
 * caller's callback. The detail and dislike calls read the current user from shared static state
 * rather than taking it as an argument.
 */
package com.dravovel.xlyt.Api.shortAudio;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

public class ShortAudioApi implements ShortAudioDao {

    @Override
    public void getShortAudioList(final Context context, final String anchorId, final String appUserId, CallBack<ShortAudioListBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("appUserId", appUserId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/shortAudio/shortAudioList",
                ShortAudioListBean.class, map, callBack);
    }

    @Override
    public void getShortAudioDetail(Context context, final String id, CallBack<ShortAudioObj> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                // The user id comes from UserInfo at the moment the map is filled, not from a
                // parameter, so this call relies on UserInfo.getUser() returning a user.
                map.put("appUserId", UserInfo.getUser().getId());
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/shortAudio/shortAudioInfo",
                ShortAudioObj.class, map, callBack);
    }

    @Override
    public void getShortAudioQuestion(Context context, final String appUserId, final String id, CallBack<ShortAudioQuestionBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("id", id);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/shortAudio/questionInfo",
                ShortAudioQuestionBean.class, map, callBack);
    }

    @Override
    public void getShortAudioAnswer(Context context, final String appUserId,
                                    final String choseOption, final String questionId, final String shortAudioId, CallBack<ShortAudioAnswerBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("choseOption", choseOption);
                map.put("questionId", questionId);
                // Four fields identify the answer: who answers, which option, which question and
                // which short audio. All four are sent as given.
                map.put("shortAudioId", shortAudioId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/shortAudio/updateQuestion",
                ShortAudioAnswerBean.class, map, callBack);
    }

    @Override
    public void unLikeShortAudio(Context context, final String correlateId, CallBack<BaseBean> callBack) {
        // Dislikes go to the general user-record endpoint, tagged with the FACE action type and
        // the SHORTAUDIO object type.
        final String url = HttpClentLinkNet.BaseAddr + "/appUser/record";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("actionType", AppUserRecord.ActionType.FACE.toString());
                // areaType and parentId are sent as empty strings, and recourceType and systemCode
                // as fixed values.
                map.put("areaType", "");
                map.put("correlateId", correlateId);
                map.put("parentId", "");
                map.put("recourceType", "1");
                map.put("systemCode", "13010");
                map.put("type", AppUserRecord.ObjType.SHORTAUDIO.toString());
                // A logged-in user with a loaded user model is identified by its id. In every
                // other case, including logged in with no model, the device MAC from Constants is
                // sent instead.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("appUserId",
                            Constants.userMode.getId());
                } else {
                    map.put("appUserId", Constants.MAC);
                }
            }
        });
        // The context is taken from the callback, not from the context argument, so the callback
        // must carry one.
        YRequest.getInstance().post(callBack.getContext(), url, BaseBean.class, map, callBack);
    }
}
