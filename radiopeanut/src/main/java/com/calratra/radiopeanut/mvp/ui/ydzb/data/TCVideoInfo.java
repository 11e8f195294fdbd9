/*
 * Holds a room's owner, play address, file and group ids, cover, time, title, counts and a live
 * flag as public fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A live or recorded room as the watch screens are launched with it.
 */
public class TCVideoInfo {
    public String userId;
    public String nickname;
    public String avatar;
    public String playUrl;
    public String fileId;
    public String groupId;
    public String frontCover;
    public String createTime;
    public String title;
    /**
     * viewerCount is kept as a string, while likeCount is an int.
     */
    public String viewerCount;
    public int likeCount;
    public boolean livePlay;
}
