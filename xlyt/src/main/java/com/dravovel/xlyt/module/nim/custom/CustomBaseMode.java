package com.dravovel.xlyt.module.nim.custom;

/**
 * The remote extension of a custom live-room message: its kind (CustomMsgType.MsgType), the action
 * code of an action message (CustomMsgType.ActionType), the data type of a data message, and the
 * content, a JSON text parsed again by type ("-1" when a data item was taken down).
 */
public class CustomBaseMode {
    private String msgType;
    private String actionType;
    private int dataType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public String getActionType() {
        return actionType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getContent() {
        return content;
    }
}
