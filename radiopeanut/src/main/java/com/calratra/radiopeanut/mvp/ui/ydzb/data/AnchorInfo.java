/*
 * Plain holder for one anchor's id, name, avatar and stream address, filled by either constructor.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * An anchor (pusher) in a live room: the host or a co-host, with the stream others play.
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    /**
     * The address other clients play this anchor's stream from. The empty constructor leaves it
     * null.
     */
    public String accelerateURL;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
