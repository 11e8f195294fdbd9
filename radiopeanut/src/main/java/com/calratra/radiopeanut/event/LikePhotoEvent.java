/*
 * Carries a photo's int id and whether it is now liked, both set in the constructor.
 */
package com.calratra.radiopeanut.event;

public class LikePhotoEvent {
    public int id;
    public boolean isLike;

    public LikePhotoEvent(int id, boolean isLike) {
        this.id = id;
        this.isLike = isLike;
    }
}
