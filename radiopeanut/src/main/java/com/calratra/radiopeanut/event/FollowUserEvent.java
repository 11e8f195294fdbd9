/*
 * Carries a user id and the new follow state. The constructor takes userId first and isFollow
 * second.
 */
package com.calratra.radiopeanut.event;

public class FollowUserEvent {
    public boolean isFollow;
    public String userId;

    public FollowUserEvent(String userId, boolean isFollow) {
        this.userId = userId;
        this.isFollow = isFollow;
    }
}
