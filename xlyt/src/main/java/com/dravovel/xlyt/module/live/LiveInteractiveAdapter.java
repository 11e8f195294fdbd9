/*
 * Binds a list of live-interactive sections to three row layouts and turns taps on rows into
 * navigation, user tracking and audio playback. getItemViewType maps each section's numeric type
 * string to a layout. getView inflates or reuses the row, fills it through one of the show
 * methods, then attaches a click listener built from the section's first detail entry. Most taps
 * start a screen directly; type 8 goes through gotoLivePlay, which writes the program into the
 * shared Constants.curEntity and drives the shared MyPlayer according to the resource status.
 * Live-video rows whose start time is still ahead show a countdown that runs only while the row is
 * attached to the window.
 */
package com.dravovel.xlyt.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.live.mode.LiveInteractiveBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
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
import com.dravovel.xlyt.util.Util;

import java.io.Serializable;
import java.util.List;

/**
 * 互动直播Adapter
 */

public class LiveInteractiveAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used to inflate all three row layouts.
     */
    private final LayoutInflater mInflater;
    /**
     * Used for inflating, image loading and starting every screen; the tracking calls run only
     * when it is an Activity.
     */
    private Context context;
    /**
     * Holds the caller's list reference rather than a copy, so getCount and every bind read
     * whatever the caller has put in it; it must not be null, since getCount calls size on it.
     */
    private List<LiveInteractiveBean.SectionListBean> dataList;
    /**
     * Layout type ids; BaseAdapter requires them to lie between 0 and VIEW_TYPE_COUNT - 1, so a
     * new layout needs a new id here and a higher count below.
     */
    private static final int ITEM_TYPE_SINGLE_IMG = 0;
    private static final int ITEM_TYPE_COLUMN_LIVE = 1;
    private static final int ITEM_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    public LiveInteractiveAdapter(Context context, List<LiveInteractiveBean.SectionListBean> list){
        this.context = context;
        this.dataList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three ITEM_TYPE ids so the list view keeps a separate recycle pool per
        // layout and never hands a view of one layout to another.
        return VIEW_TYPE_COUNT;
    }

    /**
     * Parses the section type string with Integer.valueOf, so a non-numeric type throws
     * NumberFormatException here and in every other method that parses it.
     */
    @Override
    public int getItemViewType(int position) {
        //3-专辑
        //5-活动
        //6-资讯
        //10-直播视频
        //11-视频点播
        int type = Integer.valueOf(dataList.get(position).getSectionType()) ;
        // Example: types 3, 5 and 6 give the single-image layout and 10 and 11 the video layout;
        // every other number, including 8 and 16 that the click handler also serves, falls to the
        // column layout.
        switch(type){
            case 3:
            case 5:
            case 6:
                return ITEM_TYPE_SINGLE_IMG;
            case 10:
            case 11:
                return ITEM_TYPE_VIDEO;
            default:
                return ITEM_TYPE_COLUMN_LIVE;
        }
    }

    /**
     * The layout is chosen from getItemViewType, and a recycled convertView is trusted to carry
     * the holder of that same layout in its tag, which holds because the list view recycles per
     * view type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int sectionType = getItemViewType(position);
        switch (sectionType){
            case ITEM_TYPE_SINGLE_IMG:
                SingleImageViewHolder singleImageViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.template_single_img_item, null);
                    singleImageViewHolder = new SingleImageViewHolder(convertView);
                    convertView.setTag(singleImageViewHolder);
                }else{
                    singleImageViewHolder = (SingleImageViewHolder) convertView.getTag();
                }
                showSingleImage(singleImageViewHolder, position);
                handleOnClickListener(convertView, position);
                break;
            case ITEM_TYPE_COLUMN_LIVE:
                ColumnViewHolder columnViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.template_column_item, null);
                    columnViewHolder = new ColumnViewHolder(convertView);
                    convertView.setTag(columnViewHolder);
                }else{
                    columnViewHolder = (ColumnViewHolder) convertView.getTag();
                }
                showColumnLive(columnViewHolder, position);
                handleOnClickListener(convertView, position);
                break;
            case ITEM_TYPE_VIDEO:
                // Video rows ignore convertView and always inflate a fresh view with a new holder
                // and no tag, so the countdown listener added in showVideoLayout is registered on
                // a new view each time the row is bound.
                convertView = mInflater.inflate(R.layout.template_video_item, null);
                VideoViewHolder videoViewHolder = new VideoViewHolder(convertView);
                showVideoLayout(videoViewHolder, position);
                handleOnClickListener(convertView, position);
                break;
        }
        return convertView;
    }

    /**
     * Reads index 0 of the section details and the parsed section type once, when the row is
     * bound, and the listener closes over both; a section with an empty details list throws
     * IndexOutOfBoundsException here. The listener is set again on every bind, so a recycled row
     * never keeps the target of the item it showed before.
     */
    private void handleOnClickListener(View convertView, final int position){
        final LiveInteractiveBean.SectionListBean.SectionDetailsBean detailsBean =
                dataList.get(position).getSectionDetails().get(0);
        final int type = Integer.valueOf(dataList.get(position).getSectionType());
        // 3-专辑，5-活动，6-资讯，10-直播视频，11-点播视频
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Types outside 3, 5, 6, 8, 10, 11 and 16 leave the tap with no effect.
                switch (type){
                    case 3:
                        // Opens the album screen with the album id taken from the detail's
                        // resource id and the fixed provider code "13010".
                        intent = Util.getAlbumIntent(context);
                        intent.putExtra("zjId", detailsBean.getResourceId());
                        intent.putExtra("providerCode","13010");
                        context.startActivity(intent);
                        if (context instanceof Activity){
                            // The same tracking call appears in cases 3, 5, 6, 10, 11 and 16:
                            // section title, page name, parent name and section name, sent only
                            // after the screen has been started.
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        break;
                    case 5:
                        // The event page receives its link, title and event id from the detail,
                        // and its image from the section's static image.
                        intent = new Intent(context, EventWebActivity.class);
                        intent.putExtra("linkUrl", detailsBean.getLinkUrl());
                        intent.putExtra("title", detailsBean.getResourceName());
                        intent.putExtra("eventId", detailsBean.getResourceId());
                        intent.putExtra("imgUrl", dataList.get(position).getStaticImage());
                        context.startActivity(intent);
                        if (context instanceof Activity){
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        break;
                    case 6:

                        // An article view is recorded as a LOOK action before the article page is
                        // opened.
                        AppUserRecord.record(context, AppUserRecord.ActionType.LOOK, detailsBean.getResourceId(), "", AppUserRecord.ObjType.IMG_TEXT);
                        intent = new Intent(context, ImgTextWebActivity.class);
                        intent.putExtra("linkUrl", detailsBean.getLinkUrl());
                        intent.putExtra("title", detailsBean.getResourceName());
                        intent.putExtra("correlateId", detailsBean.getResourceId());
                        intent.putExtra("imgUrl", dataList.get(position).getStaticImage());

                        context.startActivity(intent);
                        if (context instanceof Activity){
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        break;
                    case 10: // 直播视频
                        // Live video: videoType is "11", and isBroadcasting is true only when
                        // TimerUtils reports the current time inside the detail's start and end;
                        // the id extra uses Integer.valueOf, so the resource id must be numeric.
                        intent = new Intent(context,VideoPlayActivity.class);
                        intent.putExtra("isLive", true);
                        intent.putExtra("videoType", String.valueOf(11));
                        intent.putExtra("url", detailsBean.getLinkUrl());
                        intent.putExtra("hostList", (Serializable) detailsBean.getAnchorpersonList());
                        intent.putExtra("videoTitle", detailsBean.getResourceName());
                        intent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        intent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        intent.putExtra("videoContent", detailsBean.getResourceTitle());
                        intent.putExtra("isBroadcasting", TimerUtils.isDuringTime(detailsBean.getStartTime(), detailsBean.getEndTime()));
                        context.startActivity(intent);
                        if (context instanceof Activity){
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        // After tracking, the view is also uploaded and counted; the last
                        // countVideo argument is "0" for live video, while cases 11 and 16 pass
                        // "1".
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId(), HttpClentLinkNet.providerCode, "19", "0");
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "0");
                        break;
                    case 11: // 点播视频
                        // On-demand video takes the same extras as live video, but with isLive
                        // false, videoType "12" and isBroadcasting always false.
                        intent = new Intent(context,VideoPlayActivity.class);
                        intent.putExtra("isLive", false);
                        intent.putExtra("videoType", String.valueOf(12));
                        intent.putExtra("url", detailsBean.getLinkUrl());
                        intent.putExtra("hostList", (Serializable) detailsBean.getAnchorpersonList());
                        intent.putExtra("videoTitle", detailsBean.getResourceName());
                        intent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        intent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        intent.putExtra("videoContent", detailsBean.getResourceTitle());
                        intent.putExtra("isBroadcasting", false);
                        context.startActivity(intent);
                        if (context instanceof Activity){
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId(), HttpClentLinkNet.providerCode, "19", "0");
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "1");
                        break;
                    case 16:
                        // Type 16 rows are drawn with the column layout, because getItemViewType
                        // sends unlisted types there, yet a tap opens the video player like case
                        // 11 with videoType "16".
                        intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("isLive", false);
                        intent.putExtra("videoType", String.valueOf(16));
                        intent.putExtra("url", detailsBean.getLinkUrl());
                        intent.putExtra("hostList", (Serializable) detailsBean.getAnchorpersonList());
                        intent.putExtra("videoTitle", detailsBean.getResourceName());
                        intent.putExtra("id", Integer.valueOf(detailsBean.getResourceId()));
                        intent.putExtra("coverUrl", dataList.get(position).getStaticImage());
                        intent.putExtra("videoContent", detailsBean.getResourceTitle());
                        intent.putExtra("isBroadcasting", false);
                        context.startActivity(intent);
                        if (context instanceof Activity){
                            UploadUserAction.appTracker((Activity) context,
                                    dataList.get(position).getSectionTitle(), TrackerPath.PAGE_NAME,"-",detailsBean.getParentName(),
                                    dataList.get(position).getSectionName(),"点击");
                        }
                        UploadUserAction.UploadAction("0", detailsBean.getResourceId(), HttpClentLinkNet.providerCode, "19", "0");
                        UserBehaviourHttp.countVideo(detailsBean.getResourceId(), detailsBean.getResourceName(), "2", "1");
                        break;
                    case 8:
                        // gotoLivePlay writes to Constants.curEntity without checking it for null,
                        // so an empty entity is created here first.
                        if (Constants.curEntity == null) {
                            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                        }
                        // A detail with no start time opens nothing, but the tracking below still
                        // runs.
                        if (!TextUtils.isEmpty(detailsBean.getStartTime())) {
                            gotoLivePlay(detailsBean, position);
                        }

                        if (context instanceof Activity){
                            // Sets the shared TrackerPath.POSITION_NAME, which stays at this value
                            // after the call; this tracking uses the resource name where the other
                            // cases use the section title.
                            TrackerPath.POSITION_NAME = "大图推荐";
                            UploadUserAction.appTracker((Activity) context,
                                    detailsBean.getResourceName(), TrackerPath.PAGE_NAME,
                                    "-",detailsBean.getParentName(), TrackerPath.POSITION_NAME,"点击");
                        }
                        break;
                }
            }
        });
    }
    /**
     * Copies the tapped program into the shared Constants.curEntity, opens the screen that matches
     * the resource template, then starts or pauses MyPlayer and sets the entity type according to
     * the resource status.
     */
    private void gotoLivePlay(
            LiveInteractiveBean.SectionListBean.SectionDetailsBean detailsBean, int position) {
        // An empty network type string is taken as no connection: a toast is shown and nothing
        // else changes.
        if (NetWorkUtil.GetNetworkType(context).isEmpty()) {
            YToast.shortToast(context, "网络异常");
        } else {
            // For a time written as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm, e.g.
            // "...09:30:00" gives "09:30"; a start or end time shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            Constants.curEntity.setStartTime(detailsBean.getStartTime().substring(11, 16));
            Constants.curEntity.setEndTime(detailsBean.getEndTime().substring(11, 16));
            Constants.curEntity.setId(detailsBean.getSubResourceId());
            Constants.curEntity.setAnchorpersonList(detailsBean.getAnchorpersonList());
            Constants.curEntity.setLogoList(dataList.get(position).getColumnImage());
            Constants.curEntity.setBroadcastName(detailsBean.getParentName());
            Constants.curEntity.setName(detailsBean.getResourceName());
            Constants.curEntity.setColumnRoomId(detailsBean.getColumnRoomId());
            Constants.curEntity.setColumnId(detailsBean.getResourceId());
            // The shared current column id is set to "-1" each time a program is opened from here.
            Constants.curColumnId = "-1";
            Constants.curEntity.setChannelId(detailsBean.getParentId());
            Constants.curEntity.setPlayUrl(detailsBean.getLinkUrl());
            // The template is stored as a string, e.g. 2 becomes "2".
            Constants.currentInteractiveType = String.valueOf(detailsBean.getResourceTemplate());

            // Template 1 opens the audio player screen, 2 and 3 open one of the two chat room
            // screens; any other template opens nothing, yet curEntity has already been updated
            // and the status handling below still runs.
            if (detailsBean.getResourceTemplate() == 1) { // 音频
                Intent intent = new Intent(context, PlayActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = null;
                if (detailsBean.getResourceTemplate() == 2) {
                    intent = new Intent(context, LiveChatRoomActivity.class);
                } else if (detailsBean.getResourceTemplate() == 3) {
                    intent = new Intent(context, NewChatRoomActivity.class);
                }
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

            // Status "1" pauses playback and sets type "3"; "2" sets type "1"; "3" sets type "2";
            // any other status leaves the entity type and the player unchanged.
            if ("1".equals(detailsBean.getResourceStatus())) {
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("3");
            } else if ("2".equals(detailsBean.getResourceStatus())) {
                Constants.curEntity.setType("1");

                // Because && binds tighter than ||, playback starts when the service exists and
                // either the link is non-null and differs from the URL now playing, or the service
                // state is not 1; with no service instance nothing is played.
                if (XlPlayerService.instance != null
                        && (detailsBean.getLinkUrl() != null && !detailsBean.getLinkUrl().equals(XlPlayerService.instance.getCurPlayUrl())
                                || XlPlayerService.instance.getState() != 1)) {
                    MyPlayer.getInstance(context).play(detailsBean.getLinkUrl());
                }

            } else if ("3".equals(detailsBean.getResourceStatus())) {
                // The same play rule as for live status applies to a replay that has a link.
                if (!TextUtils.isEmpty(detailsBean.getLinkUrl())) {
                    Constants.curEntity.setType("2");
                    if (XlPlayerService.instance != null
                            && (detailsBean.getLinkUrl() != null &&
                                    !detailsBean.getLinkUrl().equals(XlPlayerService.instance.getCurPlayUrl())
                                    || XlPlayerService.instance.getState() != 1)) {
                        MyPlayer.getInstance(context).play(detailsBean.getLinkUrl());
                    }
                } else {
                    // A replay with no link yet shows a wait message and pauses the player instead
                    // of playing.
                    YToast.shortToast(context, "精彩内容正在生成，请稍后");
                    MyPlayer.getInstance(context).mPause();
                    Constants.curEntity.setType("2");
                }
            }
        }
    }

    /**
     * Anchor views are hidden first because a recycled row may still show anchors from the item it
     * displayed before; they are shown again only for entries that exist.
     */
    private void showColumnLive(ColumnViewHolder holder, int position){
        holder.imgAnchor1.setVisibility(View.GONE);
        holder.tvAnchorName1.setVisibility(View.GONE);
        holder.imgAnchor2.setVisibility(View.GONE);
        holder.tvAnchorName2.setVisibility(View.GONE);

        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList =
                dataList.get(position).getSectionDetails();
        // Returning early on missing details leaves the title, time, status and cover as the
        // previous item left them.
        if (detailsBeanList == null || detailsBeanList.size() <= 0){
            return;
        }
        // Up to two anchors are shown, taken in list order; further entries are not displayed.
        List<AnchorpersonListEntity> anchorList = detailsBeanList.get(0).getAnchorpersonList();
        if (anchorList != null){
            if (anchorList.size() > 0) {
                holder.imgAnchor1.setVisibility(View.VISIBLE);
                holder.tvAnchorName1.setVisibility(View.VISIBLE);
                holder.tvAnchorName1.setText(anchorList.get(0).getAnchorpersonName());
                YPic.with(context).into(holder.imgAnchor1)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(anchorList.get(0).getAnchorpersonPic());
            }
            if (anchorList.size() > 1){
                holder.imgAnchor2.setVisibility(View.VISIBLE);
                holder.tvAnchorName2.setVisibility(View.VISIBLE);
                holder.tvAnchorName2.setText(anchorList.get(1).getAnchorpersonName());
                YPic.with(context).into(holder.imgAnchor2)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.default_no)
                        .load(anchorList.get(1).getAnchorpersonPic());
            }
        }
        if (!TextUtils.isEmpty(dataList.get(position).getSectionTitle())){
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(dataList.get(position).getSectionTitle());
        }else{
            holder.tvTitle.setVisibility(View.GONE);
        }
        // Start and end are each reduced by TimerUtils.getHoursMinutes and joined as "start -
        // end".
        String startTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0)
                .getStartTime());
        String endTime = TimerUtils.getHoursMinutes(detailsBeanList.get(0)
                .getEndTime());
        holder.tvTime.setText(startTime + " - " + endTime);
        String resName = detailsBeanList.get(0).getResourceName();
        holder.tvResourceName.setText(resName);
        // Status 1 is a preview, 2 is live and 3 is a replay; any other value leaves the status
        // label, count area and cover as the previous binding set them. The status string must be
        // numeric.
        int status  = Integer.valueOf(detailsBeanList.get(0).getResourceStatus());
        if (status == 1){
            holder.tvStatus.setText("预告");
            holder.tvStatus.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shape_corner_primary));
            // The click-count area is visible only for live items.
            holder.llyClickNum.setVisibility(View.GONE);
            YPic.with(context)
                    .into(holder.imgCover)
                    .placeHolder(R.drawable.default_play)
                    .load(dataList.get(position).getStaticImage());
        }else if (status == 2){
            holder.tvStatus.setText("直播");
            holder.llyClickNum.setVisibility(View.VISIBLE);
            holder.tvStatus.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shape_corner_primary));
            // A live item with a live image loads it as an animated GIF with Glide, caching the
            // source data on disk; without one it falls back to the static image.
            if (!TextUtils.isEmpty(dataList.get(position).getLiveImage())){
                Glide.with(context).load(dataList.get(position).getLiveImage()).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imgCover);
            }else {
                YPic.with(context)
                        .into(holder.imgCover)
                        .placeHolder(R.drawable.default_play)
                        .load(dataList.get(position).getStaticImage());
            }
            // The viewer count shown is built from the detail's room base number and its
            // statistical data.
            holder.tvClickNum.setText(String.valueOf(detailsBeanList.get(0).getRoomBaseNum()
                    + detailsBeanList.get(0).getStatisticalData()));
        }else if (status == 3){
            holder.tvStatus.setText("回顾");
            holder.tvStatus.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.shape_corner_gray));
            holder.llyClickNum.setVisibility(View.GONE);
            YPic.with(context)
                    .into(holder.imgCover)
                    .placeHolder(R.drawable.default_play)
                    .load(dataList.get(position).getStaticImage());
        }
    }

    /**
     * Sets the tag label from the section type, the cover from the section's static image and the
     * name from the first detail.
     */
    private void showSingleImage(SingleImageViewHolder holder, int position){
        List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList =
                dataList.get(position).getSectionDetails();
        int type = Integer.valueOf(dataList.get(position).getSectionType()) ;
        // Only types 3, 5 and 6 reach this layout through getItemViewType, so each of them gets a
        // label here.
        switch(type){
            case 3:
                holder.tvTag.setText("专辑");
                break;
            case 5:
                holder.tvTag.setText("活动");
                break;
            case 6:
                holder.tvTag.setText("资讯");
                break;
        }
        YPic.with(context)
                .into(holder.imgCover)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getStaticImage());
        // The name is only set when details exist, so an empty section keeps the name of the
        // recycled row.
        if (detailsBeanList != null && detailsBeanList.size() > 0){
            holder.tvName.setText(detailsBeanList.get(0).getResourceName());
        }
    }

    /**
     * The countdown is hidden first and shown again only for a live video whose start time is
     * still ahead; type 11 and a live video that has started both show the play logo instead.
     */
    private void showVideoLayout(VideoViewHolder holder, int position) {
        holder.timeLeftLayout.setVisibility(View.GONE);
        final List<LiveInteractiveBean.SectionListBean.SectionDetailsBean> detailsBeanList =
                dataList.get(position).getSectionDetails();
        int type = Integer.valueOf(dataList.get(position).getSectionType());
        switch (type) {
            //直播视频
            case 10:
                holder.videoTagTxt.setText("直播视频");
                if (detailsBeanList != null && detailsBeanList.size() > 0) {
                    // A future start time hides the play logo and the animation image and shows
                    // the time left, which is set at once so the row has text before the first
                    // tick.
                    if (TimerUtils.isFuture(detailsBeanList.get(0).getStartTime())) {
                        holder.timeLeftLayout.setVisibility(View.VISIBLE);
                        holder.playLogoImg.setVisibility(View.GONE);
                        holder.animImg.setVisibility(View.GONE);
                        double time = TimerUtils.getTimeLeft(detailsBeanList.get(0).getStartTime());
                        String timeStr = TimerUtils.douToTime(time);
                        holder.timeLeftTxt.setText(timeStr);
                        // The cast applies to the seconds before the multiply, so 12.7 seconds
                        // left gives a 12000 ms timer ticking each second. Each tick recomputes
                        // the time left from the start time rather than using the tick value. The
                        // timer runs only while the row is attached to the window.
                        final CountDownTimer[] timer = new CountDownTimer[1];
                        // A one-element array lets the anonymous listener replace and clear the
                        // timer while the captured variable stays final.
                        holder.timeLeftLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                double time = TimerUtils.getTimeLeft(detailsBeanList.get(0).getStartTime());
                                // The time left is taken again at each attach, so a row scrolled
                                // back into view counts from the current remaining time rather
                                // than from the time at bind.
                                timer[0] = new CountDownTimer((int) time * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        double time = TimerUtils.getTimeLeft(detailsBeanList.get(0).getStartTime());
                                        String timeStr = TimerUtils.douToTime(time);
                                        holder.timeLeftTxt.setText(timeStr);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown ends the play logo appears; the
                                        // animation image stays hidden.
                                        holder.timeLeftLayout.setVisibility(View.GONE);
                                        holder.playLogoImg.setVisibility(View.VISIBLE);
                                    }
                                };
                                timer[0].start();
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                // Nothing to cancel if the view detaches before a timer was made
                                // or after it was already cleared.
                                if (timer[0] != null) {
                                    timer[0].cancel();
                                    timer[0] = null;
                                }
                            }
                        });
                    } else {
                        // A start time already reached shows the play logo with no countdown.
                        holder.timeLeftLayout.setVisibility(View.GONE);
                        holder.playLogoImg.setVisibility(View.VISIBLE);
                    }
                }
                break;
            //点播视频
            case 11:
                holder.videoTagTxt.setText("点播视频");
                holder.timeLeftLayout.setVisibility(View.GONE);
                holder.playLogoImg.setVisibility(View.VISIBLE);
                holder.timeLeftLayout.setVisibility(View.GONE);
                break;
        }
        // Both video types load the section's static image as the cover.
        YPic.with(context)
                .into(holder.videoImg)
                .placeHolder(R.drawable.default_play)
                .load(dataList.get(position).getStaticImage());
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            holder.titleTxt.setText(detailsBeanList.get(0).getResourceName());

            // The first detail's statistical data is shown through
            // ConvertUtils.getFormatNumString.
            holder.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf
                    (detailsBeanList.get(0).getStatisticalData())));

        }
    }

    /**
     * Caches the column layout's views once per inflated row; getView stores it as the row's tag
     * so a recycled row skips the lookups.
     */
    private static class ColumnViewHolder{
        private TextView tvTitle;
        private TextView tvTime;
        private ImageView imgCover;
        private ImageView imgAnchor1;
        private TextView tvAnchorName1;
        private ImageView imgAnchor2;
        private TextView tvAnchorName2;
        private TextView tvResourceName;
        private LinearLayout llyClickNum;
        private TextView tvStatus;
        private TextView tvClickNum;
        public ColumnViewHolder(View itemView){
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            this.imgAnchor1 = (ImageView) itemView.findViewById(R.id.img_icon1);
            this.tvAnchorName1 = (TextView) itemView.findViewById(R.id.tv_anchor_name1);
            this.imgAnchor2 = (ImageView) itemView.findViewById(R.id.img_icon2);
            this.tvAnchorName2 = (TextView) itemView.findViewById(R.id.tv_anchor_name2);
            this.tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            this.llyClickNum = (LinearLayout) itemView.findViewById(R.id.lly_click_num);
            this.tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            this.tvClickNum = (TextView) itemView.findViewById(R.id.tv_click_num);
        }
    }

    /**
     * Caches the single-image layout's views and is stored as the row's tag for reuse the same
     * way.
     */
    private static class SingleImageViewHolder{
        private TextView tvName;
        private TextView tvTag;
        private ImageView imgCover;
        public SingleImageViewHolder(View itemView){
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            this.imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

    /**
     * Caches the video layout's views; getView builds a new one on every bind of a video row,
     * since that row's view is inflated again each time.
     */
    private static class VideoViewHolder{
        private YImageView videoImg;
        private ImageView animImg;
        private LinearLayout timeLeftLayout;
        private TextView timeLeftTxt;
        private TextView stateTxt;
        private ImageView videoHostImg;
        private ImageView playLogoImg;
        private TextView videoTagTxt;
        private TextView titleTxt;
        private TextView numTxt;

        public VideoViewHolder(View itemView){
            this.videoImg = (YImageView) itemView.findViewById(R.id.video_img);
            this.animImg = (ImageView) itemView.findViewById(R.id.anim_img);
            this.timeLeftLayout = (LinearLayout) itemView.findViewById(R.id.timeleft_layout);
            this.timeLeftTxt = (TextView) itemView.findViewById(R.id.timeleft_txt);
            this.stateTxt = (TextView) itemView.findViewById(R.id.state_txt);
            this.videoHostImg = (ImageView) itemView.findViewById(R.id.video_host_img);
            this.playLogoImg = (ImageView) itemView.findViewById(R.id.play_logo_img);
            this.videoTagTxt = (TextView) itemView.findViewById(R.id.video_tag_txt);
            this.titleTxt = (TextView) itemView.findViewById(R.id.title_txt);
            this.numTxt = (TextView) itemView.findViewById(R.id.num_txt);
        }
    }
}
