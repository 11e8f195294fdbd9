/*
 * Sends the comment and praise requests to the interactive and commentary endpoints. Each method
 * puts its arguments into a string map and posts it with YRequest, naming the bean class the reply
 * is parsed into and passing the caller's callback through. getSecondCommentList, sendPraise,
 * sendComment, configCommentTop and getIsPraise fill the map through HttpMap.getMap and an Action.
 * getCommentList, getSpecialCommentList and removeReply start from a fresh HashMap instead. Some
 * keys come from shared login state in UserInfo and Constants rather than from the arguments.
 */
package com.dravovel.xlyt.Api.comment;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

/**
 * 评论相关接口实现
 * 
 */
public class CommentApi implements CommentDao {

	/**
	 * Copied from BaseAddr once, when this class is initialized; configCommentTop and getIsPraise
	 * read BaseAddr at each call instead, so the two differ only if BaseAddr changes afterwards.
	 */
	private final static String testUrl = HttpClentLinkNet.BaseAddr;

	// 一级评论类型
	public static final String REPLY_LEVEL_FIRST = "1";

	// 二级评论类型
	public static final String REPLY_LEVEL_SECOND = "2";

	// 评论点赞
	public static final String PRAISE_COMMENT = "0";

	// 直播点赞
	public static final String PRAISE_LIVE = "1";

	// 话题点赞
	public static final String PRAISE_TOPIC = "2";

	// 动态点赞
	public static final String PRAISE_DYNAMIC = "3";

	// 爆料点赞
	public static final String PRAISE_BROKE_NEWS = "7";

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
	@Override
	public void getCommentList(Context context, String correlateId, String fId, String lastId, String lastReplyTime, String type, String userId, CallBack callBack) {
		// Starts from an empty map rather than HttpMap.getMap, so whatever that helper adds is not
		// part of this request; a null argument is stored as a null value, since HashMap allows
		// it.
		HashMap<String, String> map = new HashMap<>();
		map.put("isAnchorperson", UserInfo.isAnchorPerson());
		map.put("correlateId", correlateId);
		map.put("fId", fId);
		map.put("lastId", lastId);
		map.put("lastReplyTime", lastReplyTime);
		map.put("type", type);
		map.put("userId", userId);
		// The version parameter is a fixed literal, sent the same on every call regardless of the
		// caller.
		map.put("version", "3.4.6");
		YRequest.getInstance().post(context, testUrl + "/interactive/commentMultiMediaList", CommentBean.class, map, callBack);
	}

	@Override
	public void getSpecialCommentList(Context context,String anchorId, String contentType, String correlateId, String fId, String lastId, String lastReplyTime, String type, String userId, CallBack callBack) {
		// Posts to the same endpoint and parses into the same CommentBean as getCommentList; the
		// only extra keys are anchorId and contentType.
		HashMap<String, String> map = new HashMap<>();
		map.put("anchorId", anchorId);
		map.put("contentType", contentType);
		map.put("isAnchorperson", UserInfo.isAnchorPerson());
		map.put("correlateId", correlateId);
		map.put("fId", fId);
		map.put("lastId", lastId);
		map.put("lastReplyTime", lastReplyTime);
		map.put("type", type);
		map.put("userId", userId);
		map.put("version", "3.4.6");
		YRequest.getInstance().post(context, testUrl + "/interactive/commentMultiMediaList", CommentBean.class, map, callBack);
	}

	/**
	 * 删除一级评论/二级评论接口
	 * 
	 * @param replyId
	 * @param replyLevel
	 * @param type
	 * @param userId
	 */
	@Override
	public void removeReply(Context context, String replyId, String replyLevel, String userId, String type, CallBack callBack) {
		HashMap<String, String> map = new HashMap<>();
		map.put("replyId", replyId);
		map.put("replyLevel", replyLevel);
		map.put("userId", userId);
		map.put("type", type);
		// The response is parsed only into BaseBean, so the callback receives just the fields
		// BaseBean defines.
		YRequest.getInstance().post(context, testUrl + "/interactive/removeReply", BaseBean.class, map, callBack);
	}

