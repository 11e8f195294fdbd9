/*
 * Holds one channel schedule entry: its start string, name and living state code.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class ChannelItem {

    public String start;
    public String name;
    public int living;//-1 未开始 0 已经结束 1直播中
}
