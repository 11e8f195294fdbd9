/*
 * A plain holder whose public fields are read directly, as MyResponse does for error_code and
 * error_msg. Fields that are not set keep the Java defaults (0, null, false), so an answer without
 * an error_code reads as success.
 */
package com.calratra.radiopeanut.base;

import java.io.Serializable;

/**
 * The envelope of every answer of the app API: error_code 0 means success, error_msg / msg carry the
 * server's text, data the payload. max_id is the paging cursor of list answers, system_time the
 * server clock, comment whether comments are open. icon is the picture of the sign-in answer, adv_num
 * the ad count of a channel's item list.
 */
public class ResponseBase<T> implements Serializable {
    public int error_code;
    public String error_msg;
    public String msg;
    public T data;
    public int max_id;
    public long system_time;
    public boolean comment;
    public String icon;
    public int adv_num;

    /**
     * toString leaves out system_time, comment, icon and adv_num, so a log shows only the code,
     * the two messages, the data and the cursor.
     */
    @Override
    public String toString() {
        return "ResponseBase{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", max_id=" + max_id +
                '}';
    }
}
