package com.calratra.radiopeanut.mvp.modle;

/*
data
id 直播间id
name 直播间名称
stream 直播地址
column_id 直播id
img 直播封面图
show_name
record_id
live_id
 */
public class LastLiveInfo {
    /**
     * Last live room shown; id is the room and live_id the live.
     */
    public int id; //直播间ID
    public String column_id;
    public String name;
    public String stream;
    public String img;
    public String show_name;
    public int record_id; //点播id
    public int type;
    public String room_type;
    /**
     * Holds contentid when comment_type is 2, otherwise ydroomid.
     */
    public int live_id; //直播id: comment_type == 2 ? contentid : ydroomid
}
