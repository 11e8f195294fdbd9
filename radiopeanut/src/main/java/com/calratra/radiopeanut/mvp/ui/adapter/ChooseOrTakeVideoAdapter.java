/*
 * Grid adapter for picking videos, where the leading record tile is optional. With canRecord true,
 * position 0 is the record tile and every video is shifted one place. With it false, every
 * position is a video. Cells are square, a quarter of the screen width after 6dp is removed, and
 * are recycled by the type tag under R.id.id_tag as in the image picker. Each video cell loads a
 * cover through Glide and shows the duration formatted by getTimeStr.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoInfo;
import com.calratra.radiopeanut.util.Utils;

import java.io.File;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ChooseOrTakeVideoAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TAKE_VIDEO = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * canRecord defaults to true, and setCanRecord does not notify. The grid shows the change only
     * on its next refresh, for example after setVideoInfos.
     */
    private boolean canRecord = true;
    private List<VideoInfo> mVideoInfos;
    private int mSize;

    public ChooseOrTakeVideoAdapter() {
        mSize = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(6)) / 4;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    @Override
    public int getCount() {
        // For 5 videos this gives 6 cells with recording on and 5 with it off. A null list gives 0
        // either way.
        return mVideoInfos == null ? 0 : mVideoInfos.size() + (canRecord ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Without recording, position 0 is an ordinary video cell.
        if (canRecord && position == 0)
            return VIEW_TYPE_TAKE_VIDEO;
        else
            return VIEW_TYPE_NORMAL;
    }

    @Override
    public Object getItem(int position) {
        if (canRecord && position == 0)
            return null;
        else
            return mVideoInfos != null ? mVideoInfos.get(canRecord ? position - 1 : position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_TAKE_VIDEO) {
            if (convertView == null || (int) convertView.getTag(R.id.id_tag) != VIEW_TYPE_TAKE_VIDEO) {
                // The record tile reuses the take-photo layout from the image picker.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_choose_image_take_photo, parent, false);
                ViewGroup.LayoutParams param = convertView.getLayoutParams();
                param.width = mSize;
                param.height = mSize;
                convertView.setLayoutParams(param);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_TAKE_VIDEO);
            }

            return convertView;
        }

        ViewHolder holder = null;
        // The int cast unboxes the type tag that every view from this adapter sets. Only a view
        // tagged as normal hands back its ViewHolder.
        if (convertView != null && (int) convertView.getTag(R.id.id_tag) == VIEW_TYPE_NORMAL)
            holder = (ViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsp_video_item, parent, false);
            ViewGroup.LayoutParams param = convertView.getLayoutParams();
            param.width = mSize;
            param.height = mSize;
            convertView.setLayoutParams(param);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setTag(R.id.id_tag, VIEW_TYPE_NORMAL);
        }

        // Uses the same offset as getItem, so the record tile never consumes a video.
        if (canRecord)
            holder.bindData(mVideoInfos.get(position - 1));
        else
            holder.bindData(mVideoInfos.get(position));
        return convertView;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        mVideoInfos = videoInfos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.video_cover)
        ImageView mVideoCover;
        @BindView(R.id.video_duration)
        TextView mVideoDuration;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bindData(VideoInfo videoInfo) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.shape_default_image_bg)
                    .centerCrop();

            Log.d("choose_video", "thumb=" + videoInfo.thumb);

            Context context = mVideoCover.getContext();
            Activity activity = Utils.findActivity(context);
            // An empty thumb path or a thumb file that does not exist falls back to loading from
            // the video path itself. Either load is skipped only while the activity is finishing.
            if (TextUtils.isEmpty(videoInfo.thumb) || !new File(videoInfo.thumb).exists()) {
                if (activity == null || !activity.isFinishing())
                    Glide.with(context).load(videoInfo.path).apply(requestOptions).into(mVideoCover);
            } else {
                if (activity == null || !activity.isFinishing())
                    Glide.with(context).load(videoInfo.thumb).apply(requestOptions).into(mVideoCover);
            }
            // The duration is divided by 1000 before it is formatted as seconds.
            mVideoDuration.setText(getTimeStr(videoInfo.duration / 1000));
        }

        /**
         * Formats seconds as MM:SS, with an HH: prefix only from one hour up, and pads every field
         * to two digits. For example, 3725 gives "01:02:05", 65 gives "01:05" and 5 gives "00:05".
         */
        private String getTimeStr(long time) {
            // Whole days above 86400 are removed, so 90000 becomes 3600 and shows "01:00:00".
            // Exactly 86400 is left unchanged and shows "24:00:00".
            while (time > 24 * 60 * 60) {
                time = time - 24 * 60 * 60;
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (time >= 60 * 60) {
                int hour = (int) (time / 60 / 60);
                if (hour < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hour).append(":");
                time = time - hour * 60 * 60;
            }

            if (time >= 60) {
                int minute = (int) (time / 60);
                if (minute < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(minute).append(":");
                time = time - minute * 60;
            } else {
                // Under a minute, a zero minutes field is still written so the output always has
                // at least MM:SS.
                stringBuilder.append("00:");
            }

            if (time < 10) {
                stringBuilder.append("0");
            }

            stringBuilder.append(time);

            return stringBuilder.toString();
        }
    }
}
