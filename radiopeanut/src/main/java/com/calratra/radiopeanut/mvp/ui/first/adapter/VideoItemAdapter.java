/*
 * Binds episode rows of a detail page and colors each title by play state. setCurrentPlay stores
 * the selected video and rebinds every row so the colors refresh. The constructor's type picks
 * which of two image views stays visible.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;

//点播详情
public class VideoItemAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();


    private Video currentVideo;
    private int type;

    public VideoItemAdapter(int type) {
        super(R.layout.recycle_item_videoitem);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder holder, Video item) {


        // type 0 keeps showImg, any other value keeps showImg1; both still get the image loaded.
        if (type == 0) {

            holder.setVisible(R.id.showImg1, false);

        } else {

            holder.setVisible(R.id.showImg, false);
        }


        ImageView showImg = holder.getView(R.id.showImg);
        ImageView showImg1 = holder.getView(R.id.showImg1);
        holder.setText(R.id.titleTv, item.title);
        holder.setText(R.id.commentNumTv, item.comments);
        holder.setText(R.id.durationTv, item.playtime);
        holder.setText(R.id.viewsTv, item.views);
        imageManager.ShowImage(item.video_image, showImg);
        imageManager.ShowImage(item.video_image, showImg1);
        // Precedence: the video set via setCurrentPlay, then the one PlayManager reports playing,
        // both orange; then grey if the DaoUtils music store has it; otherwise dark. The playing
        // id is contentid then id as text, e.g. contentid 12 and id 345 give "12345".
        if (currentVideo != null && currentVideo.id == item.id) {

            holder.setTextColor(R.id.titleTv, Color.parseColor("#F79200"));

        } else {
            if (PlayManager.getPlayingId().equals(item.contentid + "" + item.id)) {
                holder.setTextColor(R.id.titleTv, Color.parseColor("#F79200"));
            } else {
                if (DaoUtils.getDbMusicManager().hasData(item.id, item.contentid)) {
                    holder.setTextColor(R.id.titleTv, Color.parseColor("#A7A7A7"));

                } else {
                    holder.setTextColor(R.id.titleTv, Color.parseColor("#222222"));

                }
            }
        }


    }

    /**
     * Null clears the selection, leaving colors to player and store state.
     */
    public void setCurrentPlay(Video data) {
        currentVideo = data;
        notifyDataSetChanged();
    }


}
