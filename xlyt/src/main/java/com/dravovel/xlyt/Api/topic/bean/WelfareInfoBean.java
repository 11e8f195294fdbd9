/*
 * Mutable holder for one welfare entry: its id, name, icon, link and creation time, plus the
 * anchorperson's id, name and icon, the user level icon and an int named ifUserCanRob. It shares
 * most fields with RedPaperBean and adds welfareIcon and linkUrl. Like that class it does not
 * extend BaseBean, and its accessors store and return values without checks.
 */
package com.dravovel.xlyt.Api.topic.bean;

public class WelfareInfoBean {

    private String createTime;
    /**
     * Kept as a raw int, the same type as the field of this name in RedPaperBean. Nothing here
     * limits which values it may hold.
     */
    private int ifUserCanRob;
    private String anchorpersonIcon;
    private String anchorpersonId;
    private String anchorpersonName;
    private String userLevelIcon;
    private String welfareIcon;
    /**
     * A long id, whereas anchorpersonId above is held as a String, so the two can't be swapped
     * directly.
     */
    private long welfareId;
    private String welfareName;

    /**
     * Same name and type as ShopBean's link field, and declared apart from the rest of the fields.
     */
    private String linkUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIfUserCanRob() {
        return ifUserCanRob;
    }

    public void setIfUserCanRob(int ifUserCanRob) {
        this.ifUserCanRob = ifUserCanRob;
    }

    public String getAnchorpersonIcon() {
        return anchorpersonIcon;
    }

    public void setAnchorpersonIcon(String anchorpersonIcon) {
        this.anchorpersonIcon = anchorpersonIcon;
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

    public String getUserLevelIcon() {
        return userLevelIcon;
    }

    public void setUserLevelIcon(String userLevelIcon) {
        this.userLevelIcon = userLevelIcon;
    }

    public String getWelfareIcon() {
        return welfareIcon;
    }

    public void setWelfareIcon(String welfareIcon) {
        this.welfareIcon = welfareIcon;
    }

    public long getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(long welfareId) {
        this.welfareId = welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
