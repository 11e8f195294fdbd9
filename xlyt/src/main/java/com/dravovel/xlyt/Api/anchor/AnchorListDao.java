/*
 * Declares the anchor operations: reading an anchor's columns, programmes, dynamics and profile;
 * following or unfollowing an anchor, with isFocus choosing which; and paging through the anchors
 * a user follows. It also covers uploading a new background as a YFile, listing FM anchors by fid
 * and their types, and listing online broadcast anchors and their dynamics. Ids, flags and page
 * values all travel as strings. Three methods fix their reply type in the CallBack: AnchorBgBean,
 * FCAnchorListBean and FCAnchorTypeListBean. The rest take a raw CallBack, so their reply type is
 * set by the implementation.
 */
package com.dravovel.xlyt.Api.anchor;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.dravovel.xlyt.Api.anchor.bean.AnchorBgBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorListBean;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorTypeListBean;

public interface AnchorListDao {

    // 获取主播-专辑列表
    void getAnchorColumnInfo(Context ctx, String anchorId, CallBack callBack);

    // 获取主播节目列表
    void getAnchorProductList(Context ctx, String columnId, CallBack callBack);

    // 关注主播（取消关注）
    void followAnchor(Context ctx, String anchorId, String isFocus, String appUserId, CallBack callBack);

    // 我的关注列表（我关注的主播）
    void myFollowAnchor(Context ctx, String appUserId, String pageIndex, CallBack callBack);

    // 更改主播背景
    void changeAnchorBg(Context ctx, String anchorId, YFile file, CallBack<AnchorBgBean> callBack);

    // 主播动态列表
    void getAnchorDynamicList(Context ctx, String anchorId, String signal, String anchorIced, CallBack callBack);

    // 调频主播列表
    void getTurnHostList(Context ctx,String fid, CallBack<FCAnchorListBean> callBack);

    // 调频主播分类
    void getTurnHostTypeList(Context ctx, CallBack<FCAnchorTypeListBean> callBack);

    /**
     * 视听线上主播列表
     * @param ctx
     * @param signal
     * @param ifEnd
     * @param pageSize
     * @param callBack
     */
    void getBroadcastAnchor(Context ctx, String signal, String ifEnd, String pageSize, CallBack callBack);

    /**
     * 视听线上主播动态
     * @param ctx
     * @param channelId
     * @param broadcastAnchorId
     * @param signal
     * @param pageIndex
     * @param callBack
     */
    void getBroadcastAnchorDynamicList(Context ctx, String channelId, String broadcastAnchorId,
                                       String signal, String pageIndex, CallBack callBack);

    // 单个主播信息
    void getAnchorInfo(Context ctx, String appUserId, String isAnchorperson, String anchorId, CallBack callBack);

}
