/*
 * Holds a member's id, name, avatar and gender, plus a co-hosting state that is one of the three
 * LINK_STATUS values.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A member of a live room (audience or co-host) with the state of their co-hosting (连麦) request.
 */
public class TCSimpleUserInfo {

    public static final int LINK_STATUS_NONE = 0;
    public static final int LINK_STATUS_WAIT_LINK = 1;
    public static final int LINK_STATUS_LINKING = 2;

    public String userid;
    public String nickname;
    public String image;
    public String gender;
    /**
     * Every new member starts at LINK_STATUS_NONE, whichever constructor builds it. gender is set
     * only by assigning the field directly.
     */
    public int linkStatus = LINK_STATUS_NONE;

    public TCSimpleUserInfo() {
    }

    public TCSimpleUserInfo(String userid, String nickname, String image) {
        this.userid = userid;
        this.nickname = nickname;
        this.image = image;
    }
}
