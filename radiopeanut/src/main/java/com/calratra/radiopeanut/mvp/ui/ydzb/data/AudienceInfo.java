/*
 * Plain holder for a viewer's id, name and avatar. The no-argument constructor leaves all three
 * null, to be filled in later.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A viewer of a live room as the room reports it on entering and leaving.
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo() {
    }

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
