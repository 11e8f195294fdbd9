/*
 * Holds one program schedule entry; live_id also parses from the record_id key, and start, end and
 * id are strings.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.alibaba.fastjson.annotation.JSONField;

public class ProgramItem {
    @JSONField(alternateNames = {"record_id"},name = "live_id")
    //-1：未开始直播（未开始回顾），0：已经直播完成（未开始回顾），1：直播中，2：有回顾（无直播）
    //7:回顾
    public String live_id;
    public String start;
    public String end;
    public int type;
    public String name;
    public String id;
}
