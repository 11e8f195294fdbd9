/*
 * Routes taps on content cards, history entries and ads to the matching screen by switching on
 * integer content-type and model-type codes. The card path debounces through isFastClick, writes a
 * history row, then dispatches; the two launchCardClick overloads are shared fallback dispatchers
 * that other branches delegate to. launchAdvCardClick is a separate dispatcher for ad codes that
 * skips debouncing and history. For live rooms, enterRoom checks app login, picks a stream URL,
 * registers a RoomInfo with MLVBLiveRoom, makes sure the live SDK login is valid and then calls
 * gotoRoom, which opens a watch or host screen and hides the current activity's loading view. The
 * static lastClickTime and isLoading fields are shared by every caller in the process.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.CustomWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LiveWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.BannerContentActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ChannelItemActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ImagePageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SpecialActivity_new;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.AnchorRankActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivityForLiver;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;

public class CardManager {

    public static String TEMPORARY_CACHE ="data_temporary_cache";//临时缓存文件
    /**
     * When true, enterRoom returns at once; enterRoom clears it on its not-logged-in path and
     * again in the runnable it posts 500 ms later.
     */
    public static boolean isLoading;

    /**
     * Epoch millis of the previous isFastClick call, shared by all launch paths, so a tap on one
     * card also suppresses a tap on any other card within the window; it starts at 0, so the first
     * call is never treated as fast.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * 根据内容类型跳转
     */
    public static void launchTypeActivity(Context activity, int byContentType,BaseContent contentModel){
        // Delegates with a null bundle; in the other overload only the case-1 branches for types
        // 4, 6 and 12 forward the bundle.
        launchTypeActivity(activity,byContentType,contentModel,null);
    }
    /**
     * contentModel must be non-null. The debounce runs first, then the history insert, then the
     * switch, so a rejected fast tap records no history.
     */
    public static void launchTypeActivity(Context activity, int byContentType,BaseContent contentModel,Bundle bundle){
        if(isFastClick()){
            return;
        }
        // A modelid of 6 passes 14 as the content type to AppUtil.copy whatever byContentType is;
        // for example a live item tapped with byContentType 4 is copied with 14, and in the
        // history overload case 14 forwards modelid 6 to launchCardClick, which opens
        // ZhiboActivity.
        HistoryContent historyContent = contentModel.modelid == 6 ? AppUtil.copy(contentModel, 14)
                : AppUtil.copy(contentModel, byContentType);
        // The insert happens before any branch is chosen, so history is written even when nothing
        // is launched, for example with byContentType 4, a modelid other than 6 and a live_type
        // other than 2, or with a code that falls to default.
        DaoUtils.getDbCardManager().insertHistoryModel(historyContent);
        switch (byContentType){
            case 4://直播
                if(contentModel.modelid==6){
                    ZhiboActivity.launch(activity, contentModel.id);
                }else {
                    // Only live_type 2 launches anything here, and only for a valid app login;
                    // without one the login screen opens instead.
                    if (contentModel.live_type == 2) {
                        if (LoginManager.getInstance().isLoginValid()) {
                            YDZBPlayRecordActivity.launch(activity, "" + contentModel.id,
                                    contentModel.bs_id, contentModel.bs_name, false);
                        } else {
                            LoginActivity.launch(activity);
                        }
                    }
                }
                break;
            case 5:
                ZhiboActivity.launch(activity, contentModel.id);
                break;
            case 6:
            case 7:
            case 8:
                // Types 6 to 8 share one route: modelid 16 opens the album and 15 opens the single
                // track; any other modelid opens nothing.
                if(contentModel.modelid==16){
                    MusicAlbumActivity.launch(activity, "" + contentModel.id, contentModel.is_status);
                }else if(contentModel.modelid==15){
                    MusicDetailActivity.launchActivity(activity, "" + contentModel.id);
                }
                break;
            case 9:
            case 10:
            case 11:
                // Types 9 to 11 likewise: modelid 17 opens the video album with its video_type and
                // 4 opens the single video; any other modelid opens nothing.
                if(contentModel.modelid==17){
                    VideoAlbumActivity.launch(activity, "" + contentModel.id,
                            contentModel.is_status, contentModel.video_type);
                }else if(contentModel.modelid==4){
                    VideoDetailActivity.launchActivity(activity, "" + contentModel.id);
                }
                break;
            case 14:
                // Fills url in priority order url, content_url, share_url, and mutates the
                // caller's model. For example url "" with content_url "" and share_url "s" leaves
                // url as "s"; the second check only acts if the first left url empty.
                if(TextUtils.isEmpty(contentModel.url)&&!TextUtils.isEmpty(contentModel.content_url)){
                    contentModel.url = contentModel.content_url;
                }
                if(TextUtils.isEmpty(contentModel.url)&&!TextUtils.isEmpty(contentModel.share_url)){
                    contentModel.url = contentModel.share_url;
                }
                // A modelid of 0 falls back to type so that launchCardClick receives a routable
                // code.
                if(contentModel.modelid==0){
                    contentModel.modelid = contentModel.type;
                }
                launchCardClick(contentModel.modelid,contentModel.id,contentModel.url,contentModel.title,activity);
                break;
            case 1:
                // A LiveManager is created for every case-1 item, and addView runs before routing:
                // the one-argument form when bs_id is 0 or more, the variant with 2 when it is
                // negative.
                LiveManager liveManager = new LiveManager(activity);
                if(contentModel.bs_id>=0){
                    liveManager.addView(""+contentModel.id);
                }else {
                    liveManager.addView(""+contentModel.id, 2);
                }
                // types selects the kind of target. Several branches below parse the string
                // content_id with Long.valueOf or Integer.valueOf, which throw
                // NumberFormatException for empty or non-numeric ids.
                if(contentModel.types==1){//内容跳转
                    if(contentModel.modelid==16){
                        MusicAlbumActivity.launch(activity, contentModel.content_id + "",contentModel.is_status);
                    }else if(contentModel.modelid==15){
                        MusicDetailActivity.launchActivity(activity,contentModel.content_id + "");
                    }else if(contentModel.modelid==17){
                        VideoAlbumActivity.launch(activity, contentModel.content_id + "",
                                contentModel.is_status,contentModel.video_type);
                    }else if(contentModel.modelid==4){
                        VideoDetailActivity.launchActivity(activity,contentModel.content_id + "");
                    }else {
                        // Any other modelid goes to the five-argument launchCardClick with
                        // content_url as the URL.
                        launchCardClick(contentModel.modelid, Long.valueOf(contentModel.content_id),
                                contentModel.content_url, contentModel.title, activity);
                    }
                }else if(contentModel.types==2){
                    CustomWebActivity.launch(activity,contentModel.url,contentModel.title,false);
                }else if(contentModel.types==3){//banner
                    BannerContentActivity.launch(activity,contentModel.content_id,contentModel.title);
                }else if(contentModel.types==4){
                    TopicDetailActivity.launch(activity, Long.valueOf(contentModel.content_id),bundle);
                }else if(contentModel.types==5){
                    ActivityWebActivity.launch(activity,contentModel.content_id,contentModel.content_url);
                }else if(contentModel.types==6){
                    PersonHomeActivity.launch(activity,Long.valueOf(contentModel.content_id),bundle);
                }else if(contentModel.types==7){
                    // Any id other than 5 is posted as an InteractEvent for bus subscribers to
                    // handle; the early return is equivalent to the break because nothing follows
                    // the switch.
                    int content_id=Integer.valueOf(contentModel.content_id);//id=5导航到打赏排行榜
                    if(content_id==5){
                        AnchorRankActivity.launchActivity(activity, 0);
                        return;
                    }
                    EventBusManager.getInstance().post(new InteractEvent(content_id));
                }else if(contentModel.types==8){
                    ChannelItemActivity.launch(activity,contentModel.content_id,contentModel.title);
                }else if(contentModel.types==9){
                    MusicDetailActivity.launchActivity(activity,contentModel.cid,contentModel.content_id,0);
                }else if(contentModel.types==10){
                    // modelid 20 requests an "fm" stream and 21 a "video" stream, both through
                    // liveManager with the item's bs_id; 6 opens ZhiboActivity with the item id
                    // rather than content_id.
                    if(contentModel.modelid==20){
                        liveManager.reqData("fm", contentModel.content_id,
                                contentModel.bs_id,contentModel.title);
                    }else if(contentModel.modelid==21){
                        liveManager.reqData("video", contentModel.content_id,
                                contentModel.bs_id,contentModel.title);
                    }else if(contentModel.modelid==6){
                        ZhiboActivity.launch(activity, contentModel.id);
                    }
                }else if(contentModel.types==11){
                    // bs_type 1 or 4 passes content_id both as the id string and, parsed to int,
                    // in the bs_id slot; 3 and 2 open the two radio detail screens, and other
                    // values open nothing.
                    if(contentModel.bs_type==1||contentModel.bs_type==4){
                        liveManager.reqData("fm",contentModel.content_id,
                                Integer.valueOf(contentModel.content_id),contentModel.title);
                    }else if(contentModel.bs_type==3){
                        OtherRadioActivity.launch(activity,Integer.valueOf(contentModel.content_id),contentModel.title);
                    }else if(contentModel.bs_type==2){
                        VirtualRadioDetailActivity.launch(activity,Integer.valueOf(contentModel.content_id),
                                contentModel.title);
                    }
                }else if(contentModel.types==12){//短视频话题
                    VideoTopicActivity.launch(activity,Integer.valueOf(contentModel.content_id),false,bundle);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 根据内容类型跳转（历史记录）
     */
    public static void launchTypeActivity(Context activity, int byContentType,HistoryContent contentModel){
        if(isFastClick()){
            return;
        }
        switch (byContentType){
            case 4://直播
                if(contentModel.modelid==6){
                    ZhiboActivity.launch(activity, contentModel.id);
                }
                break;
            case 5:
                ZhiboActivity.launch(activity, contentModel.id);
                break;
            case 6:
            case 7:
            case 8:
                if(contentModel.modelid==16){
                    MusicAlbumActivity.launch(activity, "" + contentModel.id, contentModel.is_status);
                }else if(contentModel.modelid==15){
                    MusicDetailActivity.launchActivity(activity, "" + contentModel.id);
                }
                break;
            case 9:
            case 10:
            case 11:
                if(contentModel.modelid==17){
                    VideoAlbumActivity.launch(activity, "" + contentModel.id, contentModel.is_status, 0);
                }else if(contentModel.modelid==4){
                    VideoDetailActivity.launchActivity(activity, "" + contentModel.id);
                }
                break;
            case 14:
                // url becomes content_url even when that is also empty; launchCardClick's default
                // then opens a web page only if the URL is non-empty.
                if (TextUtils.isEmpty(contentModel.url))
                    contentModel.url = contentModel.content_url;
                launchCardClick(contentModel.modelid, contentModel.id,
                        contentModel.url, contentModel.title, activity);
                break;
            case 1:
                LiveManager liveManager = new LiveManager(activity);
                liveManager.addView("" + contentModel.id);
                if (contentModel.types == 1) {//内容跳转
                    if (contentModel.modelid == 16) {
                        MusicAlbumActivity.launch(activity, contentModel.content_id + "", contentModel.is_status);
                    } else if (contentModel.modelid == 15) {
                        MusicDetailActivity.launchActivity(activity, contentModel.content_id + "");
                    } else if (contentModel.modelid == 17) {
                        VideoAlbumActivity.launch(activity, contentModel.content_id + "",
                                contentModel.is_status, 0);
                    } else if (contentModel.modelid == 4) {
                        VideoDetailActivity.launchActivity(activity, contentModel.content_id + "");
                    } else {
                        launchCardClick(contentModel.modelid, Long.valueOf(contentModel.content_id),
                                contentModel.content_url, contentModel.title, activity);
                    }
                } else if (contentModel.types == 2) {
                    CustomWebActivity.launch(activity, contentModel.url, contentModel.title, false);
                } else if (contentModel.types == 3) {//banner
                    BannerContentActivity.launch(activity, contentModel.content_id, contentModel.title);
                } else if (contentModel.types == 4) {
                    TopicDetailActivity.launch(activity, Long.valueOf(contentModel.content_id));
                } else if (contentModel.types == 5) {
                    ActivityWebActivity.launch(activity, contentModel.content_id, contentModel.content_url);
                } else if (contentModel.types == 6) {
                    PersonHomeActivity.launch(activity, Long.valueOf(contentModel.content_id), null);
                } else if (contentModel.types == 7) {
                    EventBusManager.getInstance().post(new InteractEvent(Integer.valueOf(contentModel.content_id)));
                } else if (contentModel.types == 8) {
                    ChannelItemActivity.launch(activity, contentModel.content_id, contentModel.title);
                } else if (contentModel.types == 8) {
                    ChannelItemActivity.launch(activity, contentModel.content_id, contentModel.title);
                } else if (contentModel.types == 9) {
                    // Passes the item's own id where the card overload passes cid.
                    MusicDetailActivity.launchActivity(activity, contentModel.id + "", contentModel.content_id, 0);
                } else if (contentModel.types == 10) {
                    if (contentModel.modelid == 20) {
                        liveManager.reqData("fm", contentModel.content_id,
                                contentModel.bs_id, contentModel.title);
                    } else if (contentModel.modelid == 21) {
                        liveManager.reqData("video", contentModel.content_id,
                                contentModel.bs_id, contentModel.title);
                    }else if(contentModel.modelid==6){
                        ZhiboActivity.launch(activity, contentModel.id);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 防止多次点击，重复创建
     */
    public static boolean isFastClick() {
        // The initial value is overwritten in both branches below.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) <= MIN_DELAY_TIME) {
            flag = true;
        }else{
            flag = false;
        }
        // The timestamp updates even on rejected calls, so a steady stream of taps keeps being
        // rejected. Example: calls at 0, 600, 1200 and 2300 ms after a first accepted call return
        // true, true, false, because the gaps are 600, 600 and 1100.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Base dispatcher for model-type codes. Codes 20 and 21 request streams with bsId 0 and an
     * empty title; 14 and 30 both open topic detail; 117 passes an extra false while 118 and 1 use
     * the three-argument news launch. Unknown codes open url in CustomWebActivity, or do nothing
     * if url is null or empty.
     */
    public static void launchCardClick(int type, long id, String url, String title,Context activity){
        switch (type){
            case 20:
                new LiveManager(activity).reqData("fm",id + "",0,"");
                break;
            case 21:
                new LiveManager(activity).reqData("video",id + "",0,"");
                break;
            case 14:
            case 30://话题详情
                TopicDetailActivity.launch(activity, id);
                break;
            case 117:
                NewsPageActivity.launch(activity, id, url,false);
                break;
            case 118:
                NewsPageActivity.launch(activity, id, url);
                break;
            case 1://新闻
                NewsPageActivity.launch(activity, id, url);
                break;
            case 2:
                ImagePageActivity.launch(activity, id);
                break;
            case 3:// H5
                // The (int) cast keeps only the low 32 bits of a long id.
                CustomWebActivity.launch(activity,url ,title,false,(int)id);
                break;
            case 4:// 视频
                VideoDetailActivity.launchActivity(activity,id + "");
                break;
            case 5:
                SpecialActivity_new.launch(activity, id,title);
                break;
            case 6://视频直播
                ZhiboActivity.launch(activity, id);
                break;
            case 15:// 音乐
                MusicDetailActivity.launchActivity(activity,id + "");
                break;
            case 16:// 音乐专辑
                MusicAlbumActivity.launch(activity, id + "",0);
                break;
            case 17:// 视频专辑
                VideoAlbumActivity.launch(activity, id + "",0,0);
                break;
            case 18:
                // Same (int) narrowing of id as in case 3.
                VideoPageDetailActivity.launch(activity, (int) id,0,0);
                break;
            default:
                if (!TextUtils.isEmpty(url)) {
                    CustomWebActivity.launch(activity, url, title,false);
                }
                break;
        }
    }

    /**
     *
     * @param type  频道类型
     * @param id    频道id
     * @param contentId 跟随类型 每个频道都不只随一项详细内容， 根据内容不同做不同处理 如 90 是活动跟随活动id跳转
     * @param url       跟随类型 达到详情类型可获取的数据
     */
    public static void launchCardClick(int type, long id,String contentId, String url, String title,Context activity){
        // For 91 and 106 the id becomes contentId, so these two codes never take the
        // empty-contentId shortcut below.
        if (type == 91 || type == 106) {
            contentId = id+"";
        }
        Log.e("tag", "------------type "+url);
        // A null or empty contentId skips the codes in this switch entirely and uses the base
        // dispatcher.
        if(TextUtils.isEmpty(contentId)){
            launchCardClick(type,id,url,title,activity);
            return;
        }
        switch (type){
            case 100:
                // 100 and 101 pass both the channel id and contentId to the detail screens.
                MusicDetailActivity.launchActivity(activity, id+"",contentId,0);
                break;
            case 101:
                VideoDetailActivity.launchActivity(activity, id+"", contentId, 0);
                break;
            case 99:
                // 99, 98 and 106 parse contentId as an int, which throws NumberFormatException for
                // a non-numeric value.
                OtherRadioActivity.launch(activity,Integer.valueOf(contentId),title);
                break;
            case 98:
            case 106:
                VirtualRadioDetailActivity.launch(activity,Integer.valueOf(contentId),title);
                break;
            case 97:
                // 97 uses contentId as the room id string and narrows id to int for the bs_id
                // slot.
                YDZBPlayRecordActivity.launch(activity, contentId,(int)id, title,false);
                break;
            case 90:// 活动
                // 90 ignores contentId and opens the activity page by id with url and title.
                ActivityWebActivity.launch(activity, id +"",url,title);
                break;
            case 91:
                VideoTopicActivity.launch(activity, (int)id,false);
                break;
            default:
                // Any code not listed, including plain model codes, falls through to the base
                // dispatcher.
                launchCardClick(type,id,url,title,activity);
        }
    }

    /**
     * 广告跳转
     */
    public static void launchAdvCardClick(int typeFormat, long id, String showId, String url,
                                          String title, Context context) {
        Log.e("tag", "--------------type " + typeFormat+" "+showId);
        switch (typeFormat) {
            case 20:
                if (LoginManager.getInstance().isLoginValid()) {
                    // title doubles as a flag here: "network" shows an ended-live toast and
                    // returns. title must be non-null because equals is called on it.
                    if (title.equals("network")) {
                        ArtUtils.makeText(context,"直播已经结束");
                        return;
                    }
                    YDZBPlayRecordActivity.launch(context, "" + id, Integer.valueOf(showId),
                            title, false);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case 21: //回放
                if(LoginManager.getInstance().isLoginValid()){
                    // Comparing with the literal first is null-safe; the result becomes the video
                    // flag for replay.
                    YDZBPlayNetRecordActivity.launch(context, "" + id, url,"","video".equals(title));
                }else {
                    LoginActivity.launch(context);
                }
                break;
            case 30:
                VideoTopicActivity.launch(context,Integer.valueOf(showId),false);
                break;
            case 31: //虚拟直播间
                VirtualRadioDetailActivity.launch(context,Integer.valueOf(showId),"");
                break;
            case 100:
                MusicDetailActivity.launchActivity(context, showId, "" + id, 0);
                break;
            case 101:
                VideoDetailActivity.launchActivity(context, showId, "" + id, 0);
                break;
            case 117:
                NewsPageActivity.launch(context, id, url,false);
                break;
            case 118:
                NewsPageActivity.launch(context, id, url);
                break;
            case 201:
                TopicDetailActivity.launch(context, Long.valueOf(showId));
                break;
            case 300://短视频展示
                // Fully qualified because this is a different VideoDetailActivity from the
                // imported one used elsewhere.
                com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity.launch(context,Integer.valueOf(showId),1,0,null);
                break;
            case 1://新闻详情
                NewsPageActivity.launch(context, id, url);
                break;
            case 2:
                ImagePageActivity.launch(context, id);
                break;
            case 3:
                CustomWebActivity.launch(context,url ,title,false,(int)id);
                break;
            case 4: //单条视频
                VideoDetailActivity.launchActivity(context, "" + id);
                break;
            case 5:
                SpecialActivity_new.launch(context, id, title);
                break;
            case 6://视频直播
                ZhiboActivity.launch(context, id);
                break;
            case 13:
                // 13 uses showId, not id, as the activity id.
                ActivityWebActivity.launch(context, showId, url);
                break;
            case 14:
                // Unlike launchCardClick, code 14 here opens a post detail rather than a topic
                // detail.
                PostDetailActivity.launch(context, id);
                break;
            case 15: //单条音乐
                MusicDetailActivity.launchActivity(context, id + "");
                break;
            case 16: //单个音乐专辑
                // 16 and 17 use showId as the album id and ignore id.
                MusicAlbumActivity.launch(context, showId, 0);
                break;
            case 17: //单个视频专辑
                VideoAlbumActivity.launch(context, "" + showId, 0, 0);
                break;
            case 18:
                VideoPageDetailActivity.launch(context, (int) id, 0, 0);
                break;
            default:
                if (!TextUtils.isEmpty(url)) {
                    CustomWebActivity.launch(context, url, title,false);
                }
                break;
        }
    }



    /**
     * Opens the room screen after enterRoom has chosen the stream and the live SDK login is valid.
     * The "video" and "voice" live types take the network-live route and every other type the
     * radio-live route; in both, isVideo sets the video flag and, in the host screen, chooses
     * between "video" and "voice".
     */
    private static void gotoRoom(Context context,EnterLiveInfo info,String live_type,
                                 String streamUrl,String title, int bsId,boolean isVideo){
        StringBuffer anchorList = new StringBuffer();
        // A null or empty anchor list leaves the buffer empty; each nickname is followed by "、".
        if(info.anchor!=null&&info.anchor.size()>0) {
            for (AnchorInfo anchorInfo : info.anchor) {
                anchorList.append(anchorInfo.nickname + "、");
            }
        }
        if ("video".equals(live_type)||"voice".equals(live_type)) {
            // is_cele_anchor 1 opens the push screen with push_url; any other value opens the
            // watch screen and also stores a copy of the info in the net-live table.
            if(info.is_cele_anchor==1){
                YDZBNetLiveActivity.launch(context, title,
                        info.cover,info.share_url ,0,info.push_url,
                        info.live_id,info.room_id,info.coin,isVideo?"video":"voice");
            }else {
                YDZBWatchNetLiveActivity.launch(context, streamUrl, 0,
                        info.notice, title, info.like_count,
                        info.viewer_count, info.room_id,info.cover,"",title,
                        info.live_id,isVideo,false,live_type,info.share_url,info.title);

                DaoUtils.getDbNetLiveManager().insertRadioModel(AppUtil.copyNetInfo(info));
            }

        } else {
            // 去掉末尾的分隔符
            String anchors = anchorList.length() > 0
                    ? anchorList.deleteCharAt(anchorList.length()-1).toString() : anchorList.toString();
            // anchors drops the trailing separator, for example "A、B、" becomes "A、B" and an empty
            // buffer stays "". role 2 opens YDZBWatchFMLiveActivity and any other role the
            // ForLiver screen, with identical arguments.
            if(info.role==2){
                YDZBWatchFMLiveActivity.launch(context,streamUrl,bsId,
                        info.notice,title,
                        info.like_count,info.viewer_count,
                        info.room_id,info.cover,info.bs_stream,title,
                        info.live_id,isVideo,false,live_type,
                        anchors,info.title);
            }else {
                YDZBWatchFMLiveActivityForLiver.launch(context,streamUrl,bsId,
                        info.notice,title,
                        info.like_count,info.viewer_count,
                        info.room_id,info.cover,info.bs_stream,title,
                        info.live_id,isVideo,false,live_type,
                        anchors,info.title);
            }
        }
        // The current activity must be a BaseActivity, or the cast throws ClassCastException; its
        // loading view is hidden only if it is not finishing.
        BaseActivity activity=(BaseActivity)AppManager.getAppManager().getCurrentActivity();
        if(activity!=null&&!activity.isFinishing()){
            activity.hideLoading();
        }
    }

    /**
     * @param live_type "video"/"voice" 为网络直播，其他为电台直播
     */
    public static void enterRoom(final Context activity, final EnterLiveInfo enterLiveInfo, final String live_type,final int bsId) {
        if (CardManager.isLoading) {
            return;
        }
        if(!LoginManager.getInstance().isLoginValid()){
            // Cleared here because this path returns before the delayed reset is scheduled.
            CardManager.isLoading=false;
            // Unlike gotoRoom, this anchor string keeps its trailing "、".
            StringBuffer anchorList = new StringBuffer();
            if(enterLiveInfo.anchor!=null&&enterLiveInfo.anchor.size()>0) {
                for (AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                    anchorList.append(anchorInfo.nickname + "、");
                }
            }
            // Without an app login the live room opens as a web page (h5_ur) instead of through
            // the SDK.
            LiveWebActivity.launch(activity,enterLiveInfo.h5_ur,enterLiveInfo.title,""+enterLiveInfo.live_id,
                    enterLiveInfo.bsid,enterLiveInfo.cover,enterLiveInfo.bs_stream,enterLiveInfo.bs_stream_backup,anchorList.toString());
            return;
        }
        String streamUrl = "";
        boolean isVideo=false;
        // Network lives always use play_url and are video only when info.type is "video". Radio
        // lives use play_url with isVideo true when stream_status is 2, and otherwise
        // bs_stream_backup with isVideo false; for example live_type "fm" with stream_status 1
        // plays bs_stream_backup.
        if ("video".equals(live_type)||"voice".equals(live_type)) {//网络电台
            streamUrl=enterLiveInfo.play_url;
            if("video".equals(enterLiveInfo.type))isVideo=true;
        } else {
            if(enterLiveInfo.stream_status==2){
                streamUrl=enterLiveInfo.play_url;
                isVideo=true;
            }else {
                streamUrl=enterLiveInfo.bs_stream_backup;
            }
        }
        RoomInfo roomInfo = new RoomInfo();
        // mixedPlayURL is set only for video or network lives; an audio-only radio live leaves it
        // at RoomInfo's default.
        if(isVideo||"video".equals(live_type)||"voice".equals(live_type))
            roomInfo.mixedPlayURL = streamUrl;
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = enterLiveInfo.live_id;
        // The room is registered with the MLVBLiveRoom singleton before the login branch, so both
        // paths below enter with it already added.
        MLVBLiveRoom.sharedInstance(activity).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Keeps the live SDK nickname equal to the app user's nickname; userInfo and getUser()
            // must both be non-null.
            if(!YDZBLoginManager.getInstance().userInfo.nickname
                    .equals(LoginManager.getInstance().getUser().nickname)){
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            gotoRoom(activity,enterLiveInfo,live_type,streamUrl,enterLiveInfo.title,bsId,isVideo);
        } else {
            // Copied into final locals because the anonymous listener can only capture effectively
            // final variables, and streamUrl and isVideo are reassigned above.
            final String playUrl=streamUrl;
            final boolean isVideoCaptured=isVideo;
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    gotoRoom(activity,enterLiveInfo,live_type,playUrl,enterLiveInfo.title,bsId,isVideoCaptured);
                }

                @Override
                public void onFailed() {
                    // On failure no room screen opens; isLoading is still cleared by the delayed
                    // runnable below.
                    ArtUtils.makeText(activity,"网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
        // Runs 500 ms after enterRoom whatever the login outcome, so on the async login path it
        // can fire before gotoRoom does; it hides the loading view of whichever activity is
        // current at that moment and reopens the isLoading gate.
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity activity=(BaseActivity)AppManager.getAppManager().getCurrentActivity();
                if(activity!=null&&!activity.isDestroyed()){
                    activity.hideLoading();
                }
                CardManager.isLoading=false;
            }
        }, 500);
    }

}
