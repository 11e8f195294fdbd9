/*
 * Binds each VideoTopic into a recycle_item_topicinfo row: Glide loads the cover into the rounded
 * image, and the title and a combined views/count line are set as text.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import com.bumptech.glide.Glide;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.widget.RoundedImageView;

public class VideoTopicAdapter extends BaseQuickAdapter<VideoTopic, BaseViewHolder> {

    public VideoTopicAdapter() {
        super(R.layout.recycle_item_topicinfo);
    }
    ImageManager imageManager = new ImageManager();
    @Override
    protected void convert(BaseViewHolder helper, VideoTopic item) {
        RoundedImageView roundedImageView = helper.getView(R.id.showImg);
        Glide.with(mContext).load(item.img).into(roundedImageView);
        // Views and count share one label, separated by three spaces.
        helper.setText(R.id.tv_join_num, item.views + "   " + item.count);
        helper.setText(R.id.titleTv, item.title);
    }
}
