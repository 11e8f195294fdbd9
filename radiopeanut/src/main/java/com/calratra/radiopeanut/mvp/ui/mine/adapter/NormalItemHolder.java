/*
 * A RecyclerView holder for one music or track row. The constructor looks up the row's views once
 * and wires the delete and row clicks to a CustomClickListener. bindData then fills the views from
 * a Music item each time the row is reused. The ImageManager comes from the creator, so rows can
 * share one loader.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;

public class NormalItemHolder extends RecyclerView.ViewHolder {
    public View vipImg;//是否是VIP会员
    public TextView title;
    public TextView viewsTv;
    public TextView time;
    public TextView timeTv;

    public TextView commentNumTv;
    public TextView playTimeTv;
    public ImageView showImg;
    private ImageManager imageManager;
    public TextView nameTv;
    private Context context;

    /**
     * Both click handlers call getAdapterPosition only when tapped, so they report the row's
     * current position even after items move. The listener must not be null.
     */
    public NormalItemHolder(final Context mContext, final View itemView, final CustomClickListener listener, ImageManager manager) {
        super(itemView);
        imageManager = manager;
        this.context = mContext;
        commentNumTv = itemView.findViewById(R.id.commentNumTv);
        title = itemView.findViewById(R.id.card_tv_title);
        viewsTv = itemView.findViewById(R.id.viewsTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        vipImg = itemView.findViewById(R.id.vipImg);
        playTimeTv = itemView.findViewById(R.id.playTimeTv);
        nameTv=itemView.findViewById(R.id.nameTv);
        itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // A delete tap passes only the position; the listener decides what to remove.
                listener.onDelete(getAdapterPosition());
            }
        });
        itemView.findViewById(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A row tap hands over the item view along with the position.
                listener.setClickListtener(itemView, getAdapterPosition());
            }
        });
        showImg = itemView.findViewById(R.id.showImg);
    }

    public void bindData(Music music) {
        imageManager.ShowImage(music.image, showImg);
        // Concatenating with an empty string makes the value a String, so setText never receives
        // it as a resource id.
        commentNumTv.setText("" + music.comments);
        timeTv.setText(music.playtime);
        playTimeTv.setText(music.persent);
        // For type 4 the album name is the main title, and the track title moves to a second line.
        // Other types show only the track title and hide that line.
        if (music.type==4){
            title.setText(music.albumName);
            nameTv.setText(music.title);
            nameTv.setVisibility(View.VISIBLE);
        }else {
            title.setText(music.title);
            nameTv.setVisibility(View.GONE);
        }


        // The VIP marker is visible only when is_vip is exactly 1.
        if (music.is_vip == 1) {
            vipImg.setVisibility(View.VISIBLE);
        } else {
            vipImg.setVisibility(View.GONE);
        }
        viewsTv.setText(music.views);
    }
}
