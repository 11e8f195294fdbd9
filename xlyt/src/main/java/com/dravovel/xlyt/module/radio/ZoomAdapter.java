/*
 * Pager adapter over one channel's program list. Each page shows a program's first logo, name and
 * play count, plus a state (live, upcoming or replay) chosen by comparing the current HH:mm:ss
 * time with the program's start and end times. That state decides what tapping the logo does. With
 * interactiveModelType "1", a tap plays the program or opens PlayActivity directly. With other
 * types, a tap goes through gotoLiveRoom, which copies the program into the shared
 * Constants.curEntity, opens a chat room activity for types "2" or "3", and then pauses or plays
 * according to a liveStatus code.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;

import java.util.Date;
import java.util.List;

public class ZoomAdapter extends PagerAdapter {
    /**
     * Stored by reference and read by getCount, so changes to the list need notifyDataSetChanged.
     */
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> list;
    private Context context;
    /**
     * Reassigned on every instantiateItem, so they point at the most recently created page. Each
     * click handler uses its own captured info instead.
     */
    private ImageView ivRadioImgurl;
    private TextView tvRadioLiveState, tvRadioName, tvClickNum;
    private ZoomViewPager viewPager;
    /**
     * "1" plays directly; "2" and "3" choose the chat room activity in gotoLiveRoom.
     */
    private String interactiveModelType;
    private String playUrl;
    private String broadcastName;//当前电台名称

    public ZoomAdapter(Context context, ZoomViewPager viewPager, List<ProgramListModel.ProgramItem.ProgamlistEntity> list, String interactiveModelType, String playUrl,String broadcastName) {
        this.list = list;
        this.context = context;
        this.viewPager = viewPager;
        this.interactiveModelType = interactiveModelType;
        this.playUrl = playUrl;
        this.broadcastName = broadcastName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its inflated view, because instantiateItem returns the view
        // itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ProgramListModel.ProgramItem.ProgamlistEntity info = list.get(position);
        View view = View.inflate(context, R.layout.zoom_viewpager_item, null);
        ivRadioImgurl = (ImageView) view.findViewById(R.id.iv_radio_imgurl);
        tvRadioLiveState = (TextView) view.findViewById(R.id.tv_radio_live_state);
        tvRadioName = (TextView) view.findViewById(R.id.tv_radio_name);
        tvClickNum = (TextView) view.findViewById(R.id.tv_click_num);
        // Loads the first logo resized to 187x125 with a placeholder. If there is no usable first
        // logo, the default image is set as the background.
        if(info.getLogoList() != null && !info.getLogoList().isEmpty() && info.getLogoList().get(0 ) != null){
            YPic.with(context).into(ivRadioImgurl).placeHolder(R.drawable.default_play).resize(187,125)
                    .load(info.getLogoList().get(0).getUrl());
        }else{
            ivRadioImgurl.setBackgroundResource(R.drawable.default_play);
        }
        tvRadioName.setText(info.getName());
        tvClickNum.setText(info.getPlayTimes() + "");
        // The three checks run in order: live, then upcoming, then replay. If none matches, the
        // page keeps its layout's state text and gets no click listener.
        String currentTime = DateUtil.getTime(new Date());
        String startTime = info.getStartTime();
        String endTime = info.getEndTime();
        if (DateUtil.compareTime(currentTime, startTime, "HH:mm:ss") && DateUtil.compareTime(endTime, currentTime, "HH:mm:ss")) {
            tvRadioLiveState.setText("正在直播");
            tvRadioLiveState.setBackgroundResource(R.drawable.shape_playing_bg);
            // contentView 高度填满，其他宽度显示部分 设置为中间位置
            viewPager.setCurrentItem(position);
            ivRadioImgurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //WHERE=2频道推荐
                    TrackerPath.WHERE = 2;
                    UploadUserAction.appTracker((Activity) context, info.getBroadcastName(), TrackerPath.PAGE_NAME, "-", "-", "频道推荐", "点击");
                    Constants.currentInteractiveType = interactiveModelType;

                    // Type "1" plays the program through mPlayZhibo. Other types open the live
                    // room with status "2" and the adapter's channel playUrl.
                    if ("1".equals(interactiveModelType)) {
                        //1为点播
                        MyPlayer.getInstance(context).mPlayZhibo(context,true,info);
                    } else {
                        gotoLiveRoom(info, playUrl, "2", "1");
                    }
                }
            });
        } else if (DateUtil.compareTime(startTime, currentTime, "HH:mm:ss")) {
            tvRadioLiveState.setText("待播");
            tvRadioLiveState.setBackgroundResource(R.drawable.shape_unplay_bg);
            ivRadioImgurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //WHERE=2频道推荐
                    TrackerPath.WHERE = 2;
                    UploadUserAction.appTracker((Activity) context, info.getName(), TrackerPath.PAGE_NAME, "-", "-", "频道推荐", "点击");
                    Constants.currentInteractiveType = interactiveModelType;
                    // Pauses playback first when the player service reports state 1.
                    if (null != XlPlayerService.instance && XlPlayerService.instance.getState() == 1) {
                        MyPlayer.getInstance(context).mPause();
                    }
                    if ("1".equals(interactiveModelType)) {
                        // curEntity becomes this very list entry, so clearing its column room id
                        // also changes the item in the list.
                        Constants.curEntity = info;
                        Constants.curEntity.setColumnRoomId("");

                        Intent intent = new Intent(context, PlayActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Upcoming programs open the live room with status "1", which pauses
                        // playback instead of playing.
                        gotoLiveRoom(info, playUrl, "1", "3");
                    }
                }
            });
        } else if (DateUtil.compareTime(currentTime, endTime, "HH:mm:ss")) {
            tvRadioLiveState.setText("回听");
            tvRadioLiveState.setBackgroundResource(R.drawable.shape_played_bg);
            ivRadioImgurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //WHERE=2频道推荐
                    TrackerPath.WHERE = 2;
                    UploadUserAction.appTracker((Activity) context, info.getName(), TrackerPath.PAGE_NAME, "-", "-", "频道推荐", "点击");
                    Constants.currentInteractiveType = interactiveModelType;
                    if ("1".equals(interactiveModelType)) {
                        // A replay without a playUrl shows a toast, pauses and opens PlayActivity
                        // on the program; otherwise it plays directly.
                        if (TextUtils.isEmpty(info.getPlayUrl())){
                            YToast.shortToast(context, "精彩内容正在生成，请稍后");
                            MyPlayer.getInstance(context).mPause();
                            Constants.curEntity = info;

                            context.startActivity(new Intent(context, PlayActivity.class));
                        }else {
                            MyPlayer.getInstance(context).mPlayZhibo(context,true,info);
                        }

                    } else {
                        // Replay passes the program's own playUrl, not the adapter's channel url.
                        gotoLiveRoom(info, info.getPlayUrl(), "3", "2");
                    }
                }
            });
        }
        // The page must be added to the container here, as the PagerAdapter contract requires.
        container.addView(view);
        return view;
    }

    private void gotoLiveRoom(ProgramListModel.ProgramItem.ProgamlistEntity info, String playUrl, String liveStatus, String type) {
        // Copies fields into the existing shared entity rather than replacing it, and creates one
        // only when none exists. The broadcast name comes from the adapter, not from info.
        if (Constants.curEntity == null) {
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setBroadcastName(broadcastName);
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        // Sets the shared column id to "-1".
        Constants.curColumnId="-1";
        Intent intent = null;
        // Only types "2" and "3" start an activity. The playback changes below still run for any
        // other type.
        if ("2".equals(interactiveModelType)) {
            intent = new Intent(context, LiveChatRoomActivity.class);
        }else if ("3".equals(interactiveModelType)){
            intent = new Intent(context, NewChatRoomActivity.class);
        }

        if(intent != null){
            intent.putExtra("roomId", info.getColumnRoomId());
            intent.putExtra("columnId", info.getColumnId());
            intent.putExtra("programId", info.getId());
            intent.putExtra("status", liveStatus);
            intent.putExtra("broadcastId", info.getChannelId());
            intent.putExtra("broadcastName", info.getBroadcastName());
            context.startActivity(intent);

        }

        // Status "1" pauses and sets type "3". Status "2" sets type "1" and plays the given url.
        // Status "3" sets type "2" and either plays the replay url or, when it is empty, shows a
        // toast and pauses.
        if ("1".equals(liveStatus)) {
            // 1:直播前 播放广播背景图
            //如果当前选中的item为正在直播，则进入该item后直接播放，待播和回听需要点击播放按钮才播放
            MyPlayer.getInstance(context).mPause();
            Constants.curEntity.setType("3");
        } else if ("2".equals(liveStatus)) {
            //2:直播中 播放实时推送
            Constants.curEntity.setType("1");
            MyPlayer.getInstance(context).play(playUrl);
        } else if ("3".equals(liveStatus)) {
            if (!TextUtils.isEmpty(playUrl)){
                //3:直播结束 播放回放地址
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(context).play(playUrl);
            }else {
                YToast.shortToast(context, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("2");
            }


        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
