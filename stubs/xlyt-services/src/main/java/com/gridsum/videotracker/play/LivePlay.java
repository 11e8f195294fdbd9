// Stand-in for Gridsum VideoTracker LivePlay: a live play session (see Play).
package com.gridsum.videotracker.play;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.provider.ILiveInfoProvider;

public class LivePlay extends Play {
    private LiveMetaInfo metaInfo;

    public LivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        super(videoInfo);
    }

    public void endPerparing(Boolean availability, LiveMetaInfo liveMetaInfo) {
        metaInfo = liveMetaInfo;
        preparedEnded();
    }
}
