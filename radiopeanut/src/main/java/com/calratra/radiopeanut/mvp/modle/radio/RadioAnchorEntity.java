/*
 * Holds one anchor of a virtual radio: avatar, nickname, numeric user id and a follow flag.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

/**
 * An anchor of a virtual radio.
 */
public class RadioAnchorEntity {
    public String image;
    public String nickname;
    public int userid;
    public boolean beAttentioned;

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isBeAttentioned() {
        return beAttentioned;
    }

    /**
     * This is the only setter, so the follow flag can change after parsing while the rest stays as
     * received.
     */
    public void setBeAttentioned(boolean beAttentioned) {
        this.beAttentioned = beAttentioned;
    }
}
