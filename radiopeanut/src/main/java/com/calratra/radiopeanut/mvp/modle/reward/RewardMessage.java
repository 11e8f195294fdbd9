/*
 * One reward event for display: user name, gift type, id, name, image, time and an isOwn flag.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

public class RewardMessage {

    public String userName;
    public int giftType;
    public int giftId;
    public String giftName;
    public String image;
    public int time;
    public boolean isOwn;


}
