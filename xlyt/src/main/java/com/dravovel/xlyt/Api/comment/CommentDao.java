package com.dravovel.xlyt.Api.comment;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

/**
 * 评论相关接口
 * 
 */
public interface CommentDao {

	/**
	 * 获取评论列表
	 * 
	 * @param correlateId
	 * @param fId
	 * @param lastId
	 * @param lastReplyTime
	 * @param type
	 * @param userId
	 * @param callBack
	 */
	public void getCommentList(Context context, String correlateId, String fId, String lastId, String lastReplyTime, String type, String userId, CallBack callBack);


	/**
	 * 获取留言
	 * @param context
	 * @param anchorId
	 * @param contentType
	 * @param correlateId
	 * @param fId
	 * @param lastId
	 * @param lastReplyTime
	 * @param type
	 * @param userId
	 * @param callBack
	 */
	public void getSpecialCommentList(Context context, String anchorId, String contentType, String correlateId, String fId, String lastId, String lastReplyTime, String type, String userId, CallBack callBack);

	/**
	 * 删除一级评论/二级评论接口
	 * 
	 * @param replyId
	 * @param replyLevel
	 * @param type
	 * @param userId
	 */
	public void removeReply(Context context, String replyId, String replyLevel, String userId, String type, CallBack callBack);

	/**
	 * 获取二级评论列表
	 * 
	 * @param id
	 * @param type
	 * @param userId
	 * @param callBack
	 */
	public void getSecondCommentList(Context context, String id, String type, String userId, String fId, CallBack callBack);

	/**
	 * 发表点赞
	 * 
	 * @param correlateId
	 * @param type
	 * @param callBack
	 */
	void sendPraise(Context context, String correlateId, String type, String providerCode, String pId, CallBack callBack);

	/**
	 * 发表评论 直播中性化发表评论以及评论回复方式
	 */
	void sendComment(Context context, String anchorId, String contentType, String content, String correlateId, String imgList, String replyCommentId, String replyUserId,
					 String replyUserName, String songName, String supplierId, String type, String beReplyCommentId,
					 String voice, String voiceContent, String voiceDuration, String pId, CallBack<SendCommentBean> callBack);
	
	/**
	 * 主播配置用户评论的置顶
	 * 
	 * @param anchorId 主播id
	 * @param commentId 留言id
	 * @param commentType 留言类型(0:旧的弹幕留言1:新的留言)
	 * @param type 是否置顶(0:不置顶,1:置顶)
	 * @param callBack
	 */
	void configCommentTop(Context context, String anchorId, String commentId, String commentType, String type, CallBack callBack);

	/**
	 * 查询是否已经点赞
	 * */
	void getIsPraise(Context context, String commentReplyId, String providerCode, String type, CallBack callBack);
}
