/*
 * Carries an upload signature string together with an error code and message.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class UploadSig {
    public int error_code;

    public String error_msg;

    public String sign;
}
