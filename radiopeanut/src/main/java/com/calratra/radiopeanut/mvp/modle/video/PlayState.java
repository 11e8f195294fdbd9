/*
 * Defines int codes for playback and editing states, from 0 for none through 9 for the time
 * effect. They are plain ints, so nothing limits a variable to these values.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class PlayState {

    public static final int STATE_NONE = 0;

    public static final int STATE_PLAY = 1;

    public static final int STATE_RESUME = 2;

    public static final int STATE_PAUSE = 3;

    public static final int STATE_STOP = 4;

    public static final int STATE_CANCEL = 5;

    //预览视频
    public static final int STATE_PREVIEW_AT_TIME = 6;
    //裁剪视频
    public static final int STATE_CUT = 7;

    public static final int STATE_GENERATE = 8;

    public static final int STATE_TIME_EFFECT = 9;

}
