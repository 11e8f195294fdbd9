/*
 * Wallet message entry extending BaseMessage, with int constants naming its record kinds.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class MoneyMessage extends BaseMessage {

    public static final int TYPE_SING = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_SEND = 3;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_PRAISE = 5;
    public static final int TYPE_INVITE = 6;
    public static final int TYPE_EXCHANGE= 7;
    public static final int TYPE_ADDWORDS= 8;
    public static final int TYPE_ADDPOSTER= 9;
    public static final int TYPE_SHARE_NEWS = 11;
    public static final int TYPE_LOOK_NEWS = 12;


    /**
     * Held as a String while the TYPE_ constants are ints, so a comparison needs Integer parsing
     * or string conversion first.
     */
    public String type;
    public String cid;
    public String add;
    public String score; //余额
    public int status;
}
