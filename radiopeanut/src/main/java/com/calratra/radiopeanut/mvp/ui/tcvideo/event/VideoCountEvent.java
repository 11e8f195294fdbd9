/*
 * Holds a video count tagged with one of three list types; each is* helper compares type with one
 * constant, so a type outside 1–3 makes all three return false.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.event;

/**
 * 视频数量
 */
public class VideoCountEvent {

    public int count;
    public int type;
    public static final int VIDEO_TYPE_LATEST = 1;
    public static final int VIDEO_TYPE_HOT = 2;
    public static final int VIDEO_TYPE_VOTE = 3;

    public VideoCountEvent(int count,int type){
        this.count = count;
        this.type = type;
    }

    public boolean isLatest(){
        return type==VIDEO_TYPE_LATEST;
    }

    public boolean isHot(){
        return type==VIDEO_TYPE_HOT;
    }
    public boolean isVote(){
        return type==VIDEO_TYPE_VOTE;
    }

}
