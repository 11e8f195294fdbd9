package com.calratra.radiopeanut.mvp.modle;

import java.io.Serializable;

/**
 * Serializable so the logged-in user can be passed in Intents or saved; adding fields of a
 * non-serializable type would break that.
 */
public class User implements Serializable {
    public String userid;
    public String phone;
    /**
     * uid : 1
     * nickname : 昵称
     * level : 等级
     * all_num : 1000
     * sign :
     * cost : 消费
     * createtime : 首次登陆时间
     * identity : 用户身份
     * image :
     * tips : 是否新消息
     * isagin : 是否首次登陆
     */

    public String sign;
    public long cost;
    public String createTime;
    public String identity;
    public String image;
    public int tips;
    public boolean isagin;

    /**
     * intro : 简介
     * sessionid : 唯一登录下的session
     * is_zhubo : 是否主播
     * is_vip : 是否是vip 1： 是vip ， 0：不是vip
     */

    public String sessionid;

    /**
     * gender : 性别
     * rand_name : 随机名称
     * bindphone : 绑定手机与否
     * scorelevel : 等级
     * 0，否 1，是
     * 是否绑定微信
     * 是否绑定微博
     * 是否绑定qq
     * score : 当前积分
     * showscore : 显示是否有积分
     * type : 撞库返回 1
     */

    public String gender;
    public String birth;
    public String rand_name;
    public boolean bindphone;
    public String scorelevel;
    public boolean bind_weixin;
    public boolean bind_weibo;
    public boolean bind_qq;
    public String score;
    public String showscore;
    public int type;
    public boolean is_zhubo;

    public int is_live_do;

    public int anchor_type;
    public String slogan;
    public String coin_num;

    /**
     * Holds whether the user may start a broadcast (allow) and the text shown with it.
     */
    public UserType kaibo;

    public String name;

    public String duiba_url;
    public String task_url;

    public String last_time_vip;


    public long fens;
    public long focus;
    /**
     * 1 means VIP, 0 means not, per the field notes above.
     */
    public int is_vip;

    public boolean follow;
    public String intro;//简介
    public boolean isThird;
    public int dingyue_num;

    public String background;
    public String level;
    public boolean playbill;
    public String user_url;
    public int all_num;
    public int uid;
    public String id;
    public long bind_id;
    public String nickname;
    public String msg;
    public int award_is_read;
    public int meeting_is_read;

    public int politics_is_read;

    public String signTime;
    public String commentNum;


    public static class UserType implements Serializable {
        public int allow;
        public String text;
    }


    public boolean isMergeType() {
        return type == 1;
    }
}
