package com.dravovel.xlyt.components.useraction;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;

/**
 * Interface of the video tracer
 */
public interface IVideoTracer {
    /**
     * 开始准备
     */
    public void beginPreparing();

    /**
     * 准备就绪
     *
     * @param availability 视频源是否可用
     */
    public void endPreparing(Boolean availability, VodMetaInfo vodMetaInfo);

    /**
     * Live streams report readiness with LiveMetaInfo; an implementation leaves the overload it
     * does not use empty.
     */
    public void endPreparing(Boolean availability, LiveMetaInfo vodMetaInfo);

    public void onStateChanged(String state);

    /**
     * 停止播放
     *
     * @param isSeek 是否seek导致停止播放
     */
    public void endPlay(Boolean isSeek);
}
