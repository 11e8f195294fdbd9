/*
 * Renders a list of video entries and marks one of them as current through the static playId and
 * playType pair. Each row shows the title, duration, participant count and cover. Type 0 rows add
 * a start countdown or a time window in playLayout, and other rows show videoLayout instead. A
 * click either posts a VideoRefreshEvent and moves the marker, for type 16 entries, or starts
 * VideoPlayActivity with the entry's details. Because the marker fields are static, every adapter
 * instance shares and overwrites the same marker through the constructor, setPlayId and
 * setPlayInfo.
 */
package com.dravovel.xlyt.module.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.events.VideoRefreshEvent;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoListAdapter extends YAdapter<VideoListBean.VideosBean> {

    private static int playId;
    private static int playType;

    /**
     * id and type set the shared marker. The binder installed below is what fills each row, and
     * viewIsNull tells it whether the row view is new.
     */
    public VideoListAdapter(Context context, List<VideoListBean.VideosBean> dataList, int id, int type) {
        super(context, dataList, R.layout.item_video_list, null);
        playId = id;
        playType = type;
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder = null;
                // A new row gets a holder stored as its tag, and a recycled row reuses that tag.
                // Every branch below must therefore set each widget it touches, or values from an
                // earlier position would stay on screen.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                final VideoListBean.VideosBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getVideoTitle());
                holder.videoTimeTxt.setText("时长：" + bean.getVideoDuration());
                holder.countTxt.setText(bean.getVideoPv() + " 人参与");
                YPic.with(context).placeHolder(R.drawable.default_play).into(holder.videoImg).scaleType(YPic.Scale.CENTER_CROP).load(bean.getVideoIcon());
                // The status label shows only when both id and type match. Example: an entry with
                // id 7 and type 1 stays unmarked while the marker is id 7, type 0.
                if (bean.getId() == playId && bean.getType() == playType) {
                    holder.statusTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.statusTxt.setVisibility(View.GONE);
                }

                // The code passed to the player comes from the entry type: 0 gives "11", 1 gives
                // "12", and any other type gives "16".
                String videoType = "";
                if (bean.getType() == 0) {
                    videoType = String.valueOf(11);
                    // If the start time is neither future nor within the range, the state and time
                    // text are cleared so the recycled view shows no earlier status.
                    if (TimerUtils.isFuture(bean.getStartTime())) {
                        double time = TimerUtils.getTimeLeft(bean.getStartTime());
                        holder.liveTimeTxt.setText(TimerUtils.douToTime(time));
                        holder.stateTxt.setText("距离直播还有");
                        // This runs on every bind of such a row, so a redraw while getTimeLeft is
                        // 2 or less posts the refresh event again.
                        if (time <= 2) {//临近开播时通知刷新列表
                            VideoRefreshEvent event = new VideoRefreshEvent();
                            event.setType(4);
                            event.setVideoType(11);
                            EventBus.getDefault().post(event);
                        }

                    } else if (TimerUtils.isDuringTime(bean.getStartTime(), bean.getEndTime())) {//正在直播
                        holder.liveTimeTxt.setText(TimerUtils.getHoursMinutes(bean.getStartTime()) + "-" + TimerUtils.getHoursMinutes(bean.getEndTime()));
                        holder.stateTxt.setText("正在直播中");
                    } else {
                        holder.liveTimeTxt.setText("");
                        holder.stateTxt.setText("");
                    }
                    // Type 0 rows show the countdown block and hide the video block, and the else
                    // branch does the opposite, so a recycled row never keeps both visible.
                    holder.playLayout.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);

                } else {
                    if (bean.getType() == 1) {
                        videoType = String.valueOf(12);
                    } else {
                        videoType = String.valueOf(16);
                    }
                    holder.playLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                }

                // Copied into a final local so the anonymous click listener can capture it.
                final String finalVideoType = videoType;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only entries whose type is exactly 16 switch in place. Every other type,
                        // including those mapped to "16" above, starts VideoPlayActivity.
                        if (bean.getType() == 16) {
                            // Clicking the entry that is already marked does nothing. Otherwise
                            // the event is posted, the shared marker moves, and
                            // notifyDataSetChanged redraws every row's status label.
                            if (bean.getId() != playId || bean.getType() != playType) {
                                //通知切换到所选视频
                                VideoRefreshEvent event = new VideoRefreshEvent();
                                event.setType(3);
                                event.setVideoType(16);
                                event.setBean(bean);
                                EventBus.getDefault().post(event);
                                playId = bean.getId();
                                playType = bean.getType();
                                notifyDataSetChanged();
                            }

                        } else {
                            // isLive is always false for launches from this list, and the entry's
                            // id is sent under both "id" and "plateId".
                            context.startActivity(new Intent(context, VideoPlayActivity.class)
                                    .putExtra("isLive", false)
                                    .putExtra("videoType", finalVideoType)
                                    .putExtra("url", bean.getVideoUrl())
                                    .putExtra("hostList", (Serializable) bean.getAnchorpersonList())
                                    .putExtra("videoTitle", bean.getVideoTitle())
                                    .putExtra("id", bean.getId())
                                    .putExtra("plateId", bean.getId())
                                    .putExtra("h5Url", bean.getH5Url())
                                    .putExtra("coverUrl", bean.getVideoIcon())
                                    .putExtra("videoContent", bean.getVideoIntroduce())
                                    .putExtra("pv", bean.getVideoUrl())
                            );
                        }


                    }
                });
            }
        });
    }

    public int getPlayId() {
        return playId;
    }

    /**
     * Changes only the id; playType keeps its earlier value, so the marker now matches only
     * entries of that earlier type.
     */
    public void setPlayId(int id) {
        playId = id;
    }

    /**
     * Scans in order and returns the first index whose id equals playId, ignoring playType, or -1
     * when no entry matches. VideoListFragment adds 1 to the result, so a result of -1 leads it to
     * index 0.
     */
    public int getCurrentPos() {
        int pos = -1;
        for (int i = 0; i < getList().size(); i++) {
            if (playId == getList().get(i).getId()) {
                pos = i;
                return pos;
            }
        }
        return pos;

    }

    /**
     * Sets both halves of the shared marker without redrawing; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setPlayInfo(int id, int type) {
        playId = id;
        playType = type;
    }

    /**
     * Holds one row's widgets, which ButterKnife fills in the constructor; a holder is built once
     * per inflated row and kept as the row's tag.
     */
    static class ViewHolder {

        @Bind(R.id.video_img)
        YImageView videoImg;
        @Bind(R.id.status_txt)
        TextView statusTxt;
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.live_time_txt)
        TextView liveTimeTxt;
        @Bind(R.id.play_layout)
        LinearLayout playLayout;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.video_time_txt)
        TextView videoTimeTxt;
        @Bind(R.id.count_txt)
        TextView countTxt;
        @Bind(R.id.video_layout)
        RelativeLayout videoLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
