package com.calratra.radiopeanut.mvp.modle;

//1直播中 2预约中 3回放中
public class LiveState {
    /**
     * Same codes as LiveStatus.state.
     */
    public int status;
}
