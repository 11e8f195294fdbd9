package com.dravovel.xlyt.Api.shortAudio;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.comment.SendCommentBean;

/**
 * Comment-related requests for short audio. Callbacks are untyped except for sendComment.
 */
public interface ShortAudioCommentDao {
    /***
     * 获取评论列表
     * @param context
     * @param correlateId
     * @param lastId
     * @param type
     * @param userId
     * @param callBack
     */
    void getCommentList(Context context, String correlateId, String lastId, String type,
                        String userId, CallBack callBack);

    /**
     * replyLevel takes the REPLY_LEVEL_FIRST or REPLY_LEVEL_SECOND constants from
     * ShortAudioCommentApi.
     */
    void removeReply(Context context, String replyId, String replyLevel, String userId,
                     String type, CallBack callBack);

    /***
     * 获取二级评论列表详情
     */
    void getSecondCommentList(Context context, String replyCommentId, String correlateId,
                              String userId, String isAnchorperson, String lastId, String type, CallBack callBack);

    /***
     * 发布或者回复评论接口
     * @param context
     * @param anchorId
     * @param contentType
     * @param content
     * @param correlateId
     * @param imgList
     * @param replyCommentId
     * @param replyUserId
     * @param replyUserName
     * @param songName
     * @param supplierId
     * @param type
     * @param callBack
     */
    void sendComment(Context context, String anchorId, String contentType, String content,
                     String correlateId, String imgList, String replyCommentId,
                     String replyUserId, String replyUserName, String songName,
                     String supplierId, String type,String beReplyId, String voice, String voiceContent, String voiceDuration, String pId, CallBack<SendCommentBean> callBack);

    /**
     * 点赞
     * @param context
     * @param correlateId
     * 评论或者回复 ID
     * @param type
     * @param providerCode
     * @param callBack
     */

    void sendPraise(Context context, String correlateId, String type, String providerCode, String pId, CallBack callBack);

    /***
     * 评论置顶/取消置顶接口
     * @param mContext
     * @param callBack
     */
    void configCommentTop(Context mContext, String anchorId, String commentId, String commentType, String type, CallBack callBack);

    /***
     * 获取点赞状态
     * @param mContext
     * @param commentReplyId
     * @param providerCode
     * @param type
     */
    void getIsPraise(Context mContext, String commentReplyId, String providerCode, String type, CallBack callBack);
}
