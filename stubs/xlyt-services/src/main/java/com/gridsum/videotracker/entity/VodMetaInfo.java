// Stand-in for Gridsum VideoTracker VodMetaInfo: facts of an on-demand play once prepared (length in seconds).
package com.gridsum.videotracker.entity;

public class VodMetaInfo {
    public long videoDuration;
}
