/*
 * Routes a tap on a recommend banner, an ad or a video banner to the matching screen or player.
 * onBannerClick stores the Activity in the one shared instance, sets the tracker's position
 * fields, uploads a click record, and then branches on the banner's string link type. The private
 * helpers getProgramList, playZhibo and startPlayOndemandActivity read that stored Activity, so
 * they depend on onBannerClick having set it. Radio banners fetch today's program list
 * asynchronously and then either start a live stream or open a chat room, writing the chosen
 * program into Constants.curEntity. onAdClick and onVideoBannerClick take their own Activity and
 * open web or video screens directly.
 */
package com.dravovel.xlyt.module.banner;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.Api.topic.bean.AdBean;
import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.components.discovery.DiscoveryFragment;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.SaBiWebActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.util.WechatMatrixUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Banner点击统一事件处理类
 */

public class BannerClickHandler {

    /**
     * Holds the Activity from the latest onBannerClick call. The shared instance keeps it between
     * calls, and both the radio callback and AlbumInfoCallBack start screens from it.
     */
    Activity context;
    private static BannerClickHandler instance;
    private BannerClickHandler() {}
    /**
     * Creates the instance on the first call and returns that same object on each later call, so
     * every caller shares the stored context.
     */
    public static BannerClickHandler getInstance(){
        if(instance == null){
            instance = new BannerClickHandler();
        }
        return instance;
    }

