/*
 * Routes a tapped search result to the screen for its resource type, either at once through an
 * Intent or after a network lookup. Types 3, 5, 6, 11 and 12 start an activity straight away. Type
 * 4 fetches song details, starts playback and then opens the song screen. Type 7 fetches the
 * column's program history, picks one program, and writes it into the static Constants.curEntity
 * and related Constants fields. It then opens a play or chat-room screen and drives the shared
 * MyPlayer. Every click is first tracked, which casts the context to Activity, so callers must
 * pass an Activity.
 */
package com.dravovel.xlyt.components.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.search.HotSearchBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ClickHotSearch {
    /**
     * 点击搜索结果
     *
     * @param hotSearchItem
     */
    public static void clickHotSearch(Context context, HotSearchBean.hotSearchItem hotSearchItem) {
        // The global tracker location is written before the type check, so it changes for every
        // clicked result, including types that match no branch below.
        TrackerPath.WHERE = 5;
        // The cast needs an Activity; any other Context throws ClassCastException here, before any
        // navigation happens.
        UploadUserAction.appTracker((Activity) context, hotSearchItem.getResourceName(), "搜索结果页", "-", "-", "-", "点击");
        // Dispatch is by resource type only; a type not listed here gets the tracking above and
        // nothing else.
        if (hotSearchItem.getResourceType() == 3) {
            /**
             * 此处需要获取专辑详情页所需参数
             */
            Intent i = Util.getAlbumIntent(context);
            // The album id goes under the "zjId" key together with a fixed provider code;
            // Util.getAlbumIntent chooses the target screen.
            i.putExtra("zjId", hotSearchItem.getResourceId());
            i.putExtra("providerCode", "13010");
            context.startActivity(i);

        } else if (hotSearchItem.getResourceType() == 4) {
            /**
             * 此处需要获取歌曲详情页所需参数
             */
            getSongInfo(context, hotSearchItem.getResourceId());

        } else if (hotSearchItem.getResourceType() == 5) {
            String linkUrl;
            // A missing server URL falls back to one built from BaseAddr and the id; for example,
            // id "42" gives BaseAddr + "/radio/coampaign_detail/42".
            if (TextUtils.isEmpty(hotSearchItem.getResourceUrl())) {
                linkUrl = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + hotSearchItem.getResourceId();
            } else {
                linkUrl = hotSearchItem.getResourceUrl();
            }
            Intent i = new Intent(context, EventWebActivity.class);
            i.putExtra("linkUrl", linkUrl);
            i.putExtra("title", hotSearchItem.getResourceName());
            i.putExtra("eventId", hotSearchItem.getResourceId());
            i.putExtra("imgUrl", hotSearchItem.getResourceLogo());
            context.startActivity(i);

        } else if (hotSearchItem.getResourceType() == 6) {
            String linkUrl;
            if (TextUtils.isEmpty(hotSearchItem.getResourceUrl())) {
                // Same fallback as the event branch, but with the news_detail path; for example,
                // id "42" gives BaseAddr + "/radio/news_detail/42".
                linkUrl = HttpClentLinkNet.BaseAddr + "/radio/news_detail/" + hotSearchItem.getResourceId();
            } else {
                linkUrl = hotSearchItem.getResourceUrl();
            }
            // A LOOK action is recorded for the image-text item before its page is opened.
            AppUserRecord.record(context, AppUserRecord.ActionType.LOOK, hotSearchItem.getResourceId(), "", AppUserRecord.ObjType.IMG_TEXT);
            Intent i = new Intent(context, ImgTextWebActivity.class);
            i.putExtra("linkUrl", linkUrl);
            i.putExtra("title", hotSearchItem.getResourceName());
            i.putExtra("correlateId", hotSearchItem.getResourceId());
            i.putExtra("imgUrl", hotSearchItem.getResourceLogo());
            context.startActivity(i);
        } else if (hotSearchItem.getResourceType() == 7) {
            // 跳转到直播间
            getcolumnProgramHistory(context, hotSearchItem.getResourceId());
        } else if (hotSearchItem.getResourceType() == 11) {
            // 跳转到视频
            PlayerUtil.startVideoPlayActivity(context, hotSearchItem.getResourceId(), "12");
        } else if (hotSearchItem.getResourceType() == 12) {
            // 跳转到主播详情
            Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
            intent.putExtra("anchorId", hotSearchItem.getResourceId());
            context.startActivity(intent);
        }
    }

    /**
     * 获取单曲详情
     *
     * @param id
     */
    public static void getSongInfo(final Context context, String id) {
        // The request is asynchronous and nothing opens until it answers; onNull only defers to
        // the base CallBack, so an empty reply opens no screen.
        new SongApi().getSongInfo(context, id, "13010", new CallBack<SongInfoBean>(context) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(SongInfoBean result) {
                super.onResultOk(result);
                // Playback is requested through fastSongPlay before SongActivity is started; if
                // the reply has no SongInfo, neither step runs.
                SongInfoBean.SongInfo bean = result.getSongInfo();
                if (bean != null) {
                    PlayerUtil.fastSongPlay(context, "", bean.getId(), bean.getPlayUrl(), bean.getName(), bean.getColumnId(), bean.getLogoUrl(), "", bean.getColumnName(), "13010", bean.getIsExpired(), -1, bean.getNeedPay(), bean.getIsAudition(), bean.getListenType());
                    Intent i = new Intent(context, SongActivity.class);
                    context.startActivity(i);
                }
            }
        });
    }

    /**
     * 获取栏目历史节目单
     *
     * @param scheduleId
     */
    public static void getcolumnProgramHistory(final Context context, String scheduleId) {
        LiveInteractiveApi liveInteractiveApi = new LiveInteractiveApi();
        // scheduleId is the clicked item's resource id; all navigation and player work happens
        // inside this callback.
        liveInteractiveApi.getColumnHistory(context, scheduleId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);
                // Programs are split by programType: 1 goes to playing, 2 goes to played, and any
                // other value goes to unplayed.
                List<ColumnHistoryBean.ColumnBean> unPlayList = new ArrayList<>();
                List<ColumnHistoryBean.ColumnBean> playingList = new ArrayList<>();
                List<ColumnHistoryBean.ColumnBean> playedList = new ArrayList<>();
                ColumnHistoryBean.ColumnBean info;
                String interactiveType, type = "";
                // A null or empty program list does nothing, so no screen opens and the player is
                // left as it was.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    interactiveType = result.getInteractiveModelType();
                    for (int i = 0; i < result.getCon().size(); i++) {
                        int programType = result.getCon().get(i).getProgramType();
                        if (programType == 1) {
                            playingList.add(result.getCon().get(i));
                        } else if (programType == 2) {
                            playedList.add(result.getCon().get(i));
                        } else {
                            unPlayList.add(result.getCon().get(i));
                        }
                    }
                    // The choice goes by priority: the first playing program (status "2"), else
                    // the first played one ("3"), else the last unplayed one ("1"). For example,
                    // types [0, 2, 2] pick the first type-2 entry with status "3".
                    info = new ColumnHistoryBean.ColumnBean();
                    if (playingList != null && playingList.size() > 0) {
                        info = playingList.get(0);
                        type = "2";
                    } else if (playedList != null && playedList.size() > 0) {
                        info = playedList.get(0);
                        type = "3";
                    } else if (unPlayList != null && unPlayList.size() > 0) {
                        info = unPlayList.get(unPlayList.size() - 1);
                        type = "1";
                    }
                    // curEntity is shared static state that is created lazily and then updated
                    // field by field; fields not set here keep whatever an earlier program left in
                    // them.
                    if (Constants.curEntity == null) {
                        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                    }
                    Constants.curEntity.setStartTime(info.getStartTime());
                    Constants.curEntity.setEndTime(info.getEndTime());
                    Constants.curEntity.setId(info.getProgramId());
                    Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
                    Constants.curEntity.setLogoList(info.getLogoList());
                    Constants.curEntity.setBroadcastName(result.getBroadcastName());
                    Constants.curEntity.setName(info.getProgramName());
                    Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                    Constants.curEntity.setColumnId(info.getColumnId());
                    // curColumnId is reset to "-1" on every entry through this path.
                    Constants.curColumnId = "-1";
                    Constants.curEntity.setChannelId(result.getBroadcastId());
                    Constants.curEntity.setPlayUrl(info.getPlayUrl());
                    // The interactive type picks the screen: "1" opens PlayActivity with no
                    // extras, "2" opens LiveChatRoomActivity and "3" opens NewChatRoomActivity;
                    // any other value opens nothing, but the player step below still runs.
                    Constants.currentInteractiveType = interactiveType;
                    Intent i = null;
                    if ("1".equals(interactiveType)) {
                        i = new Intent(context, PlayActivity.class);
                        context.startActivity(i);
                    } else {
                        if ("2".equals(interactiveType)) {
                            i = new Intent(context, LiveChatRoomActivity.class);
                        } else if ("3".equals(interactiveType)) {
                            i = new Intent(context, NewChatRoomActivity.class);
                        }
                        if (i != null) {
                            i.putExtra("roomId", info.getColumnRoomId());
                            i.putExtra("columnId", info.getColumnId());
                            i.putExtra("programId", info.getProgramId());
                            // status carries the selection label "1", "2" or "3" chosen above.
                            i.putExtra("status", type);
                            i.putExtra("broadcastId", result.getBroadcastId());
                            i.putExtra("broadcastName", result.getBroadcastName());
                            context.startActivity(i);
                        }
                    }

                    // The player action follows the chosen status, and curEntity's type gets a
                    // different code. Unplayed ("1") pauses and sets type "3". Playing ("2") plays
                    // and sets "1". Played ("3") sets "2" and plays when it has a URL.
                    if ("1".equals(type)) {
                        MyPlayer.getInstance(context).mPause();
                        Constants.curEntity.setType("3");
                    } else if ("2".equals(type)) {
                        Constants.curEntity.setType("1");
                        MyPlayer.getInstance(context).play(info.getPlayUrl());
                    } else if ("3".equals(type)) {
                        // A played program without a playback URL shows a toast and pauses, but
                        // its entity type is still set to "2".
                        if (!TextUtils.isEmpty(info.getPlayUrl())) {
                            Constants.curEntity.setType("2");
                            MyPlayer.getInstance(context).play(info.getPlayUrl());
                        } else {
                            YToast.shortToast(context, "精彩内容正在生成，请稍后");
                            MyPlayer.getInstance(context).mPause();
                            Constants.curEntity.setType("2");
                        }
                    }

                }
            }
        });
    }

}
