/*
 * Lets a video item or a list tag sit in one multi-type list.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

public class VideoItemWrapper implements MultiItemEntity {

    public VideoItem videoItem;

    public VideoListTag tag;

    public VideoItemWrapper(VideoItem item, VideoListTag tag) {
        this.videoItem = item;
        this.tag = tag;
    }

    // 1: video item, 2: tag
    @Override
    public int getItemType() {
        // An item wins: if both are set the result is 1, and if neither is set it is 2.
        if (videoItem != null) {
            return 1;
        }

        return 2;
    }
}
