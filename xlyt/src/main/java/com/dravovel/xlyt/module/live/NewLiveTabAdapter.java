/*
 * Turns a list of sections into ListView rows with two layouts, a column row for scheduled
 * programs and a video row for live or on-demand videos, chosen from each section's numeric type.
 * getView picks the layout through getItemViewType and fills it from the section and its first
 * detail entry. It then attaches a click listener that acts on the section type: it either fills
 * the global Constants.curEntity and opens a player or chat screen, or starts VideoPlayActivity
 * with extras. Upcoming live videos show a countdown driven by a CountDownTimer kept per position
 * in a SparseArray. Each click also sends tracking and behaviour reports.
 */
package com.dravovel.xlyt.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class NewLiveTabAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_COLUMN_LIVE = 0;// 专栏直播
    private static final int ITEM_TYPE_VIDEO = 1;// 视频
    /**
     * BaseAdapter needs every value returned by getItemViewType to lie in 0 to VIEW_TYPE_COUNT -
     * 1, so a new row type needs a new constant and a larger count.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    private final LayoutInflater mInflater;
    private Context context;
    private List<LiveInteractiveBean.SectionListBean> dataList;
    /**
     * Keyed by adapter position, not by view. Only one running countdown is kept per position, and
     * the entry is replaced each time a video row at that position is bound.
     */
    private final SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    /**
     * Stores the caller's list itself rather than a copy, so changes the caller makes to it appear
     * after notifyDataSetChanged. The list must not be null, because getCount calls size() on it.
     */
    public NewLiveTabAdapter(Context context, List<LiveInteractiveBean.SectionListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only section types 10 and 11 get the video layout; every other value, including 8 and
        // 16, falls back to the column layout. For example, a section of type 16 is drawn as a
        // column row, but clicking it still opens VideoPlayActivity.
        int type = ITEM_TYPE_COLUMN_LIVE;
        int sectionType = Integer.valueOf(dataList.get(position).getSectionType());

        switch (sectionType) {
            case 10:// 直播视频
            case 11:// 点播视频
                type = ITEM_TYPE_VIDEO;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionType = getItemViewType(position);

        // The switch runs on the view type, not on the raw section type, so the two cases here
        // match the two layout constants.
        switch (sectionType) {
            case ITEM_TYPE_COLUMN_LIVE:// 专栏直播
                ColumnViewHolder columnViewHolder;
                // Column rows are recycled. A holder is created and stored as the view tag only
                // when the list has no old view to hand back.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.template_new_column_item, null);
                    columnViewHolder = new ColumnViewHolder(convertView);
                    convertView.setTag(columnViewHolder);
                } else {
                    // The cast holds because ListView only passes back a convertView of the same
                    // view type, and only column rows set a ColumnViewHolder tag.
                    columnViewHolder = (ColumnViewHolder) convertView.getTag();
                }
                showColumnLive(columnViewHolder, position);
                // The listener is set again on every bind, so a recycled row always acts on its
                // current position instead of the one it was first built for.
                handleOnClickListener(convertView, position);
                break;
            case ITEM_TYPE_VIDEO:// 视频
                // Video rows are inflated fresh every time and convertView is ignored, so a video
                // row never reuses a view or holder. A CountDownTimer started for an earlier bind of
                // the same position is cancelled when that position is bound again.
                convertView = mInflater.inflate(R.layout.template_new_video_item, null);

                VideoViewHolder videoViewHolder = new VideoViewHolder(convertView);
                showVideoLayout(videoViewHolder, position);
                handleOnClickListener(convertView, position);
                break;
        }

        return convertView;
    }

    /**
     * 每一个item 点击统一处理
     */
    private void handleOnClickListener(View convertView, final int position) {

        // Called for every row before the listener exists. A section with no details gets no
        // listener, since get(0) needs a non-empty list.
        final List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsList = dataList.get(position).getSectionDetails();
        if (detailsList == null || detailsList.isEmpty()) {
            convertView.setOnClickListener(null);
            return;
        }
        // Only the first detail entry drives the click, just as only the first one is shown in the
        // row.
        final LiveInteractiveBean.SectionListBean.SectionDetailsBean detailsBean =
                detailsList.get(0);

        // The raw section type chooses the action. Types 8, 10, 11 and 16 have cases; any other
        // type gets a listener whose click does nothing.
        final int type = Integer.valueOf(dataList.get(position).getSectionType());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 8:// 专栏直播
                        // gotoLivePlay writes straight into Constants.curEntity, so it is created
                        // here if no earlier screen has set it.
                        if (Constants.curEntity == null) {
                            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                        }
                        // Without a start time, nothing is played or opened, but the tracking
                        // report below is still sent.
                        if (!TextUtils.isEmpty(detailsBean.getStartTime())) {
                            gotoLivePlay(detailsBean, position);
                        }
                        // 点击统计
                        if (context instanceof Activity) {
                            // The static position name is set before appTracker runs.
                            TrackerPath.POSITION_NAME = "大图推荐";
                            UploadUserAction.appTracker((Activity)context,
                                    detailsBean.getResourceName(), TrackerPath.PAGE_NAME,
                                    "-", detailsBean.getParentName(), "大图推荐", "点击");
                        }
                        break;
                    case 10:// 视频直播
                        // Type 10 is a live video. It is the only case where isBroadcasting is
                        // computed, from the current time lying between the detail's start and end
                        // times.
                        Intent liveIntent = new Intent(context, VideoPlayActivity.class);
                        liveIntent.putExtra("isLive", true);
                        liveIntent.putExtra("videoType", String.valueOf(11));// 11 视频直播
                        liveIntent.putExtra("url", detailsBean.getLinkUrl());
                        liveIntent.putExtra("hostList", (Serializable)detailsBean.getAnchorpersonList());
                        liveIntent.putExtra("videoTitle", detailsBean.getResourceName());
                        liveIntent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        liveIntent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        liveIntent.putExtra("videoContent", detailsBean.getResourceTitle());
                        // 是否正在直播：当前时间在开始、结束时间之间
                        liveIntent.putExtra("isBroadcasting", TimerUtils.
                                isDuringTime(detailsBean.getStartTime(), detailsBean.getEndTime()));
                        // The activity is started before the reports are sent, so a failing report
                        // cannot stop navigation.
                        context.startActivity(liveIntent);
                        // 点击统计
                        if (context instanceof Activity) {
                            UploadUserAction.appTracker((Activity)context, dataList.get(position).getSectionTitle(),
                                    TrackerPath.PAGE_NAME, "-", detailsBean.getParentName(), dataList.get(position).getSectionName(),
                                    "点击");
                        }
                        // 上报用户行为
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId()
                                , HttpClentLinkNet.providerCode, "19", "0");
                        // 请求统计点击数
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "0");
                        break;
                    case 11:// 点播视频
                        Intent vodIntent = new Intent(context, VideoPlayActivity.class);
                        // On-demand video differs from the live case only in isLive false,
                        // videoType "12", isBroadcasting always false and a final countVideo
                        // argument of "1" instead of "0".
                        vodIntent.putExtra("isLive", false);
                        vodIntent.putExtra("videoType", String.valueOf(12));// 12 视频点播
                        vodIntent.putExtra("url", detailsBean.getLinkUrl());
                        vodIntent.putExtra("hostList", (Serializable)detailsBean.getAnchorpersonList());
                        vodIntent.putExtra("videoTitle", detailsBean.getResourceName());
                        vodIntent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        vodIntent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        vodIntent.putExtra("videoContent", detailsBean.getResourceTitle());
                        vodIntent.putExtra("isBroadcasting", false);
                        context.startActivity(vodIntent);
                        // 点击统计
                        if (context instanceof Activity) {
                            UploadUserAction.appTracker((Activity)context, dataList.get(position).getSectionTitle(),
                                    TrackerPath.PAGE_NAME, "-", detailsBean.getParentName(), dataList.get(position).getSectionName(),
                                    "点击");
                        }
                        // 上报用户行为
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId()
                                , HttpClentLinkNet.providerCode, "19", "0");
                        // 请求统计点击数
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "1");
                        break;
                    case 16:
                        // Type 16 uses the same extras and reports as on-demand video, except that
                        // videoType is "16". Because getItemViewType does not list 16, these rows
                        // use the column layout.
                        Intent bcIntent = new Intent(context, VideoPlayActivity.class);
                        bcIntent.putExtra("isLive", false);
                        bcIntent.putExtra("videoType", String.valueOf(16));
                        bcIntent.putExtra("url", detailsBean.getLinkUrl());
                        bcIntent.putExtra("hostList", (Serializable)detailsBean.getAnchorpersonList());
                        bcIntent.putExtra("videoTitle", detailsBean.getResourceName());
                        bcIntent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        bcIntent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        bcIntent.putExtra("videoContent", detailsBean.getResourceTitle());
                        bcIntent.putExtra("isBroadcasting", false);
                        context.startActivity(bcIntent);
                        // 点击统计
                        if (context instanceof Activity) {
                            UploadUserAction.appTracker((Activity)context, dataList.get(position).getSectionTitle(),
                                    TrackerPath.PAGE_NAME, "-", detailsBean.getParentName(), dataList.get(position).getSectionName(),
                                    "点击");
                        }
                        // 上报用户行为
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId()
                                , HttpClentLinkNet.providerCode, "19", "0");
                        // 请求统计点击数
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "1");
                        break;
                }
            }
        });
    }

    private void gotoLivePlay(LiveInteractiveBean.SectionListBean.SectionDetailsBean detailsBean, int position) {
        // An empty network type string counts as offline. Only a toast is shown then, and neither
        // Constants.curEntity nor playback is touched.
        if (NetWorkUtil.GetNetworkType(context).isEmpty()) {
            YToast.shortToast(context, "网络异常");
        } else {
            // Keeps the characters at indexes 11 to 15, so a start time shaped like yyyy-MM-dd
            // HH:mm:ss becomes HH:mm. Both times need at least 16 characters or substring throws.
            Constants.curEntity.setStartTime(detailsBean.getStartTime().substring(11, 16));
            Constants.curEntity.setEndTime(detailsBean.getEndTime().substring(11, 16));
            Constants.curEntity.setId(detailsBean.getSubResourceId());
            Constants.curEntity.setAnchorpersonList(detailsBean.getAnchorpersonList());
            Constants.curEntity.setLogoList(dataList.get(position).getColumnImage());
            Constants.curEntity.setBroadcastName(detailsBean.getParentName());
            Constants.curEntity.setName(detailsBean.getResourceName());
            Constants.curEntity.setColumnRoomId(detailsBean.getColumnRoomId());
            Constants.curEntity.setColumnId(detailsBean.getResourceId());
            // The current column id is reset to "-1" every time a column program is opened from
            // this list.
            Constants.curColumnId = "-1";
            Constants.curEntity.setChannelId(detailsBean.getParentId());
            Constants.curEntity.setPlayUrl(detailsBean.getLinkUrl());

            // The template number is stored as a string for other screens. It then decides below
            // which activity opens: 1 opens PlayActivity, 2 opens LiveChatRoomActivity, 3 opens
            // NewChatRoomActivity.
            Constants.currentInteractiveType = String.valueOf(detailsBean.getResourceTemplate());
            //直播静态的互动模板
            if (detailsBean.getResourceTemplate() == 1) {
                // PlayActivity gets no extras. Everything it needs was just copied into
                // Constants.curEntity.
                Intent intent = new Intent(context, PlayActivity.class);
                context.startActivity(intent);
            } else {
                // For any template other than 1, 2 or 3, intent stays null and no screen opens,
                // but the playback handling below still runs.
                Intent intent = null;
                // 直播互动中的往期节目、提词器模板
                if (detailsBean.getResourceTemplate() == 2) {
                    intent = new Intent(context, LiveChatRoomActivity.class);
                } else if (detailsBean.getResourceTemplate() == 3) {// 直播互动中的往期节目、聊天室模板
                    intent = new Intent(context, NewChatRoomActivity.class);
                }

                // The chat screens receive the room, column, program, status and broadcast fields
                // as extras as well as through curEntity.
                if (intent != null) {
                    intent.putExtra("roomId", detailsBean.getColumnRoomId());
                    intent.putExtra("columnId", detailsBean.getResourceId());
                    intent.putExtra("programId", detailsBean.getSubResourceId());
                    intent.putExtra("status", detailsBean.getResourceStatus());
                    intent.putExtra("broadcastId", detailsBean.getParentId());
                    intent.putExtra("broadcastName", detailsBean.getParentName());
                    context.startActivity(intent);
                }
            }


            // Resource status is mapped to a different entity type code: status "1" becomes type
            // "3", "2" becomes "1", and "3" becomes "2". Any other status leaves the type and the
            // player as they were.
            if ("1".equals(detailsBean.getResourceStatus())) {
                //预告
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("3");
            } else if ("2".equals(detailsBean.getResourceStatus())) {
                //直播
                Constants.curEntity.setType("1");
                // Playback only starts when the player service exists. It then needs either a
                // different non-null URL from the one playing or a player state other than 1. The
                // same URL in state 1 is left running, and with no service instance nothing is
                // played.
                if (XlPlayerService.instance != null
                        && ((detailsBean.getLinkUrl() != null && !detailsBean.getLinkUrl().equals(XlPlayerService.instance.getCurPlayUrl())) || XlPlayerService.instance.getState() != 1)) {
                    MyPlayer.getInstance(context).play(detailsBean.getLinkUrl());
                }
            } else if ("3".equals(detailsBean.getResourceStatus())) {
                //回顾
                if (!TextUtils.isEmpty(detailsBean.getLinkUrl())) {
                    // For a replay with a link, the same rule as live decides whether to call
                    // play.
                    Constants.curEntity.setType("2");
                    if (XlPlayerService.instance != null
                            && ((detailsBean.getLinkUrl() != null && !detailsBean.getLinkUrl().equals(XlPlayerService.instance.getCurPlayUrl())) || XlPlayerService.instance.getState() != 1)) {
                        MyPlayer.getInstance(context).play(detailsBean.getLinkUrl());
                    }
                } else {
                    // A replay without a link still marks the entity as type "2" but pauses the
                    // player and only shows a message.
                    YToast.shortToast(context, "精彩内容正在生成，请稍后");
                    MyPlayer.getInstance(context).mPause();
                    Constants.curEntity.setType("2");
                }
            }
        }

    }

    private void showColumnLive(ColumnViewHolder holder, int position) {
        // Both anchor slots are hidden first because column rows are recycled. A row with zero or
        // one anchor must not keep the avatars of a previous section.
        holder.imgAnchor1.setVisibility(View.GONE);
        holder.tvAnchorName1.setVisibility(View.GONE);

        holder.imgAnchor2.setVisibility(View.GONE);
        holder.tvAnchorName2.setVisibility(View.GONE);

        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList = dataList.get(position).getSectionDetails();
        // With no details, only the anchor views are reset here. Title, time, name, status and
        // cover keep whatever a previous bind set on the recycled view.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {

            List<AnchorpersonListEntity> anchorList = detailsBeanList.get(0).getAnchorpersonList();
            if (anchorList != null) {
                if (anchorList.size() > 0) {
                    holder.imgAnchor1.setVisibility(View.VISIBLE);
                    holder.tvAnchorName1.setVisibility(View.VISIBLE);
                    holder.tvAnchorName1.setText(anchorList.get(0).getAnchorpersonName());

                    // At most two anchors are shown. Entries past index 1 are ignored, and each
                    // avatar is drawn as a circle with a placeholder while loading.
                    YPic.with(context).into(holder.imgAnchor1)
                            .shape(YPic.Shape.CIRCLE)
                            .placeHolder(R.drawable.default_no)
                            .load(anchorList.get(0).getAnchorpersonPic());
                }
                if (anchorList.size() > 1) {
                    holder.imgAnchor2.setVisibility(View.VISIBLE);
                    holder.tvAnchorName2.setVisibility(View.VISIBLE);
                    holder.tvAnchorName2.setText(anchorList.get(1).getAnchorpersonName());

                    YPic.with(context).into(holder.imgAnchor2)
                            .shape(YPic.Shape.CIRCLE)
                            .placeHolder(R.drawable.default_no)
                            .load(anchorList.get(1).getAnchorpersonPic());
                }
            }

            // The title is hidden instead of shown empty when the section has none.
            if (!TextUtils.isEmpty(dataList.get(position).getSectionTitle())) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(dataList.get(position).getSectionTitle());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }

            // The time range comes from the first detail only, and TimerUtils formats each end to
            // hours and minutes.
            String startTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0).getStartTime());
            String endTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0).getEndTime());
            holder.tvTime.setText(startTime + " - " + endTime);

            String resName = detailsBeanList.get(0).getResourceName();
            holder.tvResourceName.setText(resName);

            // The status string must parse as an integer. Values other than 1, 2 or 3 leave the
            // status label, click count and cover unchanged.
            int status = Integer.valueOf(detailsBeanList.get(0).getResourceStatus());
            if (status == 1) {// 预告
                holder.tvStatus.setText("预告");
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_primary_empty));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // The view count is shown only while live, and preview and replay hide it.
                holder.llyClickNum.setVisibility(View.GONE);

                YPic.with(context).into(holder.imgCover)
                        .placeHolder(R.drawable.default_play)
                        .load(dataList.get(position).getStaticImage());
            } else if (status == 2) {// 直播
                holder.tvStatus.setText("直播");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_primary_empty));

                holder.llyClickNum.setVisibility(View.VISIBLE);

                // When a live GIF URL exists, Glide loads it as an animated GIF.
                // DiskCacheStrategy.SOURCE caches the downloaded source data. Otherwise the static
                // image is used, as in the other states.
                if (!TextUtils.isEmpty(dataList.get(position).getLiveImage())) {
                    Glide.with(context).load(dataList.get(position).getLiveImage())
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.imgCover);
                } else {
                    YPic.with(context).into(holder.imgCover)
                            .placeHolder(R.drawable.default_play)
                            .load(dataList.get(position).getStaticImage());
                }

                // The count is built from the detail's statistical data and room base number and
                // shown without the formatting that video rows apply.
                holder.tvClickNum.setText(String.valueOf(detailsBeanList.get(0).getStatisticalData()
                        + detailsBeanList.get(0).getRoomBaseNum()));
            } else if (status == 3) {// 回顾
                // Replay rows use gray text and a gray border where preview and live rows use the
                // primary color.
                holder.tvStatus.setText("回顾");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_gray));
                holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_gray_empty));

                holder.llyClickNum.setVisibility(View.GONE);

                YPic.with(context).into(holder.imgCover)
                        .placeHolder(R.drawable.default_play)
                        .load(dataList.get(position).getStaticImage());
            }
        }
    }

    private void showVideoLayout(final VideoViewHolder holder, int position) {
        // Any countdown started by an earlier bind of this position is stopped and removed first.
        // Otherwise two timers would keep writing to rows at the same position.
        CountDownTimer oldTimer = countDownTimers.get(position);
        if (oldTimer != null) {
            oldTimer.cancel();
            countDownTimers.remove(position);
        }
        // Countdown views start hidden and are shown only for a live video whose start time is
        // still ahead.
        holder.tvTimeLeft.setVisibility(View.GONE);
        holder.bgLayout.setVisibility(View.GONE);

        final List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList = dataList.get(position).getSectionDetails();
        int type = Integer.valueOf(dataList.get(position).getSectionType());
        switch (type) {
            case 10:// 视频直播

                holder.tvTag.setText("直播视频");
                if (detailsBeanList != null && detailsBeanList.size() > 0) {
                    if (TimerUtils.isFuture(detailsBeanList.get(0).getStartTime())) {
                        holder.tvTimeLeft.setVisibility(View.VISIBLE);
                        holder.bgLayout.setVisibility(View.VISIBLE);

                        // The time left is treated as seconds by the later multiply by 1000, and
                        // the cast truncates it first. For example, 90.7 becomes 90 and the timer
                        // runs 90000 ms, ticking every 1000 ms.
                        double time = TimerUtils.getTimeLeft(detailsBeanList.get(0).getStartTime());
                        String timeStr = "距离直播还有：" + TimerUtils.douToTime(time);
                        holder.tvTimeLeft.setText(timeStr);

                        // The timer is kept per position and cancelled when that position is
                        // bound again.
                        CountDownTimer countDownTimer = new CountDownTimer((int) time * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Each tick recomputes the time left from the start time instead
                                // of using the tick's remaining millis, so the label follows the
                                // clock even if ticks arrive late.
                                double time = TimerUtils.getTimeLeft(detailsBeanList.get(0).getStartTime());
                                String timeStr = "距离直播还有：" + TimerUtils.douToTime(time);
                                holder.tvTimeLeft.setText(timeStr);
                            }

                            @Override
                            public void onFinish() {
                                // When the timer ends, the countdown views are hidden. The row is
                                // not rebound, so other labels keep their values.
                                holder.tvTimeLeft.setVisibility(View.GONE);
                                holder.bgLayout.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                        // Stored under the position so the next bind of that position can cancel
                        // it.
                        countDownTimers.put(position, countDownTimer);
                    } else {
                        holder.tvTimeLeft.setVisibility(View.GONE);
                        holder.bgLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 11:// 点播视频
                holder.tvTag.setText("点播视频");
                // On-demand videos never show a countdown.
                holder.tvTimeLeft.setVisibility(View.GONE);
                holder.bgLayout.setVisibility(View.GONE);
                break;
        }

        // The cover comes from the section's static image and is loaded for every video type, even
        // when there are no details.
        YPic.with(context).into(holder.imgCover)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getStaticImage());

        // Title and count need at least one detail. Without one, the freshly inflated layout keeps
        // its default texts.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            holder.tvTitle.setText(detailsBeanList.get(0).getResourceName());

            // Unlike column rows, the video count goes through ConvertUtils.getFormatNumString
            // before it is shown.
            holder.tvClickNum.setText(ConvertUtils.getFormatNumString(
                    String.valueOf(detailsBeanList.get(0).getStatisticalData())));
        }
    }


    /**
     * Holds the column row's views so a recycled row skips the findViewById lookups. Each instance
     * lives in its row's tag.
     */
    private static class ColumnViewHolder {
        private TextView tvTitle;// 标题
        private TextView tvTime;// 时间
        private ImageView imgCover;// 图片
        private ImageView imgAnchor1;// 头像1
        private TextView tvAnchorName1;// 主持人1
        private ImageView imgAnchor2;// 头像2
        private TextView tvAnchorName2;// 主持人2
        private TextView tvResourceName;// 专栏名称

        private LinearLayout llyClickNum;
        private TextView tvStatus;
        private TextView tvClickNum;// 点击数

        public ColumnViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);

            imgAnchor1 = (ImageView) itemView.findViewById(R.id.img_icon1);
            tvAnchorName1 = (TextView) itemView.findViewById(R.id.tv_anchor_name1);

            imgAnchor2 = (ImageView) itemView.findViewById(R.id.img_icon2);
            tvAnchorName2 = (TextView) itemView.findViewById(R.id.tv_anchor_name2);

            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);

            llyClickNum = (LinearLayout) itemView.findViewById(R.id.lly_click_num);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvClickNum = (TextView) itemView.findViewById(R.id.tv_click_num);
        }
    }

    /**
     * Holds the video row's views for one bind only, since video rows are inflated anew each time.
     * A running countdown keeps its holder alive through the timer callbacks.
     */
    private static class VideoViewHolder {
        private TextView tvTitle;// 标题
        private ImageView imgCover;// 图片
        private TextView tvTimeLeft;// 直播剩余时间提示
        private TextView tvTag;// 标签：点播视频、直播视频
        private TextView tvClickNum;// 点击数
        private View bgLayout;// 背景

        public VideoViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvTimeLeft = (TextView) itemView.findViewById(R.id.tv_time_left);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvClickNum = (TextView) itemView.findViewById(R.id.tv_click_num);
            bgLayout = itemView.findViewById(R.id.bg_layout);
        }
    }
}
