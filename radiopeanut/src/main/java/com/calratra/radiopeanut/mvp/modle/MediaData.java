/*
 * Pairs a list of VideoInfo with a boolean isHasNextMore. The no-arg constructor leaves data null
 * and isHasNextMore false.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.ui.tcvideo.data.VideoInfo;

import java.util.List;

public class MediaData {

    public List<VideoInfo> data;

    public boolean isHasNextMore;

    public MediaData() {
    }

    public MediaData(boolean isHasNextMore, List<VideoInfo> data) {
        this.isHasNextMore = isHasNextMore;
        this.data = data;
    }
}
