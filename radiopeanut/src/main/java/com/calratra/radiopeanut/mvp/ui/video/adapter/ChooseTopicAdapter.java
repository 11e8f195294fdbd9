/*
 * Binds each VideoTopic to a row that shows its title and, beside it, its active count followed by
 * a fixed participant suffix.
 */
package com.calratra.radiopeanut.mvp.ui.video.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;

public class ChooseTopicAdapter extends BaseQuickAdapter<VideoTopic, BaseViewHolder> {
    public ChooseTopicAdapter() {
        super(R.layout.recycle_choose_topic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTopic item) {
        helper.setText(R.id.tv_topic, item.title);
        // The count is turned into text by concatenation, so an active value of 12 shows as 12
        // followed by the suffix and a trailing space.
        helper.setText(R.id.tv_join_num, item.active + "人参与 ");
    }
}
