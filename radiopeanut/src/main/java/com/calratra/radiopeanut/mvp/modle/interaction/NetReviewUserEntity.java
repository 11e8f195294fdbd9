/*
 * Holds the user id, avatar link and nickname of a replay's anchor, all as strings with read-only
 * getters.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * The anchor of a network live replay.
 */
public class NetReviewUserEntity {
    public String userid;
    public String image;
    public String nickname;

    public String getUserid() {
        return userid;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }
}
