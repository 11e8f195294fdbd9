/*
 * Response with a state code, last live info, error fields and a type string.
 */
package com.calratra.radiopeanut.mvp.modle;

public class LiveStatus {
    public int state;//1直播中 2预约中 3回放中
    public LastLiveInfo data;
    public int error_code;
    public String error_msg;
    public String type;
}
