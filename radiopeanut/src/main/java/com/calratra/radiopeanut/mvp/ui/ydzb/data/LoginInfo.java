/*
 * Carries the login values as public fields; sdkAppID is a long, and all the others are strings.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * What the live-room login needs: the app id, the user and the user's signature.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
