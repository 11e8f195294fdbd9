// Stand-in for Gridsum VideoTracker VideoInfo: what a tracked play is (its fields are the tracker's names).
package com.gridsum.videotracker.entity;

public class VideoInfo {
    public String VideoUniqueId;
    public String VideoID;
    public String VideoName;
    public String VideoUrl;
    public String VideoTVChannel;
    public String VideoOriginalName;
    public String Cdn;
    public String VideoWebChannel;
    public String extendProperty1;
    public String extendProperty2;
    public String extendProperty3;

    public VideoInfo(String uniqueId) {
        VideoUniqueId = uniqueId;
    }
}
