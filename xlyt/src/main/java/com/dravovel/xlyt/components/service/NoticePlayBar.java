/*
 * Builds and posts the ongoing media-control notification for the player. A lazily created
 * singleton keeps the Context from its first getInstance call and one RemoteViews.
 * setNoticeContent must run before showNotification, because it creates the RemoteViews that
 * showNotification wires up and posts. Content comes from the static state in Constants and from
 * XlPlayerService.instance's state. showNotification picks the activity the notification body
 * opens, then wires previous, play-or-pause and next to broadcasts with actionId 2, 4 or 5, and 3.
 * It posts under id 13010 and also moves the service to the foreground.
 */
package com.dravovel.xlyt.components.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.NoticeConstant;
import com.dravovel.xlyt.module.listen.TVDemandActivity;
import com.dravovel.xlyt.module.listen.TVLiveActivity;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.shortAudio.ShortAudioActivity;
import com.dravovel.xlyt.util.DeviceUtil;

/**
 * 通知栏媒体控制
 */
public class NoticePlayBar {
    /**
     * The first Context passed is kept for the singleton's whole life; contexts given in later
     * getInstance calls are ignored.
     */
    private static NoticePlayBar instance = null;
    private Context context;
    /**
     * Null until setNoticeContent runs, and replaced by a fresh object on each such call.
     */
    private RemoteViews remoteViews;
    private NoticePlayBar(Context context) {
        this.context = context;
    }

    public static NoticePlayBar getInstance(Context context) {
        if (instance == null) {
            instance = new NoticePlayBar(context);
        }
        return instance;
    }

    public void showNotification() {

        Intent intent = null;
        // Column "-1" is a broadcast program. Interactive type "1" opens PlayActivity with no
        // extras, "2" and "3" open chat rooms with room and program extras, and any other type
        // leaves intent null, so the body gets no click action.
        if("-1".equals(Constants.curColumnId)){
            if ("1".equals(Constants.currentInteractiveType)) {
                intent = new Intent(context, PlayActivity.class);
            } else {
                if ("2".equals(Constants.currentInteractiveType)) {
                    intent = new Intent(context, LiveChatRoomActivity.class);
                } else if ("3".equals(Constants.currentInteractiveType)) {
                    intent = new Intent(context, NewChatRoomActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("roomId", Constants.curEntity.getColumnRoomId());
                    intent.putExtra("columnId", Constants.curEntity.getColumnId());
                    intent.putExtra("programId", Constants.curEntity.getId());
                    // Entity type "1" maps to status "2", "2" maps to "3", and anything else to
                    // "1"; e.g. a replay entity of type "2" is sent as status "3".
                    String status = "1";
                    if ("1".equals(Constants.curEntity.getType())) {// 直播
                        status = "2";
                    } else if ("2".equals(Constants.curEntity.getType())) {// 回听
                        status = "3";
                    } else {
                        status = "1";
                    }
                    intent.putExtra("status", status);
                    intent.putExtra("broadcastId", Constants.curEntity.getChannelId());
                    intent.putExtra("broadcastName", Constants.curEntity.getBroadcastName());
                }
            }

        }else if(Constants.curColumnId.equals("-5") && Constants.curSong!=null){
            // From here curColumnId must be non-null. Columns "-5", "-6" and "-7" also need
            // curSong; if it is null they fall through to SongActivity.
            intent = new Intent(context,TVLiveActivity.class);
            intent.putExtra("tittle",Constants.curSong.getArtist());
            intent.putExtra("logo",Constants.curSong.getLogoUrl());
            intent.putExtra("resourceId", Constants.curSong.getProviderName());
            intent.putExtra("resourceUrl", Constants.curSong.getPlayUrl());
        }
        else if(Constants.curColumnId.equals("-6") && Constants.curSong!=null){
            intent = new Intent(context,TVDemandActivity.class);
            intent.putExtra("tittle",Constants.curSong.getArtist());
            intent.putExtra("resourceId", Constants.curSong.getProviderName());
            intent.putExtra("resourceUrl", Constants.curSong.getPlayUrl());
        }
        else if (Constants.curColumnId.equals("-7") && Constants.curSong != null) {
            intent = new Intent(context, ShortAudioActivity.class);
            intent.putExtra("id", Constants.curSong.getId());
        }
        else{
            // Every column not matched above opens SongActivity with no extras.
            intent = new Intent(context, SongActivity.class);
        }

        if(intent!=null){
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with the newest ones.
            PendingIntent intent_go = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.ll_notice_bar, intent_go);
        }

        Intent intentPre = new Intent();
        intentPre.setAction(NoticeConstant.INTENT_ACTION);
        intentPre.putExtra("actionId", 2);
        // Each button uses its own request code (2, 3, 4, 5). Intent equality ignores extras, so
        // with a shared code FLAG_UPDATE_CURRENT would overwrite the extras, and every button
        // would send the last actionId.
        PendingIntent intent_prev = PendingIntent.getBroadcast(context , 2, intentPre , PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_prev, intent_prev);

        // State 1 means playing, so the button then sends pause (5); otherwise it sends play (4),
        // matching the icon chosen in setNoticeContent.
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
            Intent intentOff = new Intent();
            intentOff.setAction(NoticeConstant.INTENT_ACTION);
            intentOff.putExtra("actionId", 5);
            PendingIntent intent_pause = PendingIntent.getBroadcast(context , 5, intentOff , PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, intent_pause);
        } else {
            Intent intentOn = new Intent();
            intentOn.setAction(NoticeConstant.INTENT_ACTION);
            intentOn.putExtra("actionId", 4);
            PendingIntent intent_play = PendingIntent.getBroadcast(context , 4, intentOn , PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, intent_play);
        }

