/*
 * Plain data holder for a gift message: gift name, id, icon, count and cost, the sender's name and
 * level icon, an anchor id and name, a gif, and a display mode. Getters and setters only copy
 * values and none validates or converts them. Unset numbers therefore read as 0 and unset strings
 * as null.
 */
package com.dravovel.xlyt.module.nim.custom;

/**
 * 自定义数据消息类型
 */
public class MsgGiftInfo {

    /**
     * Kept as a double, so fractional amounts are stored as sent.
     */
    private double presentCast;// 费用
    private String presentIcon;//礼品icon地址
    private String presentName;//礼品名称
    /**
     * Reads 0 when never set.
     */
    private int presentNum;//赠送礼物的数量
    private String presentType;//礼品id
    /**
     * Any int is accepted; left unset it is 0, which matches neither listed mode.
     */
    private int showType;// 滚动展示类型 1:第一位展示在房间顶部滚动栏,2:滚动展示在公屏中
    private String userLevelIcon;//用户等级icon；
    private String userName;//用户昵称；
    /**
     * A String, not a boolean, so readers compare its text.
     */
    private String isPresenter;//是否是主播
    private String anchorpersonId;
    private String anchorpersonName;
    private String screenGif;

    public double getPresentCast() {
        return presentCast;
    }

    public void setPresentCast(double presentCast) {
        this.presentCast = presentCast;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }

    public String getPresentType() {
        return presentType;
    }

    public void setPresentType(String presentType) {
        this.presentType = presentType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsPresenter() {
        return isPresenter;
    }

    public void setIsPresenter(String isPresenter) {
        this.isPresenter = isPresenter;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getAnchorpersonName() {
        return anchorpersonName;
    }

    public void setAnchorpersonName(String anchorpersonName) {
        this.anchorpersonName = anchorpersonName;
    }

    public String getScreenGif() {
        return screenGif;
    }

    public void setScreenGif(String screenGif) {
        this.screenGif = screenGif;
    }
}
