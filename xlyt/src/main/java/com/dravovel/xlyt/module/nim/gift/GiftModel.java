/*
 * Every field is fixed at construction except giftCount, which the banner code raises in place
 * when it joins a gift into one already shown or queued. sameAs compares sender id and gift id
 * only; name, picture, show type and time play no part.
 */
package com.dravovel.xlyt.module.nim.gift;

/**
 * One gift shown in a live room: who sent how many of which gift, and when. The banner slots
 * (GiftControl) join models with the same sender and gift into one running count.
 */
public class GiftModel {
    private int showType;
    private String giftId;
    private String giftName;
    /**
     * giftCount is the only mutable field, so after merging it is a running total larger than what
     * one message carried.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private long sendGiftTime;

    public GiftModel(int showType, String giftId, String giftName, int giftCount, String giftPic,
                     String sendUserId, String sendUserName, long sendGiftTime) {
        this.showType = showType;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.giftPic = giftPic;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.sendGiftTime = sendGiftTime;
    }

    public int getShowType() {
        return showType;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public long getSendGiftTime() {
        return sendGiftTime;
    }

    /** Same sender and same gift: the banner adds the count instead of queueing a new one. */
    public boolean sameAs(GiftModel other) {
        // String.valueOf turns a null id on this side into the text "null", which does not equal a
        // null id on the other, so models with null ids are not joined; a null other gives false.
        return other != null && String.valueOf(sendUserId).equals(other.sendUserId)
                && String.valueOf(giftId).equals(other.giftId);
    }
}
