/*
 * Holds the account's nickname, identifier, image and pwd as plain strings.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * The live-service account of the user.
 */
public class UserInfo {
    public String nickname;
    public String identifier;
    public String image;
    public String pwd;
}
