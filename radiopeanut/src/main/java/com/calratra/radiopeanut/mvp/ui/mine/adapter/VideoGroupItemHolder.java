/*
 * Holds the views of a history row that opens a date section: a bold label for today, yesterday or
 * earlier, placed above the same video details a plain row shows. The constructor looks up each
 * view once. It routes the delete control and the row body to a CustomClickListener, using the
 * adapter position at tap time. bindData then fills every view from one Video record. The label
 * rules match VideoRecordSwipeAdapter.bucketOf, so the label agrees with the view type the adapter
 * picked for this row.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.util.DateUtil;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

import java.util.TimeZone;

public class VideoGroupItemHolder  extends RecyclerView.ViewHolder{

    public TextView commentNumTv;
    public TextView title;
    public TextView viewsTv;
    public TextView timeTv;
    public TextView playTimeTv;
    public View vipImg;
    public TextView time;
    private Context context;
    public TextView nameTv;
    public ImageView showImg;
    private ImageManager imageManager;


    /**
     * Both callbacks call listener without a null check, so callers must pass one. The adapter
     * hands the same imageManager to its plain and header holders alike.
     */
    public VideoGroupItemHolder(Context context, final View itemView, final CustomClickListener listener, ImageManager imageManager) {
        super(itemView);
        this.imageManager = imageManager;
        this.context = context;

        time  = (TextView) itemView.findViewById(R.id.history_time);
        commentNumTv = (TextView) itemView.findViewById(R.id.commentNumTv);
        title = (TextView) itemView.findViewById(R.id.card_tv_title);
        viewsTv = (TextView) itemView.findViewById(R.id.viewsTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        vipImg =  itemView.findViewById(R.id.vipImg);
        playTimeTv = (TextView) itemView.findViewById(R.id.playTimeTv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and the listener receives that value as it is.
                listener.onDelete(getAdapterPosition());
            }
        });
        itemView.findViewById(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.setClickListtener(itemView,getAdapterPosition());
            }
        });
        showImg = (ImageView) itemView.findViewById(R.id.showImg);
    }

    /**
     * Example: a record from earlier today reads 今天, one for which DateUtil.getGaps returns 2
     * reads 昨天, and one with a gap of 3 or more reads 更早.
     */
    public void bindData(Video model){
        // The earlier-days check measures the gap from model.time, as the same-day check does.
        if (DateUtil.isSameDay(model.time, TimeZone.getDefault())) {
            time.setText(new Spanny("今天", new FakeBoldSpan()));
        }else if (DateUtil.getGaps(model.time) < 3){
            time.setText(new Spanny("昨天", new FakeBoldSpan()));
        }else {
            time.setText(new Spanny("更早", new FakeBoldSpan()));
        }


        // Only a video_status of exactly "-1" hides both the duration and the progress text; null,
        // empty or any other status shows them.
        if (!TextUtils.isEmpty(model.video_status) && model.video_status.equals("-1")) {
            timeTv.setVisibility(View.GONE);
            playTimeTv.setVisibility(View.GONE);
        }else {
            timeTv.setVisibility(View.VISIBLE);
            playTimeTv.setVisibility(View.VISIBLE);
        }
        imageManager.ShowImage(model.video_image,showImg);
        // Concatenating with an empty string turns the count into text, so setText never takes it
        // as a resource id.
        commentNumTv.setText(model.comments+"");
        // A contentid other than -1 marks an episode of an album: the album name becomes the
        // heading and the episode title fills nameTv. Otherwise the video title is the heading and
        // nameTv is hidden.
        if (model.contentid != -1){
            title.setText(model.albumName);
            nameTv.setText(model.title);
            nameTv.setVisibility(View.VISIBLE);
        }else {
            title.setText(model.title);
            nameTv.setVisibility(View.GONE);
        }
        timeTv.setText(model.playtime);
        playTimeTv.setText(model.persent);
        if (model.is_vip == 1) {
            vipImg.setVisibility(View.VISIBLE);
        }else
            vipImg.setVisibility(View.GONE);
        viewsTv.setText(model.views);
    }
}
