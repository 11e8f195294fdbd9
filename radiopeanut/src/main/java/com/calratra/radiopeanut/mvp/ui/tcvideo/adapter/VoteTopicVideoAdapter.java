/*
 * Binds each video item to a row inflated from the vote-topic video layout. It passes the item and
 * the adapter's one ImageManager to the row's view holder, which does the binding.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.video.VideoItem;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.viewholder.VoteTopicVideoViewHolder;

public class VoteTopicVideoAdapter extends BaseQuickAdapter<VideoItem, VoteTopicVideoViewHolder> {
    /**
     * A single instance is shared by every row this adapter binds.
     */
    ImageManager imageManager = new ImageManager();

    public VoteTopicVideoAdapter() {
        super(R.layout.recycle_item_topic_vote_video);
    }

    @Override
    protected void convert(VoteTopicVideoViewHolder helper, VideoItem item) {
        helper.bindData(item, imageManager);
    }
}
