/*
 * Like-type message entry that adds a name and a string status to BaseMessage.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class LoveMessage extends BaseMessage {
    public String name;
    public String status;
}
