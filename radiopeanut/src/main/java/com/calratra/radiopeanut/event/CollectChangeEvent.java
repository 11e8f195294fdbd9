/*
 * Tells which kind of collected content changed. type should be one of the TYPE_ constants, 1 to
 * 5, but any int is stored unchecked.
 */
package com.calratra.radiopeanut.event;

public class CollectChangeEvent {
    public int type;
    public static final int TYPE_SHORT_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_TV_LIVE = 3;
    public static final int TYPE_NEWS = 4;
    public static final int TYPE_TV_LIVE_VIDEO = 5;

    public CollectChangeEvent(int type) {
        this.type = type;
    }
}
