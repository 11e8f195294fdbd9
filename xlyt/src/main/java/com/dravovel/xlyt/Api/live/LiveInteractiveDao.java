/*
 * Declares the live-interactive calls that LiveInteractiveApi implements, so callers can depend on
 * this interface. Each method's result bean is fixed by its CallBack type parameter. record and
 * noticeIMComments take neither a Context nor a CallBack.
 */
package com.dravovel.xlyt.Api.live;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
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

public interface LiveInteractiveDao {
    void getLiveInteractive(Context context, CallBack<LiveInteractiveBean> callBack);

    void getLiveInteractiveX(Context context, String categoryId, int categoryType,CallBack<LiveInteractiveBean> callBack);

    void getProgramColumnInfo(Context context, String columnId, String programId, String status, String userId, CallBack<ProgramColumnInfo> callBack);

    void getColumnAnchorInfo(Context context, String columnId, String userId, CallBack<ColumnAnchorInfo> callBack);

    /**
     * The last string is named intype here but type in the implementation. Java matches arguments
     * by position, so whatever is passed in this slot is sent under the key type.
     */
    void getColumnResource(Context context, String broadcastId, String columnId, String programId, String userId, String status, String intype, CallBack<ColumnResourceBean> callBack);

    /**
     * Takes the same leading arguments as getColumnResource but without the type string, so calls
     * to the two cannot be swapped by simply dropping an argument.
     */
    void getColumnResourceList(Context context, String broadcastId, String columnId, String programId, String userId, String status, CallBack<ColumnResourceListBean> callBack);

    void getColumnHistory(Context context, String columnId, CallBack<ColumnHistoryBean> callBack);

    void robWelfare(Context context, String anchorId, String userId, String userNickName, String userPhone, String welfareId, CallBack<WelfareResultBean> callBack);

    void getColumnContent(Context context, String columnId, String programId, CallBack<ColumnContentBean> callBack);

    void getVoteInfo(Context context, String voteId, String userId, CallBack<ColumnVoteBean> callBack);

    void getTopicInfo(Context context, String topicId, String userId, CallBack<ColumnTopicBean> callBack);

    /**
     * ProgramId is capitalised only here; the implementation's programId sits in the same
     * position.
     */
    void record(String appUserId, String columnId, String ProgramId, String resourceId, int resourcetype);

    /**
     * listenTime sits between columnId and programId. Swapping these positional strings still
     * compiles but sends values under the wrong keys.
     */
    void uploadListenTime(Context context, String appUserId, String columnId, String listenTime, String programId, String recordId, CallBack<LiveListenTimeBean> callBack);

    /**
     * All four arguments are Strings, so the compiler cannot catch a mix-up in their order.
     */
    void noticeIMComments(String id, String roomId, String imUserId, String msgTimetag);
}
