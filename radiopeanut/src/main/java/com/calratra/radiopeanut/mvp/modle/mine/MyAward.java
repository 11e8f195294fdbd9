/*
 * Plain prize record with public fields: activity and award ids, title and prize text, created and
 * end times, rules and act_rules, url, read flag, act_name and receive_way.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * 我的奖品 ( act_id-活动id,is_read-是否已读(0:未读,1:已读） )
 */

public class MyAward {

    public int act_id;
    public int award_id;
    public String title;
    public String prize;
    public String created;
    public String end_time;
    public String rules;
    public String url;
    public int is_read;
    public String act_name;
    public String receive_way;
    public int id;
    public String act_rules;
}
