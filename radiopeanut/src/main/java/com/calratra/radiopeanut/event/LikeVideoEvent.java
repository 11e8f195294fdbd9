/*
 * Carries a video's int id and whether it is now liked, both set in the constructor.
 */
package com.calratra.radiopeanut.event;

public class LikeVideoEvent {
    public int id;
    public boolean isLike;

    public LikeVideoEvent(int id, boolean isLike) {
        this.id = id;
        this.isLike = isLike;
    }
}
