/*
 * Holds the gift details attached to a comment: the reward text, the gift icon and the quantity,
 * each stored as a String with a plain getter and setter.
 */
package com.dravovel.xlyt.Api.comment;

/**
 * @ClassName: CommentRewordBean
 * @Description: 留言隐藏的礼物信息
 */

public class CommentRewordBean {
    private String rewardInfo; // 奖励  礼物
    private String presentIcon; // 礼物图标
    /**
     * The count is a String, so callers must parse it before doing arithmetic.
     */
    private String presentNum; // 数量

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public String getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(String presentNum) {
        this.presentNum = presentNum;
    }
}
