/*
 * Binds the user's subscribed columns to list rows and turns a tap on a row into playback. getView
 * fills a recycled row from the ConBean at that position. Its click listener makes sure the shared
 * Constants.curEntity exists and calls gotoLivePlay when both times are long enough. gotoLivePlay
 * copies the row into Constants.curEntity, opens a screen chosen by the interactive mode, and then
 * pauses or starts the shared MyPlayer according to the resource status.
 */
package com.dravovel.xlyt.module.mine.subscribe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.subscribe.SubColumnBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;

import java.util.List;

public class SubColumnAdapter extends YBaseAdapter<SubColumnBean.ConBean> {

    public SubColumnAdapter(Context context, List<SubColumnBean.ConBean> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder reuse: a row is inflated and its holder stored as the tag only when convertView
        // is null, so recycled rows read the holder back instead of looking views up again.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_column, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvAnchorName.setText(UserInfo.getAnchorpersonName(dataList.get(position).getAnchorpersonList()));
        viewHolder.tvColumnName.setText(dataList.get(position).getColumnName());
        // A logo is loaded only when the list exists and has at least one entry, and only the
        // first entry's URL is used, with default_play as placeholder.
        if (dataList.get(position).getColumnLogo() != null) {
            if (dataList.get(position).getColumnLogo().size() > 0) {
                YPic.with(context).into(viewHolder.imgCover).placeHolder(R.drawable.default_play)
                        .load(dataList.get(position).getColumnLogo().get(0).getUrl());
            }
        }
        // The string form is compared, and the status label shows only for "2"; every other value
        // hides it, which also clears it on recycled rows.
        if ("2".equals(String.valueOf(dataList.get(position).getResourceStatus()))) {
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvStatus.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this call's position, not the one the
        // recycled row was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gotoLivePlay writes into Constants.curEntity without a null check, so it is
                // created here first.
                if (Constants.curEntity == null) {
                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                }
                // Rows without a full start and end time do nothing when tapped; the substring
                // calls further on need a timestamp string.
                String startTime = dataList.get(position).getStartTime();
                String endTime = dataList.get(position).getEndTime();
                if (startTime != null && startTime.length() >= 16
                        && endTime != null && endTime.length() >= 16) {
                    dataList.get(position).getStartTime().substring(0, 10);
                    gotoLivePlay(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Fills the shared entity before any screen starts, then launches the screen, then changes
     * playback. substring(11, 16) takes characters 11 to 15, so a time shaped "yyyy-MM-dd
     * HH:mm:ss" becomes "HH:mm"; the caller's length check of 16 keeps it in range.
     */
    private void gotoLivePlay(int position) {
        SubColumnBean.ConBean item = dataList.get(position);
        String status = String.valueOf(item.getResourceStatus());
        Constants.curEntity.setStartTime(item.getStartTime().substring(11, 16));
        Constants.curEntity.setEndTime(item.getEndTime().substring(11, 16));
        Constants.curEntity.setId(item.getProgramId());
        Constants.curEntity.setAnchorpersonList(item.getAnchorpersonList());
        Constants.curEntity.setLogoList(item.getColumnLogo());
        Constants.curEntity.setBroadcastName(item.getColumnName());
        Constants.curEntity.setColumnRoomId(item.getColumnRoomId());
        Constants.curEntity.setColumnId(item.getColumnId());
        Constants.curColumnId = "-1";
        Constants.curEntity.setChannelId(item.getBroadcastId());
        Constants.curEntity.setPlayUrl(item.getPlayUrl());
        Constants.currentInteractiveType = String.valueOf(item.getInteractiveModelType());
        //互动模式(1:无互动、2:图文互动、3:视频互动)
        if (item.getInteractiveModelType() == 1) {
            Intent it = new Intent(context, PlayActivity.class);
            context.startActivity(it);
        } else {
            Intent it = null;
            if (item.getInteractiveModelType() == 2) {
                it = new Intent(context, LiveChatRoomActivity.class);
            } else if (item.getInteractiveModelType() == 3) {
                it = new Intent(context, NewChatRoomActivity.class);
            }
            // A mode other than 1, 2 or 3 leaves it null, so no screen opens, but the playback
            // step below still runs.
            if (it != null) {
                it.putExtra("roomId", item.getColumnRoomId());
                it.putExtra("columnId", item.getColumnId());
                it.putExtra("programId", item.getProgramId());
                it.putExtra("status", String.valueOf(item.getResourceStatus()));
                it.putExtra("broadcastId", item.getBroadcastId());
                it.putExtra("broadcastName", item.getColumnName());
                context.startActivity(it);
            }
        }
        // Status "1" pauses the player. "2" and "3" store type "1" or "2" and call play only if
        // the service instance exists and either the URL is non-null and differs from the current
        // one or the state is not 1 (&& binds before ||); the same URL with state 1 leaves
        // playback alone.
        if ("1".equals(status)) {
            MyPlayer.getInstance(context).mPause();
            Constants.curEntity.setType("3");
        } else if ("2".equals(status)) {
            Constants.curEntity.setType("1");
            if (XlPlayerService.instance != null &&
                    (item.getPlayUrl() != null && !item.getPlayUrl().equals(XlPlayerService.instance.getCurPlayUrl())
                            || XlPlayerService.instance.getState() != 1)) {
                MyPlayer.getInstance(context).play(item.getPlayUrl());
            }
        } else if ("3".equals(status)) {
            // Missing URL or programme id shows a toast, pauses and returns, after the screen
            // above has already been started.
            if (TextUtils.isEmpty(item.getPlayUrl()) || TextUtils.isEmpty(item.getProgramId())) {
                YToast.shortToast(context, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("2");
                //不播放
                return;
            } else {
                Constants.curEntity.setType("2");
                if (XlPlayerService.instance != null &&
                        (item.getPlayUrl() != null && !item.getPlayUrl().equals(XlPlayerService.instance.getCurPlayUrl())
                                || XlPlayerService.instance.getState() != 1))
                    MyPlayer.getInstance(context).play(item.getPlayUrl());
            }
        }
    }

    private static class ViewHolder {
        private ImageView imgCover;
        private TextView tvStatus;
        private TextView tvColumnName;
        private TextView tvAnchorName;

        public ViewHolder(View itemView) {
            imgCover = itemView.findViewById(R.id.img_cover);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvColumnName = itemView.findViewById(R.id.tv_column_name);
            tvAnchorName = itemView.findViewById(R.id.tv_anchor_name);
        }
    }
}
