/*
 * Shows one broadcast channel's program schedule as list rows and decides what a tap on a row
 * does. getView fills a recycled row from the program entity at that position and labels it live,
 * replay or upcoming by its type code. It also attaches a click listener. The listener hands the
 * entity to the shared player, opens PlayActivity, or goes through gotoLiveRoom, chosen by the
 * row's type code and by the channel-wide interactive mode given at construction. gotoLiveRoom
 * copies the entity into the static Constants.curEntity and sets Constants.curColumnId to "-1"
 * before a room opens, so later code reads the current program from those statics.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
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

import java.util.List;

public class RadioMode4Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> dataList;
    /**
     * Mode "1" sends taps to the player; "2" and "3" choose which room activity gotoLiveRoom
     * opens.
     */
    private String interactiveModelType;
    /**
     * Channel-wide stream address, used for live and upcoming rows in room mode; replay rows pass
     * their own playUrl instead.
     */
    private String playUrl;
    private String broadcastName;

    public RadioMode4Adapter(Context con, List<ProgramListModel.ProgramItem.ProgamlistEntity> dataList, String interactiveModelType, String playUrl, String broadcastName) {
        this.context = con;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.interactiveModelType = interactiveModelType;
        this.playUrl = playUrl;
        this.broadcastName = broadcastName;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the list passed in, which must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // ViewHolder back through the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.radiomode4_item, null);
            viewHolder.radiomode4_item_image = (ImageView) convertView.findViewById(R.id.radiomode4_item_image);
            viewHolder.radiomode4_item_state = (TextView) convertView.findViewById(R.id.radiomode4_item_state);
            viewHolder.radiomode4_item_time = (TextView) convertView.findViewById(R.id.radiomode4_item_time);
            viewHolder.radiomode4_item_acolumname = (TextView) convertView.findViewById(R.id.radiomode4_item_acolumname);
            viewHolder.radiomode4_item_anchorname = (TextView) convertView.findViewById(R.id.radiomode4_item_anchorname);
            viewHolder.radiomode4_item_playstate = (ImageView) convertView.findViewById(R.id.radiomode4_item_playstate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type "1" gets the live label and "2" the replay label; any other value, including an
        // unknown code, gets the upcoming label. getType() must be non-null here.
        if (dataList.get(position).getType().equals("1")) {//直播
            viewHolder.radiomode4_item_state.setText("正在直播");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_playing_bg);
        } else if (dataList.get(position).getType().equals("2")) {//回放
            viewHolder.radiomode4_item_state.setText("回听");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_played_bg);
        } else {
            viewHolder.radiomode4_item_state.setText("待播");
            viewHolder.radiomode4_item_state.setBackgroundResource(R.drawable.shape_unplay_bg);
        }
        viewHolder.radiomode4_item_time.setText(dataList.get(position).getStartTime() + "-" + dataList.get(position).getEndTime());
        viewHolder.radiomode4_item_acolumname.setText(dataList.get(position).getName());
        // Each anchor name is appended with a trailing space, so anchors "A" and "B" give "主播: A B
        // ". A null anchor list leaves just the prefix.
        String anchorName = "主播: ";
        if (dataList.get(position) != null && dataList.get(position).getAnchorpersonList() != null) {
            for (int i = 0; i < dataList.get(position).getAnchorpersonList().size(); i++) {
                anchorName += dataList.get(position).getAnchorpersonList().get(i).getAnchorpersonName() + " ";
            }
        }
        viewHolder.radiomode4_item_anchorname.setText(anchorName);
        // The last logo in the list is the one shown, resized to screen width by 86. With an empty
        // logo list no load is started.
        if (dataList.get(position).getLogoList().size() > 0) {
            String picUrl = dataList.get(position).getLogoList().get(dataList.get(position).getLogoList().size() - 1).getUrl();
            YPic.with(context).into(viewHolder.radiomode4_item_image).resize(YPic.screenWidth, 86).placeHolder(R.drawable.default_play).load(picUrl);
        }

        // A new listener is set on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerPath.WHERE = 2;
                // The tap is logged before any branch runs. The context is cast to Activity here,
                // so the adapter needs an Activity context.
                UploadUserAction.appTracker((Activity) context, dataList.get(position).getName(), TrackerPath.PAGE_NAME, "-", "-", "频道推荐", "点击");
                Constants.currentInteractiveType = interactiveModelType;
                // In player mode live rows go straight to the player. In any other mode they open
                // a room on the channel stream, with status "2" and stored type "1".
                if (dataList.get(position).getType().equals("1")) {//直播
                    if ("1".equals(interactiveModelType)) {//播放器
                        MyPlayer.getInstance(context).mPlayZhibo(context, true, dataList.get(position));
                    } else {//聊天室
                        gotoLiveRoom(dataList.get(position), playUrl, "2", "1");
                    }
                } else {
                    if (dataList.get(position).getType().equals("2")) {//回放
                        // A replay with no address of its own is refused with a toast. Otherwise
                        // it plays in player mode, or opens a room on its own address with status
                        // "3" and type "2".
                        if (TextUtils.isEmpty(dataList.get(position).getPlayUrl())) {
                            YToast.shortToast(context, "回听地址为空，无法回听");
                        } else {
                            if ("1".equals(interactiveModelType)) {
                                MyPlayer.getInstance(context).mPlayZhibo(context, true, dataList.get(position));
                            } else {
                                gotoLiveRoom(dataList.get(position), dataList.get(position).getPlayUrl(), "3", "2");
                            }
                        }
                    } else {//待播
                        // Before an upcoming program is handled, playback is paused, but only when
                        // the service instance exists and reports state 1.
                        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                            MyPlayer.getInstance(context).mPause();
                        }
                        Constants.currentInteractiveType = interactiveModelType;
                        // In player mode the row's entity becomes the shared current entity, with
                        // its room id cleared, before PlayActivity opens. In room mode status "1"
                        // and type "3" are passed.
                        if ("1".equals(interactiveModelType)) {//播放器
                            Constants.curEntity = dataList.get(position);
                            Constants.curEntity.setColumnRoomId("");
                            Intent intent1 = new Intent(context, PlayActivity.class);
                            context.startActivity(intent1);
                        } else {//聊天室
                            gotoLiveRoom(dataList.get(position), playUrl, "1", "3");
                        }
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Fills the shared current entity from the tapped row, then starts or pauses playback, then
     * opens the room activity for the interactive mode. liveStatus is sent only as the "status"
     * extra. type is stored on the entity and also picks the playback step: "3" pauses, and any
     * other value plays playUrl.
     */
    private void gotoLiveRoom(ProgramListModel.ProgramItem.ProgamlistEntity info, String playUrl, String liveStatus, String type) {
        // An existing shared entity is reused and overwritten field by field, so any field not set
        // below keeps its earlier value.
        if (Constants.curEntity == null) {
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }
        Constants.curEntity.setStartTime(info.getStartTime());
        Constants.curEntity.setEndTime(info.getEndTime());
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.curEntity.setType(type);
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setLogoList(info.getLogoList());

        Constants.curEntity.setBroadcastName(broadcastName);
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        // RadioMode4Fragment.songChange reloads a channel's schedule only when it finds this "-1"
        // marker.
        Constants.curColumnId = "-1";
        if (!type.equals("3")) {
            MyPlayer.getInstance(context).play(playUrl);//播放地址
        } else {
            MyPlayer.getInstance(context).mPause();
        }
        Intent intent = null;
        // Only modes "2" and "3" map to a room activity. With another mode the playback step above
        // still runs, but no screen opens.
        if ("2".equals(interactiveModelType)) {
            intent = new Intent(context, LiveChatRoomActivity.class);
        } else if ("3".equals(interactiveModelType)) {
            intent = new Intent(context, NewChatRoomActivity.class);
        }
        if (intent != null) {
            intent.putExtra("roomId", info.getColumnRoomId());//房间号
            intent.putExtra("columnId", info.getColumnId());//栏目id
            intent.putExtra("programId", info.getId());//节目id
            intent.putExtra("status", liveStatus);
            intent.putExtra("broadcastId", info.getChannelId());//频道id
            // The channel name extra is read from the row entity, which RadioMode4Fragment fills
            // from the response's broadcast name.
            intent.putExtra("broadcastName", info.getBroadcastName());//频道名称
            context.startActivity(intent);
        }
    }

    private final class ViewHolder {
        ImageView radiomode4_item_image;
        TextView radiomode4_item_state;
        TextView radiomode4_item_time;
        TextView radiomode4_item_acolumname;
        TextView radiomode4_item_anchorname;
        ImageView radiomode4_item_playstate;
    }

}
