/*
 * Contract for the short-audio requests. Each call returns nothing and reports through its typed
 * callback, such as ShortAudioListBean for the list and BaseBean for the dislike.
 */
package com.dravovel.xlyt.Api.shortAudio;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;

public interface ShortAudioDao {
    void getShortAudioList(Context context, String anchorId, String appUserId,
                           CallBack<ShortAudioListBean> callBack);

    void getShortAudioDetail(Context context, String id, CallBack<ShortAudioObj> callBack);

    void getShortAudioQuestion(Context context, String appUserId, String id,
                               CallBack<ShortAudioQuestionBean> callBack);

    /**
     * Submits one chosen option for one question of one short audio.
     */
    void getShortAudioAnswer(Context context, String appUserId, String choseOption,
                             String questionId, String shortAudioId, CallBack<ShortAudioAnswerBean> callBack);

    void unLikeShortAudio(Context context, String correlateId, CallBack<BaseBean> callBack);
}
