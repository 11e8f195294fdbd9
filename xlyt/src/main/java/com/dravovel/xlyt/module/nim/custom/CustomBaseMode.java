/*
 * A plain holder with a getter and setter per field and no checks or defaults, so until set the
 * strings read null and dataType reads 0.
 */
package com.dravovel.xlyt.module.nim.custom;

import java.io.Serializable;

/**
 * A custom chat-room message as its remote extension carries it: the kind (msgType, dataType, actionType) and the content, a JSON text parsed by kind (MsgGiftInfo, MsgFollowInfo, ...).
 */
public class CustomBaseMode implements Serializable {

    private String msgType;
    /**
     * dataType is the only numeric part of the kind; msgType and actionType are kept as text.
     */
    private int dataType;
    private String actionType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
