package com.dravovel.xlyt.module.nim.custom;

/**
 * Content of a column live-state message: the title the room shows at the top.
 */
public class MsgColumnLiveInfo {
    private String columnTitle;

    public String getColumnTitle() {
        return columnTitle;
    }
}
