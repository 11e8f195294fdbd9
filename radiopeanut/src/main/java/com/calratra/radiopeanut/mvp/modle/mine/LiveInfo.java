/*
 * Live room summary: status code with its display name, title, cover, model_name, kai_time, room
 * and live ids, views and the host as a UserBean.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

public class LiveInfo {

    public int live_status;
    public String live_status_name;
    public String title;
    public String cover;
    public String model_name;
    public String kai_time;
    public String room_id;
    public String id;
    public String views;
    public String live_id;
    public UserBean host;
}
