package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * What MLVBLiveRoom.login needs to sign a user in to the live-room service.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
