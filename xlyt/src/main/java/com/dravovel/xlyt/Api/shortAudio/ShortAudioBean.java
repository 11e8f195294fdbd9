/*
 * One short-audio item as the server describes it: ids, name, logo, play address, counters, flags
 * and its anchors. It is the element type of ShortAudioListBean and the single item in
 * ShortAudioObj. It implements Serializable, so it can be written through Java serialization.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioBean extends BaseBean implements Serializable{
    private String id;
    private int shortAudioType;
    private String shortAudioLogo;
    private String shortAudioName;
    private String broadcastAddress;
    private String shortAudioUserId;
    /**
     * The listen, comment and praise counts are ints, so each is limited to Integer.MAX_VALUE.
     */
    private int listenNum;
    private int commentNum;
    private int praiseNum;
    /**
     * Unlike isAnswer and isCollect, this flag is a boolean. Its accessors are isChecked and
     * setChecked, so bean-based tools see the property as checked.
     */
    private boolean isChecked;
    /**
     * Kept as an int flag rather than a boolean; the values it takes come from the server reply.
     */
    private int isAnswer;
    private int isCollect;
    /**
     * Anchors linked to this audio, typed with the nested AnchorBean of AnchorListBean.
     */
    private List<AnchorListBean.AnchorBean> anchorpersonList;

    public List<AnchorListBean.AnchorBean> getAnchorpersonList() {
        return anchorpersonList;
    }

    public void setAnchorpersonList(List<AnchorListBean.AnchorBean> anchorpersonList) {
        this.anchorpersonList = anchorpersonList;
    }

    public String getBroadcastAddress() {
        return broadcastAddress;
    }

    public void setBroadcastAddress(String broadcastAddress) {
        this.broadcastAddress = broadcastAddress;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getShortAudioLogo() {
        return shortAudioLogo;
    }

    public void setShortAudioLogo(String shortAudioLogo) {
        this.shortAudioLogo = shortAudioLogo;
    }

    public String getShortAudioName() {
        return shortAudioName;
    }

    public void setShortAudioName(String shortAudioName) {
        this.shortAudioName = shortAudioName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getShortAudioType() {
        return shortAudioType;
    }

    public void setShortAudioType(int shortAudioType) {
        this.shortAudioType = shortAudioType;
    }

    public String getShortAudioUserId() {
        return shortAudioUserId;
    }

    public void setShortAudioUserId(String shortAudioUserId) {
        this.shortAudioUserId = shortAudioUserId;
    }
}
