/*
 * Holds the views of a plain watch-history row, one that continues a date section and has no
 * label. The constructor caches each view and wires the delete control and the row body to a
 * CustomClickListener, with the position read at tap time. bindData fills the cover, comment
 * count, titles, duration, progress, VIP badge and view count from one Video. The binding matches
 * VideoGroupItemHolder apart from the section label, so both row kinds look alike under a header.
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

public class VideoNormalItemHolder  extends RecyclerView.ViewHolder{

    public TextView commentNumTv;
    public TextView title;
    public TextView viewsTv;
    public TextView timeTv;
    public View vipImg;
    public TextView playTimeTv;
    public TextView time;
    private Context context;
    public TextView nameTv;
    public ImageView showImg;
    private ImageManager imageManager;


    /**
     * Both callbacks call listener without a null check, so a listener must be supplied.
     */
    public VideoNormalItemHolder(Context context, final View itemView, final CustomClickListener listener, ImageManager imageManager) {
        super(itemView);
        this.context = context;
        this.imageManager = imageManager;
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
                // getAdapterPosition is read at tap time, so it stays correct after rows above are
                // removed, and it is -1 (NO_POSITION) during a pending layout.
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

    public void bindData(Video model){
        imageManager.ShowImage(model.video_image,showImg);
        // Concatenating with an empty string makes the count text, so setText never reads it as a
        // resource id.
        commentNumTv.setText(model.comments+"");
        // Only a video_status of exactly "-1" hides the duration and progress text; null, empty or
        // any other status shows them.
        if (!TextUtils.isEmpty(model.video_status) && model.video_status.equals("-1")) {
            timeTv.setVisibility(View.GONE);
            playTimeTv.setVisibility(View.GONE);
        }else {
            timeTv.setVisibility(View.VISIBLE);
            playTimeTv.setVisibility(View.VISIBLE);
        }
        // A contentid other than -1 shows the album name as the heading with the episode title
        // below; otherwise the video title is the heading and nameTv is hidden.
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
