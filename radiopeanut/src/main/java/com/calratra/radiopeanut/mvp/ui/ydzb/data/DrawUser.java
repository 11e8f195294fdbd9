/*
 * Holds a winner's nested profile, the time they won and the prize, as public fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A winner of a live-room draw.
 */
public class DrawUser {
    public User user_info;
    public String time;
    public String prize;

    /** The winner's name and avatar. */
    public static class User {
        public String nickname;
        public String image;
    }
}
