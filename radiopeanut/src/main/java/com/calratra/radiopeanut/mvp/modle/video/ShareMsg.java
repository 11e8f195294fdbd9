/*
 * Models a share response: links, the video id, a nested pass flag with its message, and an error
 * code with its message.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class ShareMsg {
    public String url;

    public String xcx_url;

    // 短视频id
    public int id;

    public int by_img;

    public ShareStatus share;

    public static class ShareStatus {
        public String msg;
        public boolean pass;
    }

    public int error_code;

    public String error_msg;
}
