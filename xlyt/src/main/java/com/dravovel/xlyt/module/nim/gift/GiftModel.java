package com.dravovel.xlyt.module.nim.gift;

/**
 * A gift sent in a live room, as its banner shows it.
 */
public class GiftModel {

    private final int showType;
    private final String giftId;
    private final String giftName;
    private int giftCount;
    private final String giftPic;
    private final String sendUserId;
    private final String sendUserName;
    private final long sendTime;

    public GiftModel(int showType, String giftId, String giftName, int giftCount, String giftPic, String sendUserId,
                     String sendUserName, long sendTime) {
        this.showType = showType;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.giftPic = giftPic;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.sendTime = sendTime;
    }

    public int getShowType() {
        return showType;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    /** The same sender sending the same gift again adds to the banner showing. */
    boolean sameAs(GiftModel other) {
        return giftId != null && giftId.equals(other.giftId) && sendUserId != null && sendUserId.equals(other.sendUserId);
    }

    void add(int count) {
        giftCount += count;
    }
}