    /**
     * 点击Banner事件处理函数
     * @param context
     * @param info
     * @param where 区分位置
     */
    public void onBannerClick(Activity context, RecommendBean.BannerListBean info, int where){

        // Stored first because getSongListXQ, getProgramList and the on-demand path use this field
        // rather than a parameter. For radio banners it is also read later, when the network reply
        // arrives.
        this.context = context;
        TrackerPath.POSITION_NAME = "大图推荐";
        // Position 0 maps to WHERE 1 and position 1 maps to WHERE 2. Any other value leaves WHERE
        // as the previous click set it.
        switch (where) {
            case 0:
                TrackerPath.WHERE = 1;
                break;
            case 1:
                TrackerPath.WHERE = 2;
                break;
            default:
                break;
        }

        // 统计
        UploadUserAction.UploadAction("0",
                info.getId(),
                info.getPrividerCode(),
                "4",
                "banner");
        // Each branch below compares the link type as a string with the literal first, so a null
        // type matches nothing and the method ends after the upload above. Type 1 opens the album
        // screen for the column and provider code.
        if ("1".equals(info.getLinkType())) {
            getSongListXQ(info.getColumnId(),info.getPrividerCode(), 0);
            Intent intent = Util.getAlbumIntent(context);
            intent.putExtra("zjId", info.getColumnId());
            intent.putExtra("providerCode", info.getPrividerCode());
            context.startActivity(intent);
        } else if ("2".equals(info.getLinkType())) {
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME,"-","-","大图推荐","点击");
            // Checks the link for the fixed token. When the token is present and a user is logged
            // in, it is swapped for that user's id, e.g. .../page?u=TOKEN with user id 42 becomes
            // .../page?u=42. When logged out, the URL is passed unchanged.
            boolean isOk = StringUtils.isHave(info.getLinkUrl(),
                    "linker2583781229caodan001");
            if (isOk) {
                Intent intent = new Intent(context, MusicHtmlActivity.class);
                String url;
                if (Constants.isLogin && Constants.userMode != null) {
                    url = info.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                }else {
                    url = info.getLinkUrl();
                }
                intent.putExtra("htmlurl", url);
                intent.putExtra("htmltitle", info.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("ts_type", "1");
                intent.putExtra("imgurl", info.getUrl());
                intent.putExtra("type", "4");
                intent.putExtra("eventid", info.getId());
                intent.putExtra("tvPlayTime", info.getCreateTime());
                context.startActivity(intent);
            } else {
                // Without the token the same page opens with the raw URL and no ts_type extra.
                Intent intent = new Intent(context, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", info.getLinkUrl());
                intent.putExtra("htmltitle", info.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("imgurl", info.getUrl());
                intent.putExtra("type", "4");
                intent.putExtra("eventid", info.getId());
                intent.putExtra("tvPlayTime", info.getCreateTime());
                context.startActivity(intent);
            }
        } else if ("3".equals(info.getLinkType())) {
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME,"-","-","大图推荐","点击");
            Intent intent = new Intent(context, MusicHtmlActivity.class);
            // Types 3, 4 and 5 hold a relative path joined to the server base with one slash, e.g.
            // base plus "event/1.html" gives base/event/1.html. Types -4 and -5 below use their
            // link as a full URL instead.
            String url = HttpClentLinkNet.BaseAddr + "/" + info.getLinkUrl();
            intent.putExtra("eventid", info.getId());
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", info.getTitle());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("imgurl", info.getUrl());
            context.startActivity(intent);
        } else if ("4".equals(info.getLinkType())) { // 活动
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME,"-","-","大图推荐","点击");
            String url = HttpClentLinkNet.BaseAddr + "/" + info.getLinkUrl();
            Intent it = new Intent(context, EventWebActivity.class);
            it.putExtra("linkUrl", url);
            it.putExtra("title", info.getTitle());
            // Unlike type 3, the event id here comes from the column id, not the banner id.
            it.putExtra("eventId", info.getColumnId());
            it.putExtra("imgUrl", info.getUrl());
            context.startActivity(it);
        } else if ("5".equals(info.getLinkType())) { // 图文
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME,"-","-","大图推荐","点击");
            String url = HttpClentLinkNet.BaseAddr + "/" + info.getLinkUrl();
            // Records a view of the image-text item under its column id before the page opens.
            AppUserRecord.record(context,  AppUserRecord.ActionType.LOOK, info.getColumnId(), "", AppUserRecord.ObjType.IMG_TEXT);
            Intent it = new Intent(context, ImgTextWebActivity.class);
            it.putExtra("linkUrl", url);
            it.putExtra("title", info.getTitle());
            it.putExtra("correlateId", info.getColumnId());
            it.putExtra("imgUrl", info.getUrl());
            context.startActivity(it);
        } else if ("6".equals(info.getLinkType()) || "14".equals(info.getLinkType())){ // 广播
            // Types 6 and 14 are radio. The tracker gets the station name and frequency, and a
            // program list is fetched only when the banner carries a program id. Only the column
            // id is passed to the fetch, not the program id.
            UploadUserAction.appTracker(context, info.getBroadcastingName(), TrackerPath.PAGE_NAME, "-", info.getBroadcastingFrequency(), "大图推荐","点击");
            if (StringUtils.isNotEmpty(info.getProgramId())){
                getProgramList(info.getColumnId());
            }
        } else if ("15".equals(info.getLinkType())) {
            // Type 15 needs a song object; without one the tap does nothing beyond the upload. It
            // always goes to on-demand play, because playZhibo is called with isFM false.
            if (info.getSong() != null) {
                getSongListXQ(info.getColumnId(),info.getPrividerCode(), 0);
                playZhibo(info, false);
            }
        } else if ("-4".equals(info.getLinkType())){
            // Type -4 is tracked like type 2 but opens the link as given, with the column id as
            // event id and type 2.
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐","点击");

            Intent intent = new Intent(context, MusicHtmlActivity.class);
            String url = info.getLinkUrl();
            intent.putExtra("htmlurl", url);
            intent.putExtra("htmltitle", info.getTitle());
            intent.putExtra("providerLogo", "-2");
            intent.putExtra("eventid", info.getColumnId());
            intent.putExtra("imgurl", info.getUrl());
            intent.putExtra("tvPlayTime", info.getCreateTime());
            intent.putExtra("type", "2");
            context.startActivity(intent);

        }else if ("-5".equals(info.getLinkType())) { // 图文
            // Type -5 skips the tracker call and opens the link unmodified.
            AppUserRecord.record(context,  AppUserRecord.ActionType.LOOK, info.getColumnId(), "", AppUserRecord.ObjType.IMG_TEXT);
            Intent it = new Intent(context, ImgTextWebActivity.class);
            it.putExtra("linkUrl", info.getLinkUrl());
            it.putExtra("title", info.getTitle());
            it.putExtra("correlateId", info.getColumnId());
            it.putExtra("imgUrl", info.getUrl());
            context.startActivity(it);
        } else if ("10".equals(info.getLinkType())) {
            // Type 10 runs only when a link is present, since the token replace below would throw
            // on null. The page title is the station name rather than the banner title.
            if (info.getLinkUrl() != null) {
                UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐","点击");
                String url;
                if (Constants.isLogin && Constants.userMode != null) {
                    url = info.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                }else {
                    url = info.getLinkUrl();
                }
                Intent intent = new Intent(context, MusicHtmlActivity.class);
                intent.putExtra("eventid", info.getId());
                intent.putExtra("htmlurl", url);
                intent.putExtra("htmltitle", info.getBroadcastingName());
                intent.putExtra("type", "3");
                intent.putExtra("ts_type", "1");
                intent.putExtra("imgurl", info.getUrl());
                context.startActivity(intent);
            }
        } else if ("13".equals(info.getLinkType())) {//小程序
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐", "点击");
            String url = info.getLinkUrl();
            // Type 13 opens the page that WechatMatrixUtil builds from the link, and also passes
            // the raw link as wxUrl with isWxType true.
            String weChatURL = WechatMatrixUtil.getWeChatMatrix(url);
            Intent it = new Intent(context, EventWebActivity.class);
            it.putExtra("linkUrl", weChatURL);
            it.putExtra("title", info.getTitle());
            it.putExtra("eventId", info.getId());
            it.putExtra("imgUrl", info.getUrl());
            it.putExtra("isWxType", true);
            it.putExtra("wxUrl", url);
            context.startActivity(it);
        } else if ("12".equals(info.getLinkType())) {//有赞商城
            UploadUserAction.appTracker(context, info.getTitle(), TrackerPath.PAGE_NAME, "-", "-", "大图推荐", "点击");
            Intent intent = new Intent();
            intent.setClass(context, YouzanActivity.class);
            intent.putExtra("htmltitle", info.getTitle());
            // The shop screen gets DiscoveryFragment.APP_YOUZAN_UA under the user_name key, along
            // with the link and title.
            intent.putExtra("user_name", DiscoveryFragment.APP_YOUZAN_UA);
            intent.putExtra("url", info.getLinkUrl());
            context.startActivity(intent);
        }else if (String.valueOf(17).equals(info.getLinkType())){
            context.startActivity(new Intent(context, SaBiWebActivity.class)
                    .putExtra("url", info.getLinkUrl())
                    .putExtra("title", info.getTitle())
                    .putExtra("pic",info.getUrl())
                    .putExtra("linkUrl",info.getSikpUrl()));
        }
    }

    /**
     * Fetches today's program list for a radio column and, on success, acts on the type 1 entries
     * of the first item. Both dates are today, so the request covers one day. The user id is the
     * logged-in user's id, or the device MAC otherwise.
     */
    private void getProgramList(String columnId) {

        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(context, Constants.MAC, columnId,
                startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        // A null or empty response list, a null first item, or an empty program
                        // list leaves the tap without effect.
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            if (result.getCon().get(0) != null
                                    && result.getCon().get(0).getProgamlist() != null
                                    && result.getCon().get(0).getProgamlist().size() > 0) {
                                String interactiveModelType = result.getInteractiveModelType();
                                String playUrl = result.getBroadcastPlayUrl();
                                String broadcastName = result.getBroadcastName();
                                // The loop does not stop at a match: each type 1 entry runs the
                                // steps below in turn.
                                for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                                    if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                        ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                                        // The interaction type from the reply is stored globally
                                        // before branching. Type 1 plays the stream directly; any
                                        // other value goes through the shared current-program
                                        // path.
                                        Constants.currentInteractiveType = interactiveModelType;

                                        if ("1".equals(interactiveModelType)) { // 不是聊天室的话

                                            PlayerUtil.fastZhiboPlay(BannerClickHandler.this.context, info.getChannelId(), info.getBroadcastName(), playUrl, info.getId(), info.getName(),true);
                                        } else {
                                            // Constants.curEntity is reused when present and
                                            // created otherwise. Its fields are overwritten with
                                            // this program and the stream URL from the reply, and
                                            // curColumnId is set to -1.
                                            if (Constants.curEntity == null) {
                                                Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                            }
                                            Constants.curEntity.setStartTime(info.getStartTime());
                                            Constants.curEntity.setEndTime(info.getEndTime());
                                            Constants.curEntity.setChannelId(info.getChannelId());
                                            Constants.curEntity.setPlayUrl(playUrl);
                                            Constants.curEntity.setType("1");
                                            Constants.curEntity.setId(info.getId());
                                            Constants.curEntity.setLogoList(info.getLogoList());
                                            Constants.curEntity.setBroadcastName(broadcastName);
                                            Constants.curEntity.setName(info.getName());
                                            Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                            Constants.curEntity.setColumnId(info.getColumnId());
                                            Constants.curColumnId = "-1";

                                            // Playback starts before any screen opens. Types 2 and
                                            // 3 then open the matching chat room, while any other
                                            // type just plays with no screen.
                                            MyPlayer.getInstance(BannerClickHandler.this.context).play(playUrl);

                                            Intent intent = null;
                                            if ("2".equals(interactiveModelType)) { // 是聊天室的话 跳转到聊天室页面
                                                intent = new Intent(BannerClickHandler.this.context, LiveChatRoomActivity.class);

                                            } else if ("3".equals(interactiveModelType)) {
                                                intent = new Intent(BannerClickHandler.this.context, NewChatRoomActivity.class);

                                            }
                                            if (intent != null) {
                                                intent.putExtra("roomId", info.getColumnRoomId());
                                                intent.putExtra("columnId", info.getColumnId());
                                                intent.putExtra("programId", info.getId());
                                                intent.putExtra("status", "2");
                                                intent.putExtra("broadcastId", info.getChannelId());
                                                intent.putExtra("broadcastName", info.getBroadcastName());
                                                BannerClickHandler.this.context.startActivity(intent);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The FM path passes the station id, name, stream URL, program id, column name and anchor
     * list. onBannerClick calls this with false, so it takes the on-demand path there.
     */
    private void playZhibo(RecommendBean.BannerListBean mainAd,boolean isFM) {

        if(isFM){
            PlayerUtil.fastZhiboPlay(context, mainAd.getBroadcastingId(), mainAd.getBroadcastingName(), mainAd.getBroadcastingPlayUrl(),
                    mainAd.getProgramId(), mainAd.getProgramColumnName(),mainAd.getAnchorpersonList(), true);
        }else {
            startPlayOndemandActivity(mainAd);
        }


    }

    private void getSongListXQ(String requestAlbumId,String requestAlbumProviderCode, int pageIndex) {
    }

    /**
     * 点播
     *
     */
    private void startPlayOndemandActivity(RecommendBean.BannerListBean info) {
        // An empty or null provider code falls back to the fixed code 13010.
        String providerCode = "";
        if (TextUtils.isEmpty(info.getPrividerCode())) {
            providerCode = "13010";
        } else {
            providerCode = info.getPrividerCode();
        }

        // Anchor names are joined only when the banner has no column id. Null entries are skipped
        // and names are comma-separated, e.g. names A and B give "A,B".
        String artistName = "";
        //               主播名传参
        if (TextUtils.isEmpty(info.getColumnId()) && info.getAnchorpersonList() != null
                && info.getAnchorpersonList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < info.getAnchorpersonList().size(); i++) {
                if (info.getAnchorpersonList().get(i) != null) {
                    sb.append(info.getAnchorpersonList().get(i).getAnchorpersonName());
                    sb.append(",");
                }
            }
            // Drops the last character, which is the comma after the final name.
            artistName = sb.toString().substring(0, sb.length() - 1);

        }

        // Starts the banner's song when no song is current, or when the running player service
        // reports its current URL as HLS.
        if (Constants.curSong == null ||
                (XlPlayerService.instance != null &&
                        XlPlayerService.instance.isHls(XlPlayerService.instance.getCurPlayUrl()))) {
            PlayerUtil.fastSongPlay(context, "", info.getSong().getId(), info.getSong().getPlayUrl(), info.getSong().getName(),
                    info.getColumnId(), info.getSong().getLogoUrl(), "", artistName,
                    providerCode, info.getSong().getIsExpired(), -1, info.getSong().getNeedPay(), info.getSong().getIsAudition(),info.getListenType());

        } else if ((Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(info.getSong().getPlayUrl())) ||
                (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(Constants.curSong.getId()) != null)) {
            // Otherwise playback restarts only if the current song's URL differs from the banner
            // song's, or the download service has a finished task for the current song's id. When
            // the same song is already playing from a non-HLS source and is not downloaded,
            // playback is left as is.
            PlayerUtil.fastSongPlay(context, "", info.getSong().getId(), info.getSong().getPlayUrl(), info.getSong().getName(),
                    info.getColumnId(), info.getSong().getLogoUrl(), "", artistName,
                    providerCode, info.getSong().getIsExpired(), -1, info.getSong().getNeedPay(), info.getSong().getIsAudition(),info.getListenType());
        }
        // The player screen opens in every case, whether or not playback was restarted.
        Intent intent = new Intent(context, SongActivity.class);
        context.startActivity(intent);


    }

    /**
     * Opens the ad link in the web screen, titled 广告 with type 31. When cnType is "2", it then
     * records a radio ad view with 216, using the tracker's current column and program ids.
     */
    public void onAdClick(Activity context,AdBean adBean, String cnType) {

        Intent intent = new Intent(context, MusicHtmlActivity.class);
        intent.putExtra("htmlurl", adBean.getLinkUrl());
        intent.putExtra("htmltitle", "广告");
        intent.putExtra("type", String.valueOf(31));
        context.startActivity(intent);
        if ("2".equals(cnType)) { // 广播
            UserBehaviourHttp.liveRecord(TrackerPath.columnId,
                    TrackerPath.programId,
                    String.valueOf(adBean.getAdId()),
                    216);
        }

        // The tracker call needs the current program for the station name, so it is skipped when
        // no program has been set.
        if (Constants.curEntity != null) {
            UploadUserAction.appTracker(context, adBean.getLinkUrl(), TrackerPath.PAGE_NAME, "-", Constants.curEntity.getBroadcastName(), "-", "广告");
        }

    }

    /**
     * VideoFragment banner点击处理
     * @param info
     */
    public void onVideoBannerClick(Activity context, VideoBannerBean.BannerListBean info) {
        // Link type 10 swaps the user token as in onBannerClick and appends the provider code with
        // &, so the link must already carry a query, e.g. x?a=1 becomes x?a=1&providerCode=P.
        if (info.getLinkType()==10){//内嵌链接
            String url="";
            if (Constants.isLogin && Constants.userMode != null) {
                url = info.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
            }else {
                url = info.getLinkUrl();
            }
            url=url+"&providerCode="+ HttpClentLinkNet.providerCode;
            context.startActivity(new Intent(context, MusicHtmlActivity.class)
                    .putExtra("htmlurl",url )
                    .putExtra("CHANNEL", 12)
                    .putExtra("htmltitle", info.getTitle())
                    .putExtra("type", "3")
                    .putExtra("imgurl", info.getUrl())
                    .putExtra("ts_type", "1"));
        }else if (info.getLinkType()==11||info.getLinkType()==16){//直播
            // Types 11 and 16 are live video; nothing happens when the video info is null.
            // isBroadcasting comes from TimerUtils.isDuringTime on the start and end times.
            VideoBannerBean.BannerListBean.VideoInfoBean mVideoInfoBean=info.getVideoInfo();
            if (mVideoInfoBean!=null){
                context.startActivity(new Intent(context, VideoPlayActivity.class)
                        .putExtra("isLive",true)
                        .putExtra("videoType",String.valueOf(info.getLinkType()))
                        .putExtra("url",mVideoInfoBean.getBroadcastUrl())
                        .putExtra("hostList",(Serializable)mVideoInfoBean.getAnchorpersonList())
                        .putExtra("videoTitle",mVideoInfoBean.getBroadcastName())
                        .putExtra("id",mVideoInfoBean.getBroadcastId())
                        .putExtra("pv",mVideoInfoBean.getBroadcastPv())
                        .putExtra("coverUrl",mVideoInfoBean.getBroadcastIcon())
                        .putExtra("videoContent",mVideoInfoBean.getBroadcastIntroduce())
                        .putExtra("isBroadcasting", TimerUtils.isDuringTime(mVideoInfoBean.getStartTime(),mVideoInfoBean.getEndTime()))
                        .putExtra("h5Url",mVideoInfoBean.getH5Url()));
                // The view counter gets the broadcast id and name with "2" and "0"; the replay
                // branch below sends "1" in the last slot.
                UserBehaviourHttp.countVideo(String.valueOf(mVideoInfoBean.getBroadcastId()),mVideoInfoBean.getBroadcastName(),"2","0");
            }

        }else if (info.getLinkType()==12){//点播
            // Type 12 is replay video, opened with isLive false and no isBroadcasting extra. A
            // null expand bean does nothing.
            VideoBannerBean.BannerListBean.VideoExpandBean replayBean=info.getVideoExpand();
            if (replayBean!=null){
                context.startActivity(new Intent(context, VideoPlayActivity.class)
                        .putExtra("isLive",false)
                        .putExtra("videoType",String.valueOf(info.getLinkType()))
                        .putExtra("url",replayBean.getVideoUrl())
                        .putExtra("hostList",(Serializable)replayBean.getAnchorpersonList())
                        .putExtra("videoTitle",replayBean.getVideoTitle())
                        .putExtra("id",replayBean.getId())
                        .putExtra("pv",replayBean.getVideoUrl())
                        .putExtra("coverUrl",replayBean.getVideoIcon())
                        .putExtra("videoContent",replayBean.getVideoIntroduce())
                        .putExtra("h5Url",replayBean.getH5Url()));
                UserBehaviourHttp.countVideo(String.valueOf(replayBean.getId()),replayBean.getVideoTitle(),"2","1");
            }
        }
    }


}
