/*
 * Carries the details of a gift reward: its place, type, name, image and count, plus an id, an
 * imImg string and a nickname. The one constructor takes all eight values in the same order as the
 * fields.
 */
package com.calratra.radiopeanut.event;

public class RewardEvent {
    public int giftPlace;
    public int giftType;
    public String giftName;
    public int id;
    public String giftImg;
    public String imImg;
    public String nickName;
    public int giftCount;

    public RewardEvent(int giftPlace, int giftType, String giftName, int id, String giftImg, String imImg, String nickName, int giftCount) {
        this.giftPlace = giftPlace;
        this.giftType = giftType;
        this.giftName = giftName;
        this.id = id;
        this.giftImg = giftImg;
        this.imImg = imImg;
        this.nickName = nickName;
        this.giftCount = giftCount;
    }
}
