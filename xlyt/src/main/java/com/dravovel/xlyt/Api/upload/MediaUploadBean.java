/*
 * Upload result built on BaseBean. imgList holds the image links as one String, not a List, so any
 * splitting into separate links happens outside this class. voiceUrl holds the voice address.
 */
package com.dravovel.xlyt.Api.upload;

import com.solvitor.sdk.net.BaseBean;

public class MediaUploadBean extends BaseBean {
    //图片链接
    private String imgList;
    //语音地址
    private String voiceUrl;

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
