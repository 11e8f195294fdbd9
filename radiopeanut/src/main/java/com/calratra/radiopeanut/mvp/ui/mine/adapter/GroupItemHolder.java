/*
 * Row holder for a list of Music entries. The constructor looks up the row's views once and sends
 * delete and row taps to a CustomClickListener, with the position read at the moment of the tap.
 * bindData fills the row for one entry: a day label from its time, image, counts, title layout by
 * type, and the VIP badge.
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
import com.calratra.radiopeanut.util.DateUtil;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

import java.util.TimeZone;

public class GroupItemHolder extends RecyclerView.ViewHolder {

    public TextView time;
    public TextView title;
    public TextView commentNumTv;
    public TextView viewsTv;
    public TextView timeTv;
    public TextView playTimeTv;
    public ImageView showImg;
    public View vipImg;
    public TextView nameTv;

    private ImageManager imageManager;

    private Context context;

    /**
     * The ImageManager is passed in rather than created here, so rows can share one instance
     * supplied by their adapter.
     */
    public GroupItemHolder(Context context, View itemView, final CustomClickListener listener, ImageManager imageManager) {
        super(itemView);
        this.imageManager = imageManager;
        this.context = context;
        time = itemView.findViewById(R.id.history_time);
        commentNumTv = itemView.findViewById(R.id.commentNumTv);
        title = (TextView) itemView.findViewById(R.id.card_tv_title);
        viewsTv = itemView.findViewById(R.id.viewsTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        vipImg = itemView.findViewById(R.id.vipImg);
        playTimeTv = itemView.findViewById(R.id.playTimeTv);
        nameTv = itemView.findViewById(R.id.nameTv);
        itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // getAdapterPosition is read at click time, not at bind time, so it still points
                // to the right row after items above it are removed.
                listener.onDelete(getAdapterPosition());
            }
        });
        itemView.findViewById(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The whole item view and its current position are passed, leaving the listener to
                // decide what a row tap does.
                listener.setClickListtener(itemView, getAdapterPosition());
            }
        });
        showImg = itemView.findViewById(R.id.showImg);
    }

    public void bindData(Music articles) {
        // Entries from today show "今天". Others show "昨天" when the gap from now is under 3,
        // otherwise "更早". The gap is taken from articles.time.
        if (DateUtil.isSameDay(articles.time, TimeZone.getDefault())) {
            time.setText(new Spanny("今天", new FakeBoldSpan()));
        } else {
            if (DateUtil.getGaps(articles.time) < 3) {
                time.setText(new Spanny("昨天", new FakeBoldSpan()));
            } else {
                time.setText(new Spanny("更早", new FakeBoldSpan()));
            }
        }

        imageManager.ShowImage(articles.image, showImg);
        commentNumTv.setText(articles.comments + "");
        // For type 4 the album name becomes the title and the entry title appears in nameTv below
        // it. For other types nameTv is hidden and the entry title is the title.
        if (articles.type == 4) {
            title.setText(articles.albumName);
            nameTv.setText(articles.title);
            nameTv.setVisibility(View.VISIBLE);
        } else {
            title.setText(articles.title);
            nameTv.setVisibility(View.GONE);
        }

        timeTv.setText(articles.playtime);
        playTimeTv.setText(articles.persent);
        // The VIP badge shows only when is_vip is exactly 1. Any other value hides it, which also
        // resets a reused row.
        if (articles.is_vip == 1) {
            vipImg.setVisibility(View.VISIBLE);
        } else {
            vipImg.setVisibility(View.GONE);
        }
        viewsTv.setText(articles.views);
    }


}
