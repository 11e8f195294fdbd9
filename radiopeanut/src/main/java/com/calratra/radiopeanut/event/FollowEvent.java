/*
 * Carries a list position and a string user id for a follow action.
 */
package com.calratra.radiopeanut.event;

public class FollowEvent {

    public int position;
    public String userId;

    public FollowEvent(int position, String userId) {
        this.position = position;
        this.userId = userId;
    }
}
