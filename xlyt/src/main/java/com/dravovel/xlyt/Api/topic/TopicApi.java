/*
 * Wraps the /interactive endpoints for topics and votes: fetching topic info, creating and
 * removing topics, creating and removing votes, and casting a user's vote. Each method copies its
 * arguments into a form map through an anonymous HttpMap.Action and posts it through YRequest
 * together with a bean class for the reply. The callbacks are raw CallBack types, so only that
 * bean class decides how the reply is parsed. The create calls add a fixed appType field, and
 * getTopic adds a fixed version field.
 */
package com.dravovel.xlyt.Api.topic;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.topic.bean.SendTopicBean;
import com.dravovel.xlyt.Api.topic.bean.SendVoteBean;
import com.dravovel.xlyt.Api.topic.bean.TopicVoteBean;
import com.dravovel.xlyt.Api.topic.bean.VoteResultBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class TopicApi implements TopicDao {
    /**
     * Base address placed in front of every endpoint path in this class.
     */
    private static final String testUrl = HttpClentLinkNet.BaseAddr;

    @Override
    public void getTopic(Context mContext, final String programId, final String userId, final String liveVideoId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("programId", programId);

                // userId is optional: when it is null or zero-length the key is left out entirely.
                // programId and liveVideoId are put whatever their value.
                if (!TextUtils.isEmpty(userId))
                    map.put("userId", userId);
                map.put("liveVideoId", liveVideoId);

                // A constant version string that is sent on every topic query and does not come
                // from any argument.
                map.put("version", "3.4.6");
            }
        });

        YRequest.getInstance().post(mContext, testUrl + "/interactive/getTopicInfo", TopicVoteBean.class, params, callBack);
    }

    @Override
    public void removeTopic(Context mContext, final String programId, final String anchorpersonId, final String topicId, final String columnId, final String liveVideoId, final String type, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("topicId", topicId);
                map.put("columnId", columnId);
                map.put("liveVideoId", liveVideoId);
                map.put("type", type);
                map.put("programId", programId);
            }
        });

        YRequest.getInstance().post(mContext, testUrl + "/interactive/removeTopic", BaseBean.class, params, callBack);
    }

    @Override
    public void createTopic(Context mContext, final String anchorpersonId, final String anchorpersonName, final String broadcastId, final String columnId, final String content, final String cover, final String imgList, final String programId,
                            final String liveVideoId, final String title, final String type, final String periodTimes, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("anchorpersonName", anchorpersonName);
                // appType is a constant rather than a parameter, so every topic created here
                // carries the same value.
                map.put("appType", "FSYT");
                map.put("broadcastId", broadcastId);
                map.put("programId", programId);
                map.put("columnId", columnId);
                map.put("content", content);
                map.put("cover", cover);
                // cover and imgList each arrive as a single string, so any joining of several
                // images must be done by the caller before this call.
                map.put("imgList", imgList);
                map.put("liveVideoId", liveVideoId);
                map.put("title", title);
                map.put("type", type);
                map.put("periodTimes", periodTimes);
            }
        });

        // The reply is parsed as SendTopicBean and delivered to the raw callback.
        YRequest.getInstance().post(mContext, testUrl + "/interactive/createTopic", SendTopicBean.class, params, callBack);
    }

    @Override
    public void removeVote(Context mContext, final String programId, final String anchorpersonId, final String columnId, final String voteId, final String liveVideoId, final String type, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("voteId", voteId);
                map.put("columnId", columnId);
                map.put("liveVideoId", liveVideoId);
                map.put("type", type);
                map.put("programId", programId);
            }
        });

        YRequest.getInstance().post(mContext, testUrl + "/interactive/removeVote", BaseBean.class, params, callBack);
    }

    @Override
    public void vote(Context mContext, final String optionId, final String userId, final String voteId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("optionId", optionId);
                // Unlike getTopic, this puts userId without any emptiness check.
                map.put("userId", userId);
                map.put("voteId", voteId);
            }
        });

        YRequest.getInstance().post(mContext, testUrl + "/interactive/userVote", VoteResultBean.class, params, callBack);
    }


    @Override
    public void createVote(Context mContext, final String anchorpersonId, final String anchorpersonName, final String broadcastId, final String columnId, final String imgList, final String option, final String programId,
                           final String liveVideoId, final String recommend, final String title, final String type, final String periodTimes, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("anchorpersonName", anchorpersonName);
                // As in createTopic, appType is fixed here and not taken from the caller.
                map.put("appType", "FSYT");
                map.put("broadcastId", broadcastId);
                map.put("columnId", columnId);
                map.put("imgList", imgList);
                map.put("option", option);
                map.put("imgList", imgList);
                map.put("programId", programId);
                map.put("liveVideoId", liveVideoId);
                map.put("recommend", recommend);
                map.put("title", title);
                map.put("type", type);
                map.put("periodTimes", periodTimes);
            }
        });

        // The reply is parsed as SendVoteBean.
        YRequest.getInstance().post(mContext, testUrl + "/interactive/createVote", SendVoteBean.class, params, callBack);
    }
}
