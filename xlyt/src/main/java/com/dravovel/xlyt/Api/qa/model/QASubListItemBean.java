/*
 * Holds one entry that can carry text, a voice clip, images and expert details side by side: an
 * int type, nine String fields and an image list, all stored and returned without checks.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QASubListItemBean extends BaseBean {
    /**
     * An int, so an item built without it reads as 0; nothing here ties type to which of the other
     * fields are filled.
     */
    private int type;
    /**
     * createTime is a String, so ordering items by it compares text, which only follows time order
     * when every value has the same fixed-width format.
     */
    private String createTime;
    private String voiceUrl;
    /**
     * voiceDuration is text, so any length arithmetic needs a parse first, and an empty or
     * non-numeric value would fail that parse.
     */
    private String voiceDuration;
    private String content;
    /**
     * Uses the fully qualified com.dravovel.xlyt.Api.ImgListBean instead of an import; the getter
     * returns this same list, not a copy.
     */
    private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
    private String expertName;
    private String classifyName;
    private String intro;
    private String expertIcon;
    private String expertId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getExpertIcon() {
        return expertIcon;
    }

    public void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
