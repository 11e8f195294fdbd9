/*
 * Declares the topic and vote calls: fetch, create and remove a topic, create and remove a vote,
 * and cast a vote. Each takes a Context and reports through a raw CallBack.
 */
package com.dravovel.xlyt.Api.topic;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

/**
 * Topics and votes of a programme or live video.
 */
public interface TopicDao {
    /**
     * CallBack is raw, so the result type is fixed by the implementation, not by this interface.
     */
    void getTopic(Context mContext, String programId, String userId, String liveVideoId, CallBack callBack);

    void removeTopic(Context mContext, String programId, String anchorpersonId, String topicId, String columnId, String liveVideoId, String type, CallBack callBack);

    /**
     * imgList is a String, so the caller must encode an image list to text first.
     */
    void createTopic(Context mContext, String anchorpersonId, String anchorpersonName, String broadcastId, String columnId, String content, String cover, String imgList, String programId,
                     String liveVideoId, String title, String type, String periodTimes, CallBack callBack);

    void removeVote(Context mContext, String programId, String anchorpersonId, String columnId, String voteId, String liveVideoId, String type, CallBack callBack);

    void vote(Context mContext, String optionId, String userId, String voteId, CallBack callBack);

    /**
     * option is likewise a single String, so several vote options must be packed into it by the
     * caller.
     */
    void createVote(Context mContext, String anchorpersonId, String anchorpersonName, String broadcastId, String columnId, String imgList, String option, String programId,
                    String liveVideoId, String recommend, String title, String type, String periodTimes, CallBack callBack);
}
