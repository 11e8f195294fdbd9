/*
 * Mutable holder for one red packet entry: its id, name and creation time, the anchorperson it
 * belongs to, the user level icon, and an int telling whether the logged-in user may grab it. It
 * has no logic beyond plain getters and setters, and unlike TopicVoteBean it does not extend
 * BaseBean.
 */
package com.dravovel.xlyt.Api.topic.bean;

public class RedPaperBean {

    //登陆用户是否可以抢红包 0不可以 1可以
    private int ifUserCanRob;
    //主播id
    private String anchorpersonId;
    //主播icon
    private String anchorpersonIcon;
    //主播name
    private String anchorpersonName;
    //用户等级icon
    private String userLevelIcon;

    //红包创建时间
    private String createTime;
    //红包id
    private long redgiftbagId;
    //红包名称
    private String redgiftbagName;

    /**
     * Returns the int exactly as stored. There is no boolean view, so callers do their own
     * comparison.
     */
    public int getIfUserCanRob() {
        return ifUserCanRob;
    }

    public void setIfUserCanRob(int ifUserCanRob) {
        this.ifUserCanRob = ifUserCanRob;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getAnchorpersonIcon() {
        return anchorpersonIcon;
    }

    public void setAnchorpersonIcon(String anchorpersonIcon) {
        this.anchorpersonIcon = anchorpersonIcon;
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

    /**
     * The time stays a String, and nothing here parses or checks its format.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The two ids differ in type: this one is a long, while anchorpersonId is a String.
     */
    public long getRedgiftbagId() {
        return redgiftbagId;
    }

    public void setRedgiftbagId(long redgiftbagId) {
        this.redgiftbagId = redgiftbagId;
    }

    public String getRedgiftbagName() {
        return redgiftbagName;
    }

    public void setRedgiftbagName(String redgiftbagName) {
        this.redgiftbagName = redgiftbagName;
    }
}
