/*
 * Wraps the live-interactive endpoints of the backend, one method per call. Each method builds a
 * URL from a base address and hands it to the YRequest singleton along with a parameter map. The
 * two index lookups issue GET requests with their arguments in the query string. The other calls
 * issue POST requests whose fields are put into the map through an HttpMap.Action callback. Calls
 * that take a Context and a CallBack also pass the bean class matching the callback's type. record
 * and noticeIMComments use the two-argument post, so nothing is handed back to the caller. Besides
 * its arguments, the class reads shared static state from Constants (the login flag, the user
 * model, MAC and IP) and the app version name from CntCenteApp.
 */
package com.dravovel.xlyt.Api.live;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.live.mode.ColumnAnchorInfo;
import com.dravovel.xlyt.Api.live.mode.ColumnContentBean;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.live.mode.ColumnResourceBean;
import com.dravovel.xlyt.Api.live.mode.ColumnResourceListBean;
import com.dravovel.xlyt.Api.live.mode.ColumnTopicBean;
import com.dravovel.xlyt.Api.live.mode.ColumnVoteBean;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.Api.live.mode.LiveListenTimeBean;
import com.dravovel.xlyt.Api.live.mode.ProgramColumnInfo;
import com.dravovel.xlyt.Api.live.mode.WelfareResultBean;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.homepage.CntCenteApp;

import java.util.HashMap;

/**
 * 直播互動
 */

public class LiveInteractiveApi implements LiveInteractiveDao {
    /**
     * Copied from HttpClentLinkNet.BaseAddr when the instance is created, and every endpoint path
     * below is appended to it. A later reassignment of BaseAddr does not reach an existing
     * instance.
     */
    private String baseUrl = HttpClentLinkNet.BaseAddr;

    @Override
    public void getLiveInteractive(Context context, CallBack<LiveInteractiveBean> callBack) {
        // The signed-in user's id is used only when a user model exists and the login flag is also
        // set; otherwise the device MAC is sent instead. For example, isLogin true with userMode
        // null still sends Constants.MAC.
        final String userId = Constants.userMode != null && Constants.isLogin ? Constants.userMode.getId() : Constants.MAC;
        String version = "3.4.6";
        // Arguments are joined into the query string by plain concatenation, so the map from
        // HttpMap.getMap() gets no endpoint-specific entries here. With userId "u1" the URL ends
        // in /liveInteractive/index?userId=u1&version=3.4.6.
        String url = baseUrl + "/liveInteractive/index" + "?userId=" + userId + "&version=" + version;
        HashMap<String, String> hashMap = HttpMap.getMap();
        YRequest.getInstance().get(context, url, LiveInteractiveBean.class, hashMap, callBack);
    }

    /**
     * 根据节目id分类查询直播互动信息
     *
     * @param categoryId
     * @param categoryType
     */
    @Override
    public void getLiveInteractiveX(Context context, final String categoryId, int categoryType, CallBack<LiveInteractiveBean> callBack) {
        // Same index endpoint as getLiveInteractive, but selected by category instead of by user.
        // categoryType becomes its decimal string, so 2 is sent as "&categoryType=2".
        String url = baseUrl + "/liveInteractive/index" + "?categoryId=" + categoryId + "&categoryType="+ String.valueOf(categoryType) + "&version=3.4.6";
        HashMap<String, String> hashMap = HttpMap.getMap();
        YRequest.getInstance().get(context, url, LiveInteractiveBean.class, hashMap, callBack);
    }

