/*
 * Wraps a MsgDetailEntity list with a message, max, flush_id and error fields.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class MsgListRsp {

    public String msg;
    public int max;
    public int error_code;
    public String error_msg;
    public int flush_id;
    public List<MsgDetailEntity> data;

}
