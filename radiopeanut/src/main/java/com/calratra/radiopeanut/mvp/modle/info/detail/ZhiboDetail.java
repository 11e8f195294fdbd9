/*
 * Holds the detail of one live broadcast as plain public fields, extending BaseDetail with status,
 * timing, host posts, anchors, draw and reward data. Host is one entry of the host list and
 * carries its own admin and user objects. The class has no logic, so any checks on these values
 * happen in the code that reads them.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;

import java.util.List;

public class ZhiboDetail extends BaseDetail{

    public int refresh;
    public String live;
    public int status;
    public String content;
    public int duration;
    public String head_iamge;
    public String views;
    public int apponum;
    public int isappo;
    public String preview;
    public List<Item> show_type;
    public List<Host> host;
    public List<AnchorInfo> anchor;
    public long start_play_time;
    public int draw_id;
    //中奖抽奖
    public int is_draw;
    public long live_time;//直播时长
    public long system_time;//系统时间
    public String review;//回顾地址
    //假直播
    public String prev;
    //拓展字段标识
    public int red_id;
    public int live_screen;//是否是竖屏全屏直播

    public List<String> reward;

    public RewardConfig reward_content_prize;

    public long  partner_num;//直播合作总数

    /**
     * One post in the host list; admin and user are separate objects, and either stays null if the
     * source data leaves it out.
     */
    public static class Host {

        public long id;
        public long cid;
        public int types;
        public String content;
        public String url;
        public String comment;
        public long like;
        public AdminBean admin;
        public int quote;
        public int quote_uid;
        public String time;
        public String video_image;
        public UserBean user;
        /**
         * Every new Host starts with the fixed label 主持人; a parsed level value overwrites it, and
         * data without level keeps this default.
         */
        public String level = "主持人";
        public List<String> large;
        public List<String> imgs;

        public static class AdminBean {

            public long id;
            public String nickname;
            public String image;
        }
    }
}
