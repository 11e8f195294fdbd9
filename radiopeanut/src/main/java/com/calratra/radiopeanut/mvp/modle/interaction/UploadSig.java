package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * sign is the upload signature and is meant to be checked only when error_code shows success.
 */
public class UploadSig {

    public int error_code;
    public String error_msg;
    public String sign;

}
