/*
 * Builds and posts HTTP form requests for short-audio comments: listing first- and second-level
 * comments, sending comments and replies, removing replies, praising, checking praise state and
 * pinning comments. Each method fills a parameter map through an anonymous HttpMap.Action given to
 * HttpMap.getMap. It then posts that map through the YRequest singleton to a path under
 * HttpClentLinkNet.BaseAddr, naming the bean class expected for the response and passing on the
 * caller's CallBack. Several parameters come from global state in UserInfo and Constants rather
 * than from arguments, so that state must be set before the calls that read it. The class keeps no
 * state of its own, so each call stands alone.
 */
package com.dravovel.xlyt.Api.shortAudio;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.util.HashMap;

/**
 * Comment, reply and praise requests for short audio. testUrl is simply BaseAddr.
 */
public class ShortAudioCommentApi implements ShortAudioCommentDao {

    /**
     * As a static final field, this is copied from BaseAddr once, when the class is initialised.
     * Every path below is appended to it with a leading slash.
     */
    private static final String testUrl = HttpClentLinkNet.BaseAddr;
    /**
     * Reply levels for removeReply. The PRAISE_ values are type codes for sendPraise and
     * getIsPraise.
     */
    public static final String REPLY_LEVEL_FIRST = "1";
    public static final String REPLY_LEVEL_SECOND = "2";
    public static final String PRAISE_LIVE = "1";
    public static final String PRAISE_TOPIC = "2";
    public static final String PRAISE_DYNAMIC = "3";
    /**
     * These values are strings, so they go into a request's "type" parameter exactly as written,
     * for example "35" for a second-level comment.
     */
    public static final String PRAISE_COMMENT = "0";
    public static final String PRAISE_COMMENT_SECOND = "35";
    public static final String PRAISE_BROKE_NEWS = "7";