    /**
     * 获取直播互动信息
     *
     * @param columnId
     * @param programId
     * @param status
     * @param userId
     * @param callBack
     */
    @Override
    public void getProgramColumnInfo(Context context, final String columnId, final String programId, final String status, final String userId, CallBack<ProgramColumnInfo> callBack) {
        String url = baseUrl + "/liveInteractive/getProgramColumnInfo";
        // The anonymous Action receives the parameter map and fills it. The captured arguments are
        // declared final so the inner class can read them.
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("columnId", columnId);
                params.put("programId", programId);
                params.put("status", status);
                params.put("userId", userId);
            }
        });
        // callBack is typed to ProgramColumnInfo, matching the class passed here, so the two must
        // be changed together.
        YRequest.getInstance().post(context, url, ProgramColumnInfo.class, hashMap, callBack);
    }

    /**
     * 查询当前直播栏目对应的主播信息
     *
     * @param columnId
     * @param userId
     * @param callBack
     */
    @Override
    public void getColumnAnchorInfo(Context context, final String columnId, final String userId, CallBack<ColumnAnchorInfo> callBack) {
        String url = baseUrl + "/liveInteractive/getColumnAnchorInfo";
        // Only the column id and user id are sent to look up the anchor of the current column.
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("columnId", columnId);
                params.put("userId", userId);
            }
        });
        YRequest.getInstance().post(context, url, ColumnAnchorInfo.class, hashMap, callBack);
    }

    /**
     * 获取直播首页中的资源数据
     *
     * @param broadcastId
     * @param columnId
     * @param programId
     * @param userId
     * @param status
     * @param type
     * @param callBack
     */
    @Override
    public void getColumnResource(Context context, final String broadcastId, final String columnId, final String programId, final String userId, final String status, final String type, CallBack<ColumnResourceBean> callBack) {
        // Unlike getColumnResourceList, this call also sends type. The reply groups welfare,
        // campaign, shopping, topic, vote, red gift bag and advert data in one ColumnResourceBean.
        String url = baseUrl + "/liveInteractive/getColumnResource";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("broadcastId", broadcastId);
                params.put("columnId", columnId);
                params.put("programId", programId);
                params.put("userId", userId);
                params.put("status", status);
                params.put("type", type);

            }
        });
        YRequest.getInstance().post(context, url, ColumnResourceBean.class, hashMap, callBack);
    }

    @Override
    public void getColumnHistory(Context context, final String columnId, CallBack<ColumnHistoryBean> callBack) {
        // The history lookup needs only the column id.
        String url = baseUrl + "/liveInteractive/columnProgram/history";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("columnId", columnId);
            }
        });
        YRequest.getInstance().post(context, url, ColumnHistoryBean.class, hashMap, callBack);
    }

    @Override
    public void robWelfare(Context context, final String anchorId, final String userId, final String userNickName, final String userPhone, final String welfareId, CallBack<WelfareResultBean> callBack) {
        // Sends the user's nickname and phone alongside the anchor, user and welfare ids. The
        // outcome is typed as WelfareResultBean.
        String url = baseUrl + "/liveInteractive/robWelfare";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("anchorId", anchorId);
                params.put("userId", userId);
                params.put("userNickName", userNickName);
                params.put("userPhone", userPhone);
                params.put("welfareId", welfareId);
            }
        });
        YRequest.getInstance().post(context, url, WelfareResultBean.class, hashMap, callBack);
    }

    @Override
    public void getColumnContent(Context context, final String columnId, final String programId, CallBack<ColumnContentBean> callBack) {
        // Content is looked up by the pair of column and program ids.
        String url = baseUrl + "/liveInteractive/getColumnContent";

        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("columnId", columnId);
                params.put("programId", programId);
            }
        });
        YRequest.getInstance().post(context, url, ColumnContentBean.class, hashMap, callBack);
    }

    @Override
    public void getVoteInfo(Context context, final String voteId, final String userId, CallBack<ColumnVoteBean> callBack) {
        // Vote details are fetched per user as well as per vote.
        String url = baseUrl + "/liveInteractive/getVoteInfo";

        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("voteId", voteId);
                params.put("userId", userId);
            }
        });
        YRequest.getInstance().post(context, url, ColumnVoteBean.class, hashMap, callBack);
    }

    @Override
    public void getTopicInfo(Context context, final String topicId, final String userId, CallBack<ColumnTopicBean> callBack) {
        // Follows the same shape as getVoteInfo but keyed by topicId and typed as ColumnTopicBean.
        String url = baseUrl + "/liveInteractive/getTopicInfo";

        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("topicId", topicId);
                params.put("userId", userId);
            }
        });
        YRequest.getInstance().post(context, url, ColumnTopicBean.class, hashMap, callBack);
    }
    /**
     * 记录轨迹
     */

    @Override
    public void record(final String appUserId, final String columnId, final String programId, final String resourceId, final int resourcetype) {
        // Takes no Context or CallBack, and the request goes through the two-argument post, so no
        // result is returned to the caller.
        String url = baseUrl + "/liveInteractive/record";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appUserId", appUserId);
                params.put("columnId", columnId);
                params.put("programId", programId);
                params.put("resourceId", resourceId);
                // The int resource type is sent as its decimal string under the lowercase key
                // resourcetype.
                params.put("resourcetype", String.valueOf(resourcetype));
                // Each trail record carries client metadata: the app version name, the value held
                // in Constants.IP, and a fixed uploadType of "1". uploadListenTime sends the same
                // three fields.
                params.put("softVersion", CntCenteApp.getAppVersionName());
                params.put("uploadIp", Constants.IP);
                params.put("uploadType", "1");
            }
        });
        YRequest.getInstance().post(url, hashMap);
    }

    @Override
    public void uploadListenTime(Context context,final String appUserId,final String columnId,final String listenTime,final String programId,final String recordId, CallBack<LiveListenTimeBean> callBack) {
        String url = baseUrl + "/liveInteractive/uploadListentime";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appUserId", appUserId);
                params.put("columnId", columnId);
                params.put("programId", programId);
                params.put("recordId", recordId);
                params.put("listenTime", listenTime);
                params.put("softVersion", CntCenteApp.getAppVersionName());
                params.put("uploadIp", Constants.IP);
                params.put("uploadType", "1");
            }
        });
        YRequest.getInstance().post(context, url, LiveListenTimeBean.class, hashMap, callBack);

    }
    /**
     * 获取im聊天的提醒
     */

    @Override
    public void noticeIMComments(final String id,final String  roomId,final  String imUserId,final String msgTimetag) {
        // Posts to the /interactive path rather than /liveInteractive. Like record, it takes no
        // Context or CallBack.
        String url = baseUrl + "/interactive/iMcommentsNotice";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("imUserId", imUserId);
                params.put("id", id);
                params.put("msgTimetag", msgTimetag);
                params.put("roomId", roomId);
            }
        });
        YRequest.getInstance().post(url, hashMap);
    }

    @Override
    public void getColumnResourceList(Context context,final String broadcastId,final String columnId,final String programId,final String userId,final String status, CallBack<ColumnResourceListBean> callBack) {
        // Sends the same fields as getColumnResource minus type. The reply is a flat list of
        // resources in ColumnResourceListBean.
        String url = baseUrl + "/liveInteractive/getColumnResourceList";
        HashMap<String, String> hashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("broadcastId", broadcastId);
                params.put("columnId", columnId);
                params.put("programId", programId);
                params.put("userId", userId);
                params.put("status", status);


            }
        });
        YRequest.getInstance().post(context, url, ColumnResourceListBean.class, hashMap, callBack);

    }
}
