/*
 * Routes playback requests from the UI to the running XlPlayerService and keeps the shared
 * now-playing state in Constants. Entry methods set curColumnId to pick a mode, fill curSong and
 * hand a URL or local file path to the service. The modes are live program "-1", download list
 * "-4", TV list "-6", short audio "-7", or an album's own column ID. mPreSong and mNextSong later
 * read that mode to decide which list to step through. Every player call is skipped when the
 * service instance is null, and several entry points call saveUserBehaviour before changing the
 * shared state.
 */
package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 播放页面处理
 */
public class MyPlayer {
    /**
     * Only the first getInstance call creates the instance; later calls return it and ignore any
     * context they pass.
     */
    private static MyPlayer instance;
    private Context context;

    public MyPlayer(Context context) {
        this.context = context;
    }

    private MyPlayer() {

    }

    public static MyPlayer getInstance() {
        if (null == instance) {
            instance = new MyPlayer();
        }
        return instance;
    }

    public static MyPlayer getInstance(Context context) {
        if (null == instance) {
            // Keeps the application context rather than the caller's, so an Activity passed here
            // is not held by the singleton.
            instance = new MyPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void mPlayAlbum(AlbumInfoBean albumInfoBean, int pos) {
        // Does nothing for a null album or an empty song list; pos is used as an index into that
        // list as given.
        if (null != albumInfoBean && albumInfoBean.getCon() != null && albumInfoBean.getCon().size() != 0) {
            // Called first so the time since the last call is reported against the previous
            // curAlbum and curColumnId, before they are replaced below.
            saveUserBehaviour();
            // Setting curColumnId to the album's own column ID is what makes mPreSong, mNextSong
            // and saveUserBehaviour treat the session as album mode.
            Constants.curColumnId = albumInfoBean.getColumnId();
            Constants.curAlbum = albumInfoBean;
            Constants.curSong = albumInfoBean.getCon().get(pos);
            playSong(albumInfoBean.getCon().get(pos));
            // Playback is started and then paused when the song needs payment and has no
            // downloaded copy; a downloaded copy keeps playing.
            if (PlayerUtil.isNeedPaySong(albumInfoBean.getNeedPay(), albumInfoBean.getIsExpired(), Constants.curSong.getIsAudition(), Constants.curSong.getListenType())
                    && !PlayerUtil.isDownloaded(Constants.curSong.getId())) {
                mPause();
            }
        }
    }

    public void mPlayZhibo(Context context, boolean doJump, ProgramListModel.ProgramItem.ProgamlistEntity programlistEntity) {
        saveUserBehaviour();
        // saveUserBehaviour reports program and channel IDs from curEntity only while curColumnId
        // is "-1".
        Constants.curColumnId = "-1";
        // When no cover is set, the first logo URL is written into the passed entity as its cover.
        if (TextUtils.isEmpty(programlistEntity.getCover()) && programlistEntity.getLogoList() != null && programlistEntity.getLogoList().size() > 0) {
            programlistEntity.setCover(programlistEntity.getLogoList().get(0).getUrl());
        }
        Constants.curEntity = programlistEntity;


        // Plays the stream URL directly, with no download lookup, and leaves curSong unchanged.
        play(programlistEntity.getPlayUrl());
        if (doJump) {
            Intent intent = new Intent(context, PlayActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * curColumnId and curAlbum are not changed here, so later previous/next navigation still
     * follows whichever list they pointed at.
     */
    public void mPlay(Context context, AlbumInfoBean.AlbumSongInfo songInfo, boolean doJump) {
        saveUserBehaviour();
        Constants.curSong = songInfo;
        // For a song needing payment, current playback is paused and only a downloaded copy is
        // then played from its local file path.
        if (PlayerUtil.isNeedPaySong(songInfo.getNeedPay(), songInfo.getIsExpired(), songInfo.getIsAudition(), songInfo.getListenType())) {
            MyPlayer.getInstance(context).mPause();
            if (XlPlayerService.instance != null && PlayerUtil.isDownloaded(songInfo.getId())) {
                XlPlayerService.instance.mPlay(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTask(songInfo.getId())));
            }
        } else {
            playSong(Constants.curSong);
        }
        // The song page opens whenever the song needs payment, even when doJump is false.
        if (doJump || PlayerUtil.isNeedPaySong(songInfo.getNeedPay(), songInfo.getIsExpired(), songInfo.getIsAudition(), songInfo.getListenType())) {
            Intent intent = new Intent(context, SongActivity.class);
            context.startActivity(intent);
        }

    }

    public void mPlayLocal(Context context, int pos) {
        if (DownloadService.mInstance != null) {
            // While curColumnId is "-4", mPreSong and mNextSong step through DownloadService's
            // completed tasks.
            Constants.curColumnId = "-4";
            DownloadTask task = DownloadService.mInstance.getCompleteTasks().get(pos);
            // A new curSong is created each time, so a song object held in an album list is not
            // overwritten here.
            Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
            Constants.curSong.setId(task.getSongId());
            Constants.curSong.setName(task.getName());
            Constants.curSong.setLogoUrl(task.getPicUrl());
            Constants.curSong.setPlayUrl(task.getPlayUrl());
            Constants.curSong.setArtist(task.getColumnName());
            Constants.curSong.setProviderName("13010");
            Constants.curSong.setAnchorperson(task.getDescribe());
            // Plays the task's local file path; the remote playUrl kept in curSong is what
            // previous/next navigation matches on.
            play(FileUtils.getTaskPath(task));
            Intent intent = new Intent(context, SongActivity.class);
            context.startActivity(intent);
        }
    }


    public void mPause() {
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mUserPause();
        }
    }

    public void mSeekTo(int mesc) {
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.mSeekTo(mesc);
        }
    }

    public void mPreSong() {
        // Album mode applies only when the current album's column ID equals curColumnId, as
        // mPlayAlbum sets it.
        if (Constants.curAlbum != null && !TextUtils.isEmpty(Constants.curAlbum.getColumnId()) && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            int curSongPos = 0;
            // Finds the current song by comparing play URLs; if none matches, curSongPos stays 0
            // and the wrap below moves to the last song.
            for (int i = 0; i < Constants.curAlbum.getCon().size(); i++)
                if (Constants.curAlbum.getCon().get(i).getPlayUrl() != null && Constants.curAlbum.getCon().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    curSongPos = i;
                    break;
                }
            // Example: with 5 songs, position 3 goes to 2 and position 0 wraps to 4.
            if (curSongPos > 0) {//如果当前这首歌不是第一首，播放前面那首
                curSongPos--;
            } else {//如果是第一首，则播放最后一首
                curSongPos = Constants.curAlbum.getCon().size() - 1;
            }
            saveUserBehaviour();
            Constants.curSong = Constants.curAlbum.getCon().get(curSongPos);
            playSong(Constants.curSong);
        } else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTasks().size() != 0) {
            int curSongPos = 0;
            for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++)
                if (DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl() != null && DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    curSongPos = i;
                    break;
                }
            if (curSongPos > 0) {//如果当前这首歌不是第一首，播放前面那首
                curSongPos--;
            } else {//如果是第一首，则播放最后一首
                curSongPos = DownloadService.mInstance.getCompleteTasks().size() - 1;
            }
            // Copies the chosen task's fields into the current curSong object in place;
            // providerName and anchorperson are not updated.
            Constants.curSong.setId(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getSongId());
            Constants.curSong.setName(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getName());
            Constants.curSong.setLogoUrl(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getPicUrl());
            Constants.curSong.setPlayUrl(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getPlayUrl());
            Constants.curSong.setArtist(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getColumnName());
            play(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTasks().get(curSongPos)));

        } else
            return;
    }

    public boolean mNextSong(boolean doPlay) {
        // Wraps around to the first item after the last; if the current playUrl is not found the
        // loop leaves position 0, so the second item plays. The doPlay flag is never read.
        if (Constants.curAlbum != null && Constants.curAlbum.getCon() != null && Constants.curAlbum.getCon().size() > 0 && Constants.curAlbum.getColumnId() != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            int curSongPos = 0;
            for (int i = 0; i < Constants.curAlbum.getCon().size(); i++) {
                if (Constants.curAlbum.getCon().get(i).getPlayUrl() != null && Constants.curAlbum.getCon().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    curSongPos = i;
                    break;
                }
            }

            // Example: with 3 songs, position 0 goes to 1 and position 2 wraps to 0.
            if (curSongPos < Constants.curAlbum.getCon().size() - 1) {//如果当前这首歌不是最后一首，播放后面那首
                curSongPos++;
            } else {//如果是最后一首，则播放第一首
                curSongPos = 0;
            }

            saveUserBehaviour();
            Constants.curSong = Constants.curAlbum.getCon().get(curSongPos);
            playSong(Constants.curSong);
        } else if (Constants.curColumnId.equals("-4") && DownloadService.mInstance != null) {
            // An empty completed-task list returns false, so callers can tell nothing was played.
            if (DownloadService.mInstance.getCompleteTasks().size() != 0) {
                int curSongPos = 0;
                for (int i = 0; i < DownloadService.mInstance.getCompleteTasks().size(); i++) {
                    if (DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl() != null && DownloadService.mInstance.getCompleteTasks().get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                        curSongPos = i;
                        break;
                    }
                }

                if (curSongPos < DownloadService.mInstance.getCompleteTasks().size() - 1) {//如果当前这首歌不是最后一首，播放后面那首
                    curSongPos++;
                } else {//如果是最后一首，则播放第一首
                    curSongPos = 0;
                }
                Constants.curSong.setId(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getSongId());
                Constants.curSong.setName(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getName());
                Constants.curSong.setLogoUrl(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getPicUrl());
                Constants.curSong.setPlayUrl(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getPlayUrl());
                Constants.curSong.setArtist(DownloadService.mInstance.getCompleteTasks().get(curSongPos).getColumnName());

                play(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTasks().get(curSongPos)));
                YLog.e("走走走：" + FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTasks().get(curSongPos)));
            } else {
                return false;
            }
        } else if (Constants.curColumnId.equals("-6")) {
            // Mode "-6" steps through Constants.tvDemandList; a null or empty list returns false.
            if (Constants.tvDemandList == null || Constants.tvDemandList.size() <= 0) {
                return false;
            }
            int curSongPos = 0;
            for (int i = 0; i < Constants.tvDemandList.size(); i++)
                if (Constants.tvDemandList.get(i).getPlayUrl() != null && Constants.tvDemandList.get(i).getPlayUrl().equals(Constants.curSong.getPlayUrl())) {
                    curSongPos = i;
                    break;
                }
            if (curSongPos < Constants.tvDemandList.size() - 1) {//如果当前这首歌不是最后一首，播放后面那首
                curSongPos++;
            } else {//如果是最后一首，则播放第一首
                curSongPos = 0;
            }
            // Only id, name, logo and play URL are copied into curSong; playSong then prefers a
            // downloaded copy with that id.
            Constants.curSong.setId(Constants.tvDemandList.get(curSongPos).getId());
            Constants.curSong.setName(Constants.tvDemandList.get(curSongPos).getName());
            Constants.curSong.setLogoUrl(Constants.tvDemandList.get(curSongPos).getLogoUrl());
            Constants.curSong.setPlayUrl(Constants.tvDemandList.get(curSongPos).getPlayUrl());
            playSong(Constants.curSong);
        } else {
            // Any other mode, including "-7" from playShortAudio, returns false unless it equals
            // the album's column ID.
            return false;
        }
        // true means a next item was chosen and handed on, even if no player service was running
        // to play it.
        return true;
    }

    public boolean mNextSong() {
        return mNextSong(true);
    }

    public void play(String url) {
        if (XlPlayerService.instance != null) {

            XlPlayerService.instance.mPlay(url);
        }
    }

    public void playSong(AlbumInfoBean.AlbumSongInfo songInfo) {
        if (XlPlayerService.instance != null) {
            // A downloaded copy, found by song ID, is played from its local file path in place of
            // the remote playUrl.
            if (PlayerUtil.isDownloaded(songInfo.getId())) {
                XlPlayerService.instance.mPlay(FileUtils.getTaskPath(DownloadService.mInstance.getCompleteTask(songInfo.getId())));
            } else {
                XlPlayerService.instance.mPlay(songInfo.getPlayUrl());
            }
        }
    }


    //播放子健康音频

    private String curStartTime = "";//上次开始时间

    public void playShortAudio(ShortAudioBean bean, List<ShortAudioBean> list, int type) {
        // The list and entry type are only stored in Constants here for other code to read.
        Constants.shortAudioBeanList = list;
        Constants.shortAudioEnterType = type;
        Constants.curColumnId = "-7";
        // A fresh curSong is built from the short-audio bean, with Constants.shortAudioName as the
        // artist.
        Constants.curSong = new AlbumInfoBean.AlbumSongInfo();
        Constants.curSong.setPlayUrl(bean.getBroadcastAddress());
        Constants.curSong.setName(bean.getShortAudioName());
        Constants.curSong.setArtist(Constants.shortAudioName);
        Constants.curSong.setId(bean.getId());
        Constants.curSong.setLogoUrl(bean.getShortAudioLogo());
        if (XlPlayerService.instance != null) {
            // Playback restarts only when the URL differs from the service's current one or the
            // service state is not 1. Asking again for the item already playing in state 1 leaves
            // it running.
            if ((Constants.curSong.getPlayUrl() != null && !Constants.curSong.getPlayUrl().equals(XlPlayerService.instance.getCurPlayUrl())) || XlPlayerService.instance.getState() != 1) {
                playSong(Constants.curSong);
            }

        }
    }

    public void play() {
        if (XlPlayerService.instance != null) {
            // Replays the service's current URL; curSong and curColumnId are not touched.
            XlPlayerService.instance.mPlay(XlPlayerService.instance.getCurPlayUrl());

        }
    }


    /**
     * 播放界面播放时长行为收集
     */
    public void saveUserBehaviour() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String nowTime = format.format(new Date());
        // curStartTime starts empty, so the first call reports nothing and only records a start
        // time.
        if (!curStartTime.isEmpty()) {
            // Live-program mode and album mode each send two records; other modes send none.
            // Example: two calls five minutes apart in album mode report that five-minute span
            // once under the album ID and once under the song ID.
            if (Constants.curEntity != null && Constants.curColumnId.equals("-1")) {
                //节目ID
                UserBehaviourHttp.User_Duration("3", Constants.curEntity.getColumnId(), curStartTime, nowTime);
                //电台ID
                UserBehaviourHttp.User_Duration("4", Constants.curEntity.getChannelId(), curStartTime, nowTime);
            } else if (Constants.curAlbum != null && Constants.curColumnId.equals(Constants.curAlbum.getColumnId())) {
                //专辑ID
                UserBehaviourHttp.User_Duration("5", Constants.curAlbum.getColumnId(), curStartTime, nowTime);
                //歌曲ID
                UserBehaviourHttp.User_Duration("6", Constants.curSong.getId(), curStartTime, nowTime);
            }
        }
        // Reset even when nothing was reported, so each call begins the next span.
        curStartTime = nowTime;

    }
}
