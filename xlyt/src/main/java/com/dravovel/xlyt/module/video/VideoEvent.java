/*
 * Carries one integer event code. The constants group the codes by hundreds: 1xx for screen mode,
 * 2xx for controller visibility, 3xx for playback state and 4xx for a click. Nothing here checks
 * that event holds one of them.
 */
package com.dravovel.xlyt.module.video;

public class VideoEvent {
    private int event;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public static final int VIDEO_SCREEN_FULL = 102;
    public static final int VIDEO_SCREEN_NORMAL = 101;
    public static final int VIDEO_CONTROLLER_HIDE = 201;
    public static final int VIDEO_CONTROLLER_SHOW = 202;
    public static final int VIDEO_PAUSE = 301;  //暂停
    public static final int VIDEO_REPLY_PAUSE = 302; //暂停
    public static final int VIDEO_PLAY = 303;  //播放
    public static final int VIDEO_REPLY_COMPLETE = 304;
    public static final int PARSE_CLICK = 401;
}
