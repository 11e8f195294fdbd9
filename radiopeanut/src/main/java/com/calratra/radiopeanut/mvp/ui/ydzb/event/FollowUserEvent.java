/*
 * Carries whose follow state changed and whether that user is now followed.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.event;

public class FollowUserEvent
{
    public String userId;

    public boolean isFollow;

    public FollowUserEvent(String userId, boolean isFollow)
    {
        this.userId = userId;
        this.isFollow = isFollow;
    }
}
