package com.dravovel.xlyt.module.nim.custom;

/**
 * Content of a follow action in a live room: the anchor followed and their fan count after it.
 */
public class MsgFollowInfo {
    private String anchorId;
    private String total;

    public String getAnchorId() {
        return anchorId;
    }

    public String getTotal() {
        return total;
    }
}