	/**
	 * 获取二级评论列表
	 * 
	 * @param id
	 * @param type
	 * @param userId
	 */
	@Override
	public void getSecondCommentList(Context context, final String id, final String type, final String userId,final String fId, CallBack callBack) {
		// The parameters are declared final so the anonymous Action can read them inside
		// addParams.
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("id", id);
				map.put("type", type);
				map.put("userId", userId);
				map.put("fId", fId);
			}
		});
		YRequest.getInstance().post(context, testUrl + "/interactive/secondComment_list", SecondCommentBean.class, map, callBack);
	}

	/**
	 * 发表点赞
	 * 
	 * @param correlateId
	 * @param type
	 */
	@Override
	public void sendPraise(Context context, final String correlateId, final String type,final String providerCode, final String pId,CallBack callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				// Reads the user id when the map is built (the device id while logged out).
				map.put("userId", UserInfo.getUser().getId());
				map.put("correlateId", correlateId);
				map.put("type", type);
				map.put("providerCode", providerCode);
				map.put("pId", pId);
			}
		});
		// The reply is parsed into PraiseBean, the same type getIsPraise uses for its answer.
		YRequest.getInstance().post(context, testUrl + "/interactive/praise", PraiseBean.class, map, callBack);
	}

	/**
	 * 发表评论 直播中性化发表评论以及评论回复方式
	 */
	@Override
	public void sendComment(Context context, final String anchorId, final String contentType, final String content,
							final String correlateId, final String imgList, final String replyCommentId,
							final String replyUserId, final String replyUserName, final String songName,
							final String supplierId, final String type, final String beReplyCommentId,
							final String voice, final String voiceContent, final String voiceDuration,final String pId,
							CallBack<SendCommentBean> callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				// appType here and sysCode below are both set to the same fixed literal on every
				// comment.
				map.put("appType", "FSYT");
				map.put("anchorId", anchorId);
				map.put("contentType", contentType);
				map.put("content", content);
				map.put("correlateId", correlateId);
				// The commenter's id and nickname come from UserInfo's current user, not from the
				// arguments, so the comment is attributed to whoever is logged in.
				map.put("discussantId", UserInfo.getAnchorpersonUserId());
				map.put("discussantName", UserInfo.getUser().getNickName());
				map.put("imgList", imgList);
				// Joins the current user's role and the replied-to-user flag as text; for example
				// role 1 with flag 0 gives "10", not a sum.
				map.put("isAnchorperson", String.valueOf(Constants.userMode.getRole()) + Constants.replyedUserIsAnchor);
				map.put("replyCommentId", replyCommentId);
				map.put("replyUserId", replyUserId);
				map.put("replyUserName", replyUserName);
				map.put("songName", songName);
				map.put("supplierId", supplierId);
				map.put("type", type);
				map.put("beReplyCommentId", beReplyCommentId);
				map.put("sysCode", "FSYT");
				map.put("voice", voice);
				map.put("voiceContent", voiceContent);
				map.put("voiceDuration", voiceDuration);
				map.put("pId", pId);
			}
		});
		// The callback is typed CallBack<SendCommentBean> to match the class the response is
		// parsed into.
		YRequest.getInstance().post(context, testUrl + "/interactive/commentsMultiMediaReply", SendCommentBean.class, map, callBack);
	}

	/**
	 * 主播配置用户评论的置顶
	 * 
	 * @param anchorId 主播id
	 * @param commentId 留言id
	 * @param commentType 留言类型(0:旧的弹幕留言1:新的留言)
	 * @param type 是否置顶(0:不置顶,1:置顶)
	 */
	@Override
	public void configCommentTop(Context context, final String anchorId, final String commentId, final String commentType, final String type, CallBack callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("anchorId", anchorId);
				map.put("commentId", commentId);
				map.put("commentType", commentType);
				map.put("type", type);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/interactive/configCommentTop";
		YRequest.getInstance().post(context, url, BaseBean.class, map, callBack);
	}

	@Override
	public void getIsPraise(Context context, final String commentReplyId, final String providerCode, final String type, CallBack callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				// code is added only when logged in with a user model present; otherwise the key
				// is left out of the map entirely.
				if (Constants.isLogin && Constants.userMode != null) {
					map.put("code", Constants.userMode.getId());
				}
				map.put("commentReplyId", commentReplyId);
				map.put("providerCode", providerCode);
				map.put("type", type);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/commentary/vsPraise";
		YRequest.getInstance().post(context, url, PraiseBean.class, map, callBack);
	}
}