        Intent intentNext = new Intent();
        intentNext.setAction(NoticeConstant.INTENT_ACTION);
        intentNext.putExtra("actionId", 3);
        PendingIntent intent_next = PendingIntent.getBroadcast(context , 3, intentNext , PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_next, intent_next);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.logopic);
        // Priority is only applied from API 16 up.
        if(Build.VERSION.SDK_INT >= 16) {
            builder.setPriority(Notification.PRIORITY_MAX); // 设置该通知优先级
        }
        Notification notify = builder.build();
        // The custom layout is put straight onto the built notification, replacing whatever
        // content view the builder produced.
        notify.contentView = remoteViews;
        // Plain assignment, so the flags hold only FLAG_ONGOING_EVENT, which keeps the
        // notification from being swiped away.
        notify.flags = Notification.FLAG_ONGOING_EVENT;

        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Integer.parseInt("13010"), notify);
        // Same id 13010 for notify and startForeground so the foreground notification replaces the
        // posted one rather than adding a second; the call is skipped when the service instance is absent.
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.startForeground(Integer.parseInt("13010"),notify);
        }

    }

    /**
     * 设置RemoteViews
     */
    @SuppressWarnings("deprecation")
	public void setNoticeContent() {

        // A new RemoteViews per call discards click intents set by earlier showNotification calls,
        // so showNotification must be called again afterwards.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notice_play_bar);

        // On Samsung devices the two text lines get explicit colours from app resources.
        if(DeviceUtil.getPhoneBrand().equalsIgnoreCase("samsung")){
            remoteViews.setTextColor(R.id.tv_song_name,context.getResources().getColor(R.color.font_brown));
            remoteViews.setTextColor(R.id.tv_album_name,context.getResources().getColor(R.color.font_content));
        }

        // Column "-1" shows the program name and broadcast name. It needs curEntity; otherwise it
        // falls to the song branch.
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            remoteViews.setTextViewText(R.id.tv_song_name, Constants.curEntity.getName());
            remoteViews.setTextViewText(R.id.tv_album_name, Constants.curEntity.getBroadcastName());
            // The cover uses the first logo; with a null or empty list the cover view keeps
            // whatever the layout defines.
            if (Constants.curEntity.getLogoList() != null && Constants.curEntity.getLogoList().size() > 0) {
                // 频道封面
                YPic.with(context).into(new ImageView(context)).resize(64,64).shape(YPic.Shape.NORMAL).listener(new YPic.listener() {
                    // The load is asynchronous and writes into remoteViews. A bitmap arriving
                    // after the notification was posted shows only when showNotification posts
                    // again; errors leave the cover unset.
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        remoteViews.setImageViewBitmap(R.id.iv_cover,bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                }).load(Constants.curEntity.getLogoList().get(0).getUrl());
            }

            // GONE removes the previous button's space, while INVISIBLE keeps the next button's
            // space.
            remoteViews.setViewVisibility(R.id.iv_play_prev, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_play_next, View.INVISIBLE);

        } else if (Constants.curSong != null) {

            remoteViews.setTextViewText(R.id.tv_song_name,Constants.curSong.getName());
            // The album line comes from curAlbum when it belongs to the current column. Otherwise
            // column "-3", "-5", "-6" or "-7" shows the artist and "-2" shows an empty string. Any
            // other column keeps the layout's default text.
            if (Constants.curAlbum != null && Constants.curColumnId.equals(Constants.curAlbum.getColumnId())) {
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curAlbum.getColumnName());
            }else if(Constants.curColumnId.equals("-3")){
                // 单曲
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curSong.getArtist());
            }else if(Constants.curColumnId.equals("-2")){
                //电台
                remoteViews.setTextViewText(R.id.tv_album_name,"");
            }else if(Constants.curColumnId.equals("-5")){
                //视频直播
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curSong.getArtist());
            }else if(Constants.curColumnId.equals("-6")){
                //视频点播
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curSong.getArtist());
            }else if (Constants.curColumnId.equals("-7")) {
                //短音频
                remoteViews.setTextViewText(R.id.tv_album_name, Constants.curSong.getArtist());
            }

            // 封面
            YPic.with(context).into(new ImageView(context)).resize(64,64).shape(YPic.Shape.NORMAL).listener(new YPic.listener() {
                // Same asynchronous cover update as the broadcast branch, using the song's logo
                // URL.
                @Override
                public void onSuccess(Bitmap bitmap) {
                    remoteViews.setImageViewBitmap(R.id.iv_cover,bitmap);
                }

                @Override
                public void onError() {

                }
            }).load(Constants.curSong.getLogoUrl());

            // Short audio ("-7") hides previous and next like the broadcast branch; every other
            // song column shows both.
            if (Constants.curColumnId.equals("-7")) {
                remoteViews.setViewVisibility(R.id.iv_play_prev, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_play_next, View.INVISIBLE);
            }else{
                remoteViews.setViewVisibility(R.id.iv_play_prev, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_play_next, View.VISIBLE);
            }
        }

        // The icon is set even when neither content branch ran; state 1 shows the pause icon, and
        // any other state or a missing service shows play.
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.icon_notice_pause);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.icon_notice_play);
        }

    }

}
