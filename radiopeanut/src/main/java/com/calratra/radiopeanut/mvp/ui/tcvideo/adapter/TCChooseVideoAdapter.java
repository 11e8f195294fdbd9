/*
 * Shows a grid of local videos as square tiles, each with a cover image and a duration label. The
 * list comes from setVideoInfos, and addVideoInfos appends to it. getView reuses recycled tiles
 * through a holder kept in the view tag. The holder's bindData loads the cover with Glide and
 * formats the millisecond duration as a clock string.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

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
import com.calratra.radiopeanut.mvp.ui.tcvideo.data.VideoInfo;
import com.calratra.radiopeanut.util.Utils;

import java.io.File;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class TCChooseVideoAdapter extends BaseAdapter {
    private List<VideoInfo> mVideoInfos ;
    /**
     * Tile side in pixels is a quarter of the screen width after 6dp is taken off, using integer
     * division. For example, a 1080px screen where 6dp is 18px gives (1080 - 18) / 4 = 265.
     */
    private int mSize = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(6)) / 4;
    public TCChooseVideoAdapter() {
    }
    
    @Override
    public int getCount() {
        // Before any list is set, the grid reports zero rows, so getView is not reached with a
        // null list.
        return mVideoInfos == null ? 0 : mVideoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoInfos == null ? null : mVideoInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dsp_video_item, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Width and height are both set to mSize so every tile is square. This is done only
            // when a view is inflated; recycled views keep the size they already have.
            layoutParams.width = mSize;
            layoutParams.height = mSize;
            view.setLayoutParams(layoutParams);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
    
        holder.bindData(mVideoInfos.get(position));
        return view;
    }

    class ViewHolder {

        @BindView(R.id.video_cover)
        ImageView  mVideoCover;
        @BindView(R.id.video_duration)
        TextView mVideoDuration;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }


        private void bindData(VideoInfo videoInfo) {
            RequestOptions options=  new RequestOptions().placeholder(R.drawable.shape_default_image_bg)
                    .centerCrop();
            Log.d("choose_video","thumb="+videoInfo.thumb);
            Context context=mVideoCover.getContext();
            Activity activity= Utils.findActivity(context);
            // A missing or blank thumbnail path, or one that names no existing file, makes Glide
            // load the video file itself for the cover.
            if(TextUtils.isEmpty(videoInfo.thumb)||!new File(videoInfo.thumb).exists()){
                // The load is skipped while the hosting activity is finishing. When no activity
                // can be found from the context, the load still goes ahead.
                if(activity==null||!activity.isFinishing())
                    Glide.with(context).load(videoInfo.path).apply(options).into(mVideoCover);
            }else{
                if(activity==null||!activity.isFinishing())
                    Glide.with(context).load(videoInfo.thumb).apply(options).into(mVideoCover);
            }
            // The duration is in milliseconds and is cut to whole seconds, so 125000 becomes 125
            // and displays as "02:05".
            mVideoDuration.setText(getTimeStr(videoInfo.duration/1000));
        }


        // Formats seconds as [hh:]mm:ss, discarding whole days.
        private String getTimeStr(long duration) {
            long day = 24 * 60 * 60;
            // The test is strictly greater, so exactly 86400 seconds is kept and then shows as
            // "24:00:00".
            while (duration > day) {
                duration -= day;
            }
    
            StringBuilder stringBuilder = new StringBuilder();
            // Exactly 3600 seconds does not pass this test, so 3600
            // shows as "60:00".
            if (duration > 60 * 60) {
                int hour = (int) (duration / 60 / 60);
                if (hour < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hour);
                stringBuilder.append(":");
                duration -= hour * 60 * 60;
            }
            // For example, 3599 seconds gives 59 minutes, leaves 59 seconds and shows "59:59".
            // Anything under 60 seconds gets a "00:" prefix.
            if (duration >= 60) {
                int min = (int) (duration / 60);
                if (min < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(min);
                stringBuilder.append(":");
                duration -= min * 60;
            } else {
                stringBuilder.append("00:");
            }
            if (duration < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(duration);
            return stringBuilder.toString();
        }
    }
    
    public void setVideoInfos(List<VideoInfo> videoInfos) {
        // A null or empty list is ignored, so the grid keeps showing whatever list it had before.
        if(videoInfos!=null&& videoInfos.size()>0){
            mVideoInfos = videoInfos;
            notifyDataSetChanged();
        }
    }

    public void addVideoInfos(List<VideoInfo> videoInfos) {
        if(videoInfos!=null&& videoInfos.size()>0){
            // This appends to the list object that was passed to setVideoInfos, so a non-empty
            // list must have been set first. The caller's own list is changed in place.
            mVideoInfos.addAll(videoInfos) ;
            notifyDataSetChanged();
        }
    }
}
