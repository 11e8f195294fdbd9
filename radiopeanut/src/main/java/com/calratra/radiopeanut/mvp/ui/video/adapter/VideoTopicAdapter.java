/*
 * Binds topic rows: a cover cropped and rounded to 6dp, the title, and a line showing views and
 * count separated by three spaces.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;

import me.jessyan.art.utils.PixelUtil;

public class VideoTopicAdapter extends BaseQuickAdapter<VideoTopic, BaseViewHolder> {
    ImageManager imageManager = new ImageManager();

    public VideoTopicAdapter() {
        super(R.layout.recycle_item_videotopic);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoTopic videoTopic) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_topic);
        // Layouts without img_topic still get their text filled.
        if (imageView != null) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
            Glide.with(this.mContext).load(videoTopic.img).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(PixelUtil.dp2px(6.0f)))).into(imageView);
        }
        baseViewHolder.setText(R.id.tv_topic, videoTopic.title);
        baseViewHolder.setText(R.id.tv_join_num, videoTopic.views + "   " + videoTopic.count);
    }
}
