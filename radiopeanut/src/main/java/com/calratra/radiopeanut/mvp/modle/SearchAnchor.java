/*
 * Search result for an anchor: an lor code, a live title, and a nested User holding profile
 * fields. The codes are noted inline.
 */
package com.calratra.radiopeanut.mvp.modle;

public class SearchAnchor {

    public int lor; //主播情况 0，1，2
    public String title; //直播名称
    public User uid_info;

    /**
     * Inside SearchAnchor, the name User refers to this nested class, not the package-level User.
     */
    public static class User {
        public int userid;
        public int is_follow; //是否已关注
        public boolean is_live; //是否直播
        public String image;
        public String level;//类型：1、本台；2，手机台；3，自建；4，外挂
        public String gender;
        public String nickname;
        public String anchor_type;//主播类型：1，名人主播；2，普通主播；3，虚拟主播
    }
}
