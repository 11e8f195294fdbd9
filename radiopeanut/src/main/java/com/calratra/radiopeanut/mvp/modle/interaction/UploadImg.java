/*
 * Holds an uploaded file's url, size, orientation, duration and poster.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.util.picture.ShareUploadResult;

public class UploadImg {
    public String url;

    public int width;
    public int height;
    public String orientation;
    public int duration;
    public String poster;

    public UploadImg() {
    }

    public UploadImg(String url) {
        this.url = url;
    }
    /**
     * Copies url, width and height from shareUploadResult.data; a null argument or null data
     * throws NullPointerException, and the other fields keep their defaults.
     */
    public UploadImg(ShareUploadResult shareUploadResult){
        this.url = shareUploadResult.data.url;
        this.width = shareUploadResult.data.width;
        this.height = shareUploadResult.data.height;
    }
}
