/*
 * Renders column content rows in two layouts, chosen per row by content type: type 11 gets the
 * video row and every other type gets the image-text row. getView reuses a recycled view through a
 * holder kept in its tag and fills in the title, author, cover and either a time or a comment
 * count. It also sets a click listener that opens ImgTextWebActivity or VideoPlayActivity, passing
 * the row's fields as extras. Rows read straight from the list handed to the constructor, so the
 * owner refreshes them by changing that list and calling notifyDataSetChanged.
 */
package com.dravovel.xlyt.module.live.chatroom.content;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.live.mode.ColumnContentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.TimerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 栏目内容适配器
 */
class ColumnContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument and keeps no copy, so the adapter
     * sees every change the caller makes to that list.
     */
    private List<ColumnContentBean.ConBean> dataList = new ArrayList<>();
    private final static int VIEW_TYPE_COUNT = 2;
    private final static int ITEM_TYPE_IMG_TEXT = 0;
    private final static int ITEM_TYPE_VIDEO = 1;

    public ColumnContentAdapter(Context context, List<ColumnContentBean.ConBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count follows the shared list, so an empty result shows no rows.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make ListView recycle image-text and video rows separately, so a
        // convertView passed to getView matches the holder type cast below.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a content type of exactly 11 selects the video layout. For example, type 11 gives 1
        // and type 3 gives 0.
        return dataList.get(position).getContentType() == 11 ? ITEM_TYPE_VIDEO : ITEM_TYPE_IMG_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) != ITEM_TYPE_VIDEO) {
            ImageTextViewHolder imageTextViewHolder;
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its holder is stored in the tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_cloumn_img_text, null);
                imageTextViewHolder = new ImageTextViewHolder(convertView);
                convertView.setTag(imageTextViewHolder);
            } else {
                imageTextViewHolder =
                        (ImageTextViewHolder) convertView.getTag();
            }
            imageTextViewHolder.tvTitle.setText(dataList.get(position).getContentTitle());
            imageTextViewHolder.tvAuthor.setText(dataList.get(position).getAnchorpersonName());
            // When a creation time is present, its formatted value and the separator line are
            // shown; otherwise the separator is hidden.
            if (!TextUtils.isEmpty(dataList.get(position).getCreateTime())) {
                imageTextViewHolder.tvComment.setText(TimerUtils.getFormatTime(dataList.get(position).getCreateTime()));
                imageTextViewHolder.tvLine.setVisibility(View.VISIBLE);
            } else {
                imageTextViewHolder.tvLine.setVisibility(View.GONE);
            }
            // The default_play image shows until the cover at getLinkImg has loaded.
            YPic.with(context).into(imageTextViewHolder.imgCover).placeHolder(R.drawable.default_play).load(dataList.get(position).getLinkImg());
            // The listener is set again on every bind, because a recycled view still carries the
            // listener for the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A LOOK action on the content id is recorded with the IMG_TEXT object type
                    // before the page opens.
                    AppUserRecord.record(context, AppUserRecord.ActionType.LOOK, String.valueOf(dataList.get(position).getContentId()), "", AppUserRecord.ObjType.IMG_TEXT);
                    Intent intent = new Intent(context, ImgTextWebActivity.class);
                    intent.putExtra("linkUrl", dataList.get(position).getLinkUrl());
                    intent.putExtra("title", dataList.get(position).getContentTitle());
                    intent.putExtra("correlateId", String.valueOf(dataList.get(position).getContentId()));
                    intent.putExtra("imgUrl", dataList.get(position).getLinkImg());
                    context.startActivity(intent);
                }
            });
        } else {
            VideoViewHolder videoViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_cloumn_video, null);
                videoViewHolder = new VideoViewHolder(convertView);
                convertView.setTag(videoViewHolder);
            } else {
                videoViewHolder =
                        (VideoViewHolder) convertView.getTag();
            }
            videoViewHolder.tvTitle.setText(dataList.get(position).getContentTitle());
            videoViewHolder.tvAuthor.setText(dataList.get(position).getAnchorpersonName());
            // The statistic is turned into text and given a suffix, so 12 shows as "12评论".
            videoViewHolder.tvComment.setText((dataList.get(position).getStatisticalData()+"") + "评论");
            YPic.with(context).into(videoViewHolder.imgCover).placeHolder(R.drawable.default_play).load(dataList.get(position).getLinkImg());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the video screen as non-live, non-broadcasting playback with video
                    // type "12". It passes the row's link, hosts, title, id, cover and
                    // introduction.
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("isLive", false);
                    intent.putExtra("url", dataList.get(position).getLinkUrl());
                    // The cast sends the host list through putExtra's Serializable overload, so
                    // the list's runtime type must be serializable.
                    intent.putExtra("hostList", (Serializable) dataList.get(position).getAnchorpersonList());
                    intent.putExtra("videoTitle", dataList.get(position).getContentTitle());
                    intent.putExtra("id", Integer.valueOf(dataList.get(position).getContentId()));
                    intent.putExtra("coverUrl", dataList.get(position).getLinkImg());
                    intent.putExtra("videoContent", dataList.get(position).getContentIntroduction());
                    intent.putExtra("isBroadcasting", false);
                    intent.putExtra("videoType", String.valueOf(12));
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds an image-text row's views, looked up once at inflate time so that rebinding skips
     * findViewById.
     */
    private static class ImageTextViewHolder {
        private TextView tvTitle, tvComment, tvAuthor, tvLine;
        private ImageView imgCover;

        public ImageTextViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvLine = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }


    /**
     * Plays the same role for video rows, which have no separator line.
     */
    private static class VideoViewHolder {
        private TextView tvTitle, tvComment, tvAuthor;
        private ImageView imgCover;

        public VideoViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

}
