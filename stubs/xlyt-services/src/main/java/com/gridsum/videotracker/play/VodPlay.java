// Stand-in for Gridsum VideoTracker VodPlay: an on-demand play session (see Play).
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.provider.IVodInfoProvider;

public class VodPlay extends Play {
    private VodMetaInfo metaInfo;

    public VodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        super(videoInfo);
    }

    public void endPerparing(Boolean availability, VodMetaInfo vodMetaInfo) {
        metaInfo = vodMetaInfo;
        preparedEnded();
    }
}