    @Override
    public void getCommentList(Context context, final String correlateId, final String lastId,
                               final String type, final String userId, CallBack callBack) {

        // The arguments are declared final so the anonymous Action can capture them. Each call
        // builds a fresh map, so no parameters carry over between requests.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // isAnchorperson comes from the current user, not from the userId argument.
                map.put("isAnchorperson", UserInfo.isAnchorPerson());
                map.put("correlateId", correlateId);
                map.put("lastId", lastId);
                map.put("type", type);
                map.put("userId", userId);
                // The version is always "3.4.6".
                map.put("version", "3.4.6");
            }
        });
        // First-level comments for correlateId come back as ShortAudioCommentBean. lastId, type
        // and userId are forwarded unchanged, so any paging rule lives on the server.
        YRequest.getInstance().post(context, testUrl + "/shortAudio/commentMultiMediaListOne", ShortAudioCommentBean.class, map, callBack);

    }

    @Override
    public void removeReply(Context context, final String replyId, final String replyLevel, final String userId, final String type, CallBack callBack) {

        // All four arguments are forwarded unchanged. replyLevel is expected to be
        // REPLY_LEVEL_FIRST or REPLY_LEVEL_SECOND.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("replyId", replyId);
                map.put("replyLevel", replyLevel);
                map.put("userId", userId);
                map.put("type", type);
            }
        });
        // Only success or failure matters here, so the response is read as a plain BaseBean.
        YRequest.getInstance().post(context, testUrl + "/interactive/removeReply", BaseBean.class, map, callBack);
    }

    @Override
    public void getSecondCommentList(Context context, final String replyCommentId, final String correlateId, final String userId, final String isAnchorperson, final String lastId, final String type, CallBack callBack) {
        // Unlike getCommentList, this takes isAnchorperson from the caller and sends no version
        // parameter.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("replyCommentId", replyCommentId);
                map.put("correlateId", correlateId);
                map.put("userId", userId);
                map.put("isAnchorperson", isAnchorperson);
                map.put("lastId", lastId);
                map.put("type", type);
            }
        });
        // replyCommentId selects the first-level comment whose replies are listed. The result is a
        // ShortAudioSecondCommentBean.
        YRequest.getInstance().post(context, testUrl + "/shortAudio/commentMultiMediaListTwo",
                ShortAudioSecondCommentBean.class, map, callBack);
    }

    @Override
    public void sendPraise(Context context, final String correlateId, final String type, final String providerCode, final String pId, CallBack callBack) {

        // The userId comes from UserInfo.getUser() rather than from an argument, so getUser() must
        // not return null here, or getId() throws a NullPointerException.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The logged-in user's id; while logged out, the guest's device id.
                map.put("userId", UserInfo.getUser().getId());
                map.put("correlateId", correlateId);
                map.put("type", type);
                map.put("providerCode", providerCode);
                map.put("pId", pId);

            }

        });
        YRequest.getInstance().post(context, testUrl + "/interactive/praise", PraiseBean.class, map, callBack);

    }

    /**
     *发布、回复评论接口
     */
    @Override
    public void sendComment(Context context, final String anchorId, final String contentType,
                            final String content, final String correlateId,
                            final String imgList, final String replyCommentId,
                            final String replyUserId, final String replyUserName,
                            final String songName, final String supplierId, final String type, final String beReplyCommentId, final String voice, final String voiceContent,
                            final String voiceDuration,final String pId,
                            CallBack<SendCommentBean> callBack) {
        // Of the seventeen data arguments, all but type are forwarded unchanged. Sender identity
        // is filled from UserInfo and Constants instead.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {

            @Override
            public void addParams(HashMap<String, String> map) {
                // appType and sysCode are both fixed at "FSYT".
                map.put("appType", "FSYT");
                map.put("anchorId", anchorId);
                map.put("contentType", contentType);
                map.put("content", content);
                map.put("correlateId", correlateId);
                // discussantId is the anchorperson user id from UserInfo, and discussantName is
                // the current user's nickname.
                map.put("discussantId", UserInfo.getAnchorpersonUserId());
                // This reads getUser() without a null check, so a user object must exist before
                // sendComment is called.
                map.put("discussantName", UserInfo.getUser().getNickName());
                map.put("imgList", imgList);
                //当前用户角色 + 被回复用户类型
                map.put("isAnchorperson", String.valueOf(Constants.userMode.getRole()) + Constants.replyedUserIsAnchor);
                map.put("replyCommentId", replyCommentId);
                map.put("replyUserId", replyUserId);
                map.put("replyUserName", replyUserName);
                map.put("songName", songName);
                map.put("supplierId", supplierId);
                // The type sent is always 34, and the type argument is ignored.
                map.put("type", String.valueOf(34));
                map.put("beReplyCommentId", beReplyCommentId);
                map.put("sysCode", "FSYT");
                map.put("voice", voice);
                map.put("voiceContent", voiceContent);
                map.put("voiceDuration", voiceDuration);
                map.put("pId", pId);
            }
        });
        // This is the only method with a typed CallBack, and its SendCommentBean matches the bean
        // class named in the request.
        YRequest.getInstance().post(context, testUrl + "/interactive/commentsMultiMediaReply",
                SendCommentBean.class, map, callBack);
    }

    /***
     * 评论置顶 / 取消置顶 接口
     * @param mContext
     * @param callBack
     */
    @Override
    public void configCommentTop(Context mContext, final String anchorId, final String commentId,
                                 final String commentType, final String type, CallBack callBack) {
        // All four arguments are forwarded unchanged. The server uses type to choose between
        // pinning and unpinning.
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("commentId", commentId);
                map.put("commentType", commentType);
                map.put("type", type);
            }
        });
        // Unlike the other methods, this builds the URL from BaseAddr directly, which is the same
        // value as testUrl.
        String url = HttpClentLinkNet.BaseAddr +"/interactive/configCommentTop";
        YRequest.getInstance().post(mContext, url, BaseBean.class, map, callBack);
    }

    /***
     * 获取点赞状态
     * @param mContext
     * @param commentReplyId
     * @param providerCode
     * @param type
     */
    @Override
    public void getIsPraise(Context mContext, final String commentReplyId, final String providerCode, final String type, CallBack callBack) {


        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // code is sent only for a logged-in user. Anonymous requests leave it out
                // entirely.
                if (Constants.isLogin && Constants.userMode != null) {
                    map.put("code", Constants.userMode.getId());
                }
                map.put("commentReplyId", commentReplyId);
                map.put("providerCode", providerCode);
                map.put("type", type);
            }

        });
        // This endpoint sits under /commentary rather than /interactive. Its response is read as
        // the same PraiseBean that sendPraise uses.
        String url = HttpClentLinkNet.BaseAddr + "/commentary/vsPraise";
        YRequest.getInstance().post(mContext, url, PraiseBean.class, map, callBack);
    }
}
