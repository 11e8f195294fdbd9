package com.dravovel.xlyt.module.nim.custom;

/**
 * Content of a praise action in a live room: the programme's flower count after it.
 */
public class MsgPraiseInfo {
    private String total;

    public String getTotal() {
        return total;
    }
}
