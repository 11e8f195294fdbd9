/*
 * Starts song, live-radio, column-live and video playback from list items or ids, and records the
 * current item in shared static fields of Constants (curSong, curAlbum, curEntity, curColumnId,
 * currentInteractiveType) that the player service and screens read. Song paths build a provisional
 * AlbumSongInfo and hand it to MyPlayer. SongApi or AlbumApi callbacks then overwrite Constants
 * and call XlPlayerService.instance.callSongChange. Live paths fill a ProgamlistEntity and play
 * its URL, then load the program list or column history and pick the room activity from the
 * interactive model type. A song that is paid, not expired, not an audition and of listen type 0
 * is stopped with a PayRemindVoiceEvent unless Constants.isStartPaySong is set. Results arrive
 * asynchronously, so later callbacks may replace fields the caller has just set.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.Api.video.VideoApi;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.qa.event.PayRemindVoiceEvent;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerUtil {
    /**
     * 点播合集
     *
     * @param context
     * @param info
     */
    public static void startPlayOndemandActivity(Context context, RecommendBean.ConBean.DetailListBean info, boolean isShow) {
        // Both branches read getProviderCode, so provider holds that value whether or not it is
        // empty.
        String provider = null;
        if (!TextUtils.isEmpty(info.getProviderCode())) {
            provider = info.getProviderCode();
        } else {
            provider = info.getProviderCode();
        }

        // The artist passed to the player is the item's user names only when the item has no album
        // id; items that belong to an album get an empty artist.
        String artist = "";
        if (TextUtils.isEmpty(info.getAlbumId()))
            artist = info.getUserNames();

        // Playback starts when nothing is current, when the service is playing an HLS URL, when
        // the current URL differs from the item's, or when the current song is a finished
        // download. The curSong null test comes first, so getPlayUrl and getId only run on a
        // non-null song. Example: the current song has URL u, is not HLS and is not downloaded,
        // and the item also has URL u, so no call is made and playback continues.
        if (Constants.curSong == null ||
                (XlPlayerService.instance != null && XlPlayerService.instance.isHls(XlPlayerService.instance.getCurPlayUrl())) ||
                (Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(info.getPlayUrl())) ||
                isDownloaded(Constants.curSong.getId())) {

            // isSong -1 sends this through the single-song path, including the pay check; the item
            // logo goes in as songPic with an empty album picture.
            fastSongPlay(context, "", info.getId(), info.getPlayUrl(),
                    info.getName(), info.getAlbumId(), info.getLogo(), "", artist, provider, info.getIsExpired(), -1, info.getNeedPay(), info.getIsAudition(), info.getListenType());
        }
        // When isShow is false, as from playAlbumOrSong, only playback is attempted and no screen
        // opens.
        if (isShow) {
            if (Constants.curSong == null)
                Constants.curSong = new AlbumInfoBean.AlbumSongInfo();

            // The fields are written onto the existing curSong object in place, so the song screen
            // shows the tapped item even when playback was skipped or stopped by the pay check
            // above; a SongApi or AlbumApi callback started by fastSongPlay may later replace this
            // object.
            Constants.curSong.setId(info.getId());
            Constants.curSong.setPlayUrl(info.getPlayUrl());
            Constants.curSong.setName(info.getName());
            Constants.curSong.setLogoUrl(info.getLogo());
            Constants.curSong.setProviderName(provider);
            Constants.curSong.setArtist(info.getUserNames());
            Constants.curSong.setIsAudition(info.getIsAudition());
            Constants.curSong.setIsExpired(info.getIsExpired());
            Constants.curSong.setListenType(info.getListenType());
            Constants.curSong.setNeedPay(info.getNeedPay());

            // No extras are attached, so the item details travel only through Constants.curSong.
            Intent intent = new Intent(context, SongActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * @param context
     * @param tag          fragment标志
     * @param songId       歌曲Id
     * @param playUrl      播放Url
     * @param songName     歌曲名字
     * @param albumId      专辑Id
     * @param songPic      歌曲Logo
     * @param albumPic     专辑Logo
     * @param albumName    专辑名字
     * @param providerCode 提供者Code
     * @param isExpire     是否过期
     * @param isSong       是否单曲
     */
    public static void fastSongPlay(final Context context, final String tag, final String songId, final String playUrl,
                                    final String songName, final String albumId, String songPic, String albumPic,
                                    final String albumName, final String providerCode, final int isExpire, final int isSong,
                                    final int needPay, int isAudition, int listenType) {
        // isSong -1 marks a single song; any other value opens the album page first and then falls
        // through to the album request below.
        if (isSong == -1) {
            // Same rule as isNeedPaySong plus a download exemption. Example: needPay 1, isExpire
            // 0, listenType 0, isAudition 0 and no completed download pauses the player, posts
            // PayRemindVoiceEvent and plays nothing.
            if (!(Constants.isStartPaySong) && (needPay == 1 && isExpire != 1 && listenType == 0 && isAudition == 0) && !isDownloaded(songId)) {
                //展示需要缴费界面
                MyPlayer.getInstance().mPause();
                EventBus.getDefault().post(new PayRemindVoiceEvent());
                return;
            }
            // The literal string "null" is treated like an empty id.
            if (!TextUtils.isEmpty(albumId) && !"null".equals(albumId)) {//如果专辑或者合集id不为空，做播放列表使用
                Constants.curColumnId = albumId;
            }
            // playSingleSong sets curColumnId to "-2", replacing the album id stored just above;
            // the album callback further down sets it again from the server's column id.
            playSingleSong(context, songId, playUrl, songName, songPic, albumPic, albumName, providerCode, isExpire, isSong, needPay, isAudition, listenType);
            //命令分析服务器上传用户行为数据，开始播放歌曲
            if (TextUtils.isEmpty(albumId)) {
                // With no album id, details come from SongApi. On success curSong is replaced by
                // the converted SongInfo, the service is told that the song changed, and the play
                // is logged.
                new SongApi().getSongInfo(context, songId, providerCode, new CallBack<SongInfoBean>(context) {
                    @Override
                    public void onResultOk(SongInfoBean result) {
                        super.onResultOk(result);
                        SongInfoBean.SongInfo info = result.getSongInfo();
                        if (null != info) {
                            Constants.curSong = getConvertedSong(info);
                            XlPlayerService.instance.callSongChange();
                            UploadUserAction.UploadAction("", info.getId(), "13010", "2", "", "5");//播放日志
                        }
                    }
                });
                // Returning here keeps a song without an album from also issuing the album request
                // below.
                return;
            }
        } else {
            //非单曲，打开专辑页
            Intent intent = Util.getAlbumIntent(context);
            intent.putExtra("zjId", albumId);
            intent.putExtra("providerCode", providerCode);
            context.startActivity(intent);
        }
        // Reached both for single songs that carry an album id and for album opens, so both end
        // with the album loaded into Constants.
        new AlbumApi().getAlbumInfo(context, -1, albumId, providerCode, 1, new CallBack<AlbumInfoBean>(context) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                if (!TextUtils.isEmpty(tag)) {
                }
                // Takes the entry whose id equals songId, or the first entry when songId is null;
                // if no id matches, nothing changes. Example: ids [a, b, c] with songId b makes
                // entry b curSong.
                if (result != null && result.getCon().size() > 0) {
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (null != songId && !result.getCon().get(i).getId().equals(songId)) {
                            continue;
                        }
                        Constants.curColumnId = result.getColumnId();
                        Constants.curAlbum = result;
                        Constants.curSong = result.getCon().get(i);
                        //播放服务已经开启，直接调用方法即可
                        if (XlPlayerService.instance != null && songId != null) {
                            XlPlayerService.instance.callSongChange();
                            return;
                        }
                        MyPlayer.getInstance(context).mPlayAlbum(result, 0);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Short form with fixed flags isExpire 1, isSong -1, needPay 0, isAudition 1 and listenType 1;
     * because needPay is 0 the pay check never stops playback.
     */
    public static void fastSongPlay(Context context, final String tag, final String songId, final String playUrl, final String songName,
                                    final String albumId, String songPic, String albumPic, final String albumName, final String providerCode) {
        fastSongPlay(context, tag, songId, playUrl, songName, albumId, songPic, albumPic, albumName, providerCode, 1, -1, 0, 1, 1);
    }

    /**
     * Copies the player-facing fields of a SongInfo into a new AlbumSongInfo; a null info yields
     * an empty song, never null.
     */
    public static AlbumInfoBean.AlbumSongInfo getConvertedSong(SongInfoBean.SongInfo info) {
        AlbumInfoBean.AlbumSongInfo song = new AlbumInfoBean.AlbumSongInfo();
        if (null != info) {
            song.setName(info.getName());
            song.setReplyNum(info.getReplyNum());
            song.setListenNum(info.getListenNum());
            song.setDuration(info.getDuration());
            song.setIfDownload(info.getIfDownload());
            song.setIsAudition(info.getIsAudition());
            song.setIsExpired(info.getIsExpired());
            song.setNeedPay(info.getNeedPay());
            song.setPlayUrl(info.getPlayUrl());
            song.setLogoUrl(info.getLogoUrl());
            song.setListenType(info.getListenType());
            song.setId(info.getId());
            // Anchor names are joined with commas, skipping null entries, and the trailing comma
            // is cut off. Names A and B build "A,B," of length 4, and substring(0, 3) gives "A,B".
            // If the list is empty or every entry is null, the anchorperson field stays unset.
            if (null != info.getAnchorpersonList()) {
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < info.getAnchorpersonList().size(); i++) {
                    if (info.getAnchorpersonList().get(i) != null) {
                        s.append(info.getAnchorpersonList().get(i).getAnchorpersonName());
                        s.append(",");
                    }
                }
                if (s.length() > 0) {
                    song.setAnchorperson(s.toString().substring(0, s.length() - 1));
                }
            }
        }
        return song;
    }

    /**
     * 播放单曲
     */
    private static void playSingleSong(final Context context, final String playId, final String playUrl, final String songName,
                                       final String songPic, final String albumPic, final String albumName,
                                       final String providerCode, int isExpire, int isSong, int needPay, int isAudition, int listenType) {
        // Builds a fresh song from the caller's values rather than reusing curSong, then hands it
        // to MyPlayer with false as the last argument.
        AlbumInfoBean.AlbumSongInfo nowSong = new AlbumInfoBean.AlbumSongInfo();
        nowSong.setPlayUrl(playUrl);
        nowSong.setName(songName);
        // Falls back to the album picture only when the song picture is null or empty; songPic ""
        // with albumPic "x.png" gives the logo "x.png".
        if (TextUtils.isEmpty(songPic))
            nowSong.setLogoUrl(albumPic);
        else
            nowSong.setLogoUrl(songPic);
        nowSong.setId(playId);
        // The albumName parameter is stored as the artist, matching callers that pass an artist
        // string in that position.
        nowSong.setArtist(albumName);
        nowSong.setProviderName(providerCode);
        nowSong.setIsExpired(isExpire);
        nowSong.setNeedPay(needPay);
        nowSong.setIsAudition(isAudition);
        nowSong.setListenType(listenType);
        // Stores "-2", a value different from the "-1" that the live paths put in curColumnId.
        Constants.curColumnId = "-2";
        MyPlayer.getInstance(context).mPlay(context, nowSong, false);
    }

    /**
     * Delegates, then attaches the anchor list to whatever curEntity is at that moment. With a
     * non-empty URL that is the entity just built, but the program-list callback may later replace
     * it.
     */
    public static void fastZhiboPlay(final Context context, final String broadcastId, final String broadcastName, final String playUrl, String programId, String programName, List<AnchorpersonListEntity> list, boolean bStartActivity) {
        fastZhiboPlay(context, broadcastId, broadcastName, playUrl, programId, programName, bStartActivity);
        if (Constants.curEntity != null)
            Constants.curEntity.setAnchorpersonList(list);
    }

    public static void fastZhiboPlay(final Context context, final String broadcastId, final String broadcastName, final String playUrl, String programId, String programName, boolean bStartActivity) {
        // bPLay records whether playback began at once from the given URL. It decides whether the
        // program-list callback only swaps in server data or starts playback itself.
        boolean bPLay = false;
        // With an empty URL nothing plays yet, and curEntity is left untouched until the program
        // list arrives.
        if (!TextUtils.isEmpty(playUrl)) {
            ProgramListModel.ProgramItem.ProgamlistEntity tempEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
            tempEntity.setChannelId(broadcastId);
            tempEntity.setPlayUrl(playUrl);
            tempEntity.setBroadcastName(broadcastName);
            tempEntity.setType("1");//直播
            tempEntity.setId("");
            tempEntity.setName(programName);
            Constants.curEntity = tempEntity;
            Constants.curColumnId = "-1";//区别专辑、点播、收藏
            //设置播放信息
            MyPlayer.getInstance(context).play(playUrl);
            bPLay = true;
        }

        // Start and end are both today's date, so only today's schedule is requested.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        // Logged-in users are identified by their user id and everyone else by Constants.MAC; MAC
        // is also sent separately as the first argument.
        if (Constants.userMode != null && Constants.isLogin)
            userId = Constants.userMode.getId();
        else
            userId = Constants.MAC;
        // This copy is needed because the anonymous callback can only capture effectively final
        // locals, and bPLay is reassigned above.
        boolean bHavePLay = bPLay;
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Only the first ProgramItem is read, and every program in it gets the broadcast
                // name from the response.
                if (result != null && result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null)
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                        // Programs of type "1", the type given to the provisional entity, receive
                        // the broadcast's stream URL. The loop does not stop at the first match,
                        // so every live entry repeats the steps below and the last one is left in
                        // curEntity.
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                            // When playback already started, the server entity replaces the
                            // provisional one and the service is notified. Otherwise
                            // MyPlayer.mPlayZhibo receives the entry together with bStartActivity.
                            if (bHavePLay) {
                                Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                                if (XlPlayerService.instance != null) {
                                    XlPlayerService.instance.callSongChange();
                                }
                                Constants.currentInteractiveType = result.getInteractiveModelType();
                                // Interactive type "1" opens PlayActivity, "2" opens
                                // LiveChatRoomActivity and "3" opens NewChatRoomActivity. Any
                                // other type opens nothing, and nothing opens when bStartActivity
                                // is false.
                                if ("1".equals(result.getInteractiveModelType())) {
                                    //仅收听直播，跳转普通的直播播放界面
                                    if (bStartActivity) {
                                        Intent mIntent = new Intent(context, PlayActivity.class);
                                        context.startActivity(mIntent);
                                    }
                                } else {
                                    Constants.curEntity.setColumnRoomId(result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
                                    if (bStartActivity) {
                                        Intent mIntent = null;
                                        if ("2".equals(result.getInteractiveModelType())) {
                                            //跳转初期版直播房间
                                            mIntent = new Intent(context, LiveChatRoomActivity.class);
                                        } else if ("3".equals(result.getInteractiveModelType())) {
                                            //跳转新版直播房间
                                            mIntent = new Intent(context, NewChatRoomActivity.class);
                                        }
                                        // Room screens get the room, column, program and channel
                                        // ids plus the broadcast name, with status "2", the same
                                        // code fastPlayColumnLive uses for a live program.
                                        if (null != mIntent) {
                                            mIntent.putExtra("roomId", Constants.curEntity.getColumnRoomId());
                                            mIntent.putExtra("columnId", Constants.curEntity.getColumnId());
                                            mIntent.putExtra("programId", Constants.curEntity.getId());
                                            mIntent.putExtra("status", "2");
                                            mIntent.putExtra("broadcastId", Constants.curEntity.getChannelId());
                                            mIntent.putExtra("broadcastName", Constants.curEntity.getBroadcastName());
                                            context.startActivity(mIntent);
                                        }
                                    }
                                }
                            } else {
                                MyPlayer.getInstance(context).mPlayZhibo(context, bStartActivity, result.getCon().get(0).getProgamlist().get(i));
                            }
                        }
                    }
                // An end time is filled in only after immediate playback and only if the entity
                // has none. nextLiveTime is added to the current epoch milliseconds and formatted
                // as hours:minutes without zero padding, so 9:05 becomes "9:5".
                if (result != null && bHavePLay && TextUtils.isEmpty(Constants.curEntity.getEndTime())) {
                    Date nextLiveDate = new Date(System.currentTimeMillis() + result.getNextLiveTime());
                    Constants.curEntity.setEndTime(nextLiveDate.getHours() + ":" + nextLiveDate.getMinutes());
                }
            }
        });
    }

    public static void fastPlayColumnLive(final Context context, String columId) {
        // Loads a column's program history and picks one program: the first live one, else the
        // first replay, else the last non-live one.
        new LiveInteractiveApi().getColumnHistory(context, columId, new CallBack<ColumnHistoryBean>(context) {
            @Override
            public void onResultOk(ColumnHistoryBean result) {
                super.onResultOk(result);

                //1：非直播；2:直播；3:回放
                List<ColumnHistoryBean.ColumnBean> listBeans1 = new ArrayList<>();
                List<ColumnHistoryBean.ColumnBean> listBeans2 = new ArrayList<>();
                List<ColumnHistoryBean.ColumnBean> listBeans3 = new ArrayList<>();
                // A null or empty list leaves all state and playback unchanged.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    String interactiveModelType = result.getInteractiveModelType();
                    for (int i = 0; i < result.getCon().size(); i++) {
                        // programType 1 goes to the live bucket, 2 to the replay bucket and any
                        // other value to the non-live bucket; the list names follow the status
                        // codes in the comment above, not programType.
                        int programType = result.getCon().get(i).getProgramType();
                        if (programType == 1) {
                            listBeans2.add(result.getCon().get(i));
                        } else if (programType == 2) {
                            listBeans3.add(result.getCon().get(i));
                        } else {
                            listBeans1.add(result.getCon().get(i));
                        }
                    }
                    // Because the list is non-empty, every entry lands in one bucket, so one
                    // branch below always replaces this placeholder and status is never left
                    // empty.
                    ColumnHistoryBean.ColumnBean curBean = new ColumnHistoryBean.ColumnBean();
                    String status = "";
                    if (listBeans2.size() > 0) {
                        curBean = listBeans2.get(0);
                        status = "2";
                    } else if (listBeans3.size() > 0) {
                        curBean = listBeans3.get(0);
                        status = "3";
                    } else if (listBeans1.size() > 0) {
                        // Non-live programs take the last entry, while live and replay take the
                        // first; non-live entries [p, q, r] give r.
                        curBean = listBeans1.get(listBeans1.size() - 1);
                        status = "1";
                    }
                    // Reuses an existing entity, so any field not written below keeps its previous
                    // value.
                    if (Constants.curEntity == null)
                        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                    Constants.curEntity.setStartTime(curBean.getStartTime());
                    Constants.curEntity.setEndTime(curBean.getEndTime());
                    Constants.curEntity.setId(curBean.getProgramId());
                    Constants.curEntity.setAnchorpersonList(curBean.getAnchorpersonList());
                    Constants.curEntity.setLogoList(curBean.getLogoList());
                    Constants.curEntity.setBroadcastName(result.getBroadcastName());
                    Constants.curEntity.setName(curBean.getProgramName());
                    Constants.curEntity.setColumnRoomId(curBean.getColumnRoomId());
                    Constants.curEntity.setColumnId(curBean.getColumnId());
                    Constants.curColumnId = "-1";
                    Constants.curEntity.setChannelId(result.getBroadcastId());
                    Constants.curEntity.setPlayUrl(curBean.getPlayUrl());
                    Constants.currentInteractiveType = interactiveModelType;
                    // Unlike fastZhiboPlay, a screen always opens here for types "1", "2" and "3";
                    // other types open nothing.
                    if ("1".equals(interactiveModelType)) {
                        //仅收听直播，跳转普通的直播播放界面(点播)
                        Intent mIntent = new Intent(context, PlayActivity.class);
                        context.startActivity(mIntent);
                    } else {
                        Intent mIntent = null;
                        if ("2".equals(interactiveModelType)) {
                            //跳转初期版直播房间
                            mIntent = new Intent(context, LiveChatRoomActivity.class);
                        } else if ("3".equals(interactiveModelType)) {
                            //跳转新版直播房间
                            mIntent = new Intent(context, NewChatRoomActivity.class);
                        }
                        if (null != mIntent) {
                            // status carries the chosen bucket code, "1", "2" or "3", instead of
                            // the fixed "2" used by fastZhiboPlay.
                            mIntent.putExtra("roomId", curBean.getColumnRoomId());
                            mIntent.putExtra("columnId", curBean.getColumnId());
                            mIntent.putExtra("programId", curBean.getProgramId());
                            mIntent.putExtra("status", status);
                            mIntent.putExtra("broadcastId", result.getBroadcastId());
                            mIntent.putExtra("broadcastName", result.getBroadcastName());
                            context.startActivity(mIntent);
                        }
                    }
                    //播放节目
                    if ("1".equals(status)) {
                        MyPlayer.getInstance(context).mPause();
                        Constants.curEntity.setType("3");
                    } else if ("2".equals(status)) {
                        Constants.curEntity.setType("1");
                        MyPlayer.getInstance(context).play(curBean.getPlayUrl());
                    } else if ("3".equals(status)) {
                        if (!TextUtils.isEmpty(curBean.getPlayUrl())) {
                            Constants.curEntity.setType("2");
                            MyPlayer.getInstance(context).play(curBean.getPlayUrl());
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

    /**
     * 播放专辑或者歌曲（判断是否需要缴费）
     *
     * @param info
     */
    public static void playAlbumOrSong(final Context context, final String tag, final RecommendBean.ConBean.DetailListBean info) {
        // A null item is ignored without feedback.
        if (null != info) {
            // Type "12" items go through startPlayOndemandActivity with isShow false, so no song
            // screen opens.
            if ("12".equals(info.getType())) {
                //点播合集列表
                startPlayOndemandActivity(context, info, false);
            } else {
                String artist = "";
                if (TextUtils.isEmpty(info.getAlbumId()))
                    artist = info.getUserNames();
                if (!TextUtils.isEmpty(info.getPlayUrl())) {
                    // For other items the radio id serves as the song id, the descriptions as the
                    // song name and the link URL as the song picture, with the logo as the
                    // fallback picture.
                    fastSongPlay(context, tag, info.getRadioId(), info.getPlayUrl(), info.getDescriptions(), info.getAlbumId(), info.getLinkUrl(), info.getLogo(), artist, info.getProviderCode(), info.getIsExpired(), -1, info.getNeedPay(), info.getIsAudition(), info.getListenType());
                } else {
                    // An item without a play URL only shows a toast and starts nothing.
                    YToast.shortToast(context, "播放地址为空");
                }
            }
        }
    }

    /**
     * Album rule: paid and not expired. needPay 1 with isExpired 0 gives true; isExpired 1 gives
     * false.
     */
    public static boolean isNeedPayAlbum(int needPay, int isExpired) {
        return (needPay == 1 && isExpired != 1);
    }

    /**
     * @param needPay
     * @param isExpired
     * @param isAudition //试听
     * @param listenType
     */
    public static boolean isNeedPaySong(int needPay, int isExpired, int isAudition, int listenType) {
        // Song rule adds isAudition 0 and listenType 0: (1, 0, 0, 0) gives true, while (1, 0, 1,
        // 0) or (1, 0, 0, 2) gives false.
        return needPay == 1 && isExpired != 1 && isAudition == 0 && listenType == 0;
    }

    public static boolean isDownloaded(String id) {
        // True only when the download service exists, a current song exists and the service has a
        // completed task for id; the curSong check applies even though id is passed separately.
        return DownloadService.mInstance != null && Constants.curSong != null && DownloadService.mInstance.getCompleteTask(id) != null;
    }

    public static void startVideoPlayActivity(final Context context, String id, final String videoType) {
        // Fetches the video by type and id; VideoPlayActivity opens only from onResultOk, with
        // every detail passed as an extra.
        new VideoApi().getVideoList(context, videoType, id, "", new CallBack<VideoListBean>(context) {
            @Override
            public void onResultOk(VideoListBean result) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // isLive is true exactly when videoType is "11".
                intent.putExtra("isLive", String.valueOf(11).equals(videoType));
                intent.putExtra("videoType", videoType);
                intent.putExtra("url", result.getVideoInfo().getVideoUrl());
                intent.putExtra("hostList", (Serializable) result.getVideoInfo().getAnchorpersonList());
                intent.putExtra("videoTitle", result.getVideoInfo().getVideoTitle());
                intent.putExtra("id", result.getVideoInfo().getId());
                intent.putExtra("pv", result.getVideoInfo().getVideoPv());
                intent.putExtra("coverUrl", result.getVideoInfo().getVideoIcon());
                intent.putExtra("videoContent", result.getVideoInfo().getVideoIntroduce());
                // isBroadcasting is computed from the video's start and end times when the
                // response arrives, not when the screen later shows.
                intent.putExtra("isBroadcasting", TimerUtils.isDuringTime(result.getVideoInfo().getStartTime(), result.getVideoInfo().getEndTime()));
                intent.putExtra("h5Url", result.getVideoInfo().getH5Url());
                context.startActivity(intent);
                // super.onResultOk runs after the launch here, while the other callbacks in this
                // class call it first.
                super.onResultOk(result);
            }
        });
    }

    public static void fastPlay(final Context context, final String songId, final String albumId,
                                final String provideCode, final int type, final boolean isJump) {
        // An empty provider code falls back to HttpClentLinkNet.providerCode for the song request
        // only.
        String pCode = provideCode;
        if (TextUtils.isEmpty(provideCode))
            pCode = HttpClentLinkNet.providerCode;
        // Only type 1002 has a case, and every type, 1002 included, continues to the album request
        // after the switch.
        switch (type) {
            case 1002:
                new SongApi().getSongInfo(context, songId, pCode, new CallBack<SongInfoBean>(context) {
                    @Override
                    public void onResultOk(SongInfoBean result) {
                        super.onResultOk(result);
                        SongInfoBean.SongInfo info = result.getSongInfo();
                        if (null != info) {
                            // A song needing payment pauses playback and posts
                            // PayRemindVoiceEvent, with no download exemption unlike fastSongPlay.
                            // The play log is uploaded whether or not playback started.
                            if ((!Constants.isStartPaySong) && isNeedPaySong(info.getNeedPay(), info.getIsExpired(),
                                    info.getIsAudition(), info.getListenType())) {
                                //展示需要缴费界面
                                MyPlayer.getInstance().mPause();
                                EventBus.getDefault().post(new PayRemindVoiceEvent());
                            } else {
                                Constants.curSong = getConvertedSong(info);
                                MyPlayer.getInstance(context).mPlay(context, Constants.curSong, isJump);
                            }
                            UploadUserAction.UploadAction("", info.getId(), "13010", "2", "", "5");//播放日志
                        }
                    }
                });
                break;
        }
        //调用专辑接口播放
        new AlbumApi().getAlbumInfo(context, -1, albumId, HttpClentLinkNet.providerCode, 1, new CallBack<AlbumInfoBean>(context) {
            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                // Same selection as in fastSongPlay: the entry matching songId, or the first entry
                // when songId is null, becomes curSong together with its album and column id.
                if (result != null && result.getCon().size() > 0) {
                    for (int i = 0; i < result.getCon().size(); i++) {
                        if (null != songId && !result.getCon().get(i).getId().equals(songId)) {
                            continue;
                        }
                        Constants.curColumnId = result.getColumnId();
                        Constants.curAlbum = result;
                        Constants.curSong = result.getCon().get(i);
                        //播放服务已经开启，直接调用方法即可
                        if (XlPlayerService.instance != null && songId != null) {
                            XlPlayerService.instance.callSongChange();
                            return;
                        }
                        MyPlayer.getInstance(context).mPlayAlbum(result, 0);
                        return;
                    }
                }
            }
        });
    }
}
