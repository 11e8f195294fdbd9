/*
 * Store detail on top of BaseDetail: extra info in ExtendInfo, a gallery of StoreImage entries,
 * related entries as StoreStrage each with its own User, plus comments and a uid. The nested
 * classes are Serializable because Java serialization of a BaseDetail subclass needs that of every
 * object field it reaches.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.calratra.radiopeanut.mvp.modle.comment.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * 好店,发现详情
 */
public class StoreDetail extends BaseDetail {

    public String tag;
    public ExtendInfo extend;
    public List<StoreImage> images;
    public String chan_name;
    public int counts;
    public List<StoreStrage> recom;

    public static class StoreImage implements Serializable {
        public int id;
        public int mid;
        public int sort;
        public String image;
    }


    /**
     * Extra store info such as address, hours and contact.
     */
    public static class ExtendInfo implements Serializable {

        public String address;
        public String business_hours;
        /**
         * Coordinates arrive as strings, so lat and lon must be parsed before any numeric use such
         * as map placement or distance.
         */
        public String lat;
        public String lon;
        public String tel;
        public String price;
        public List<String> label;
    }

    public static class StoreStrage implements Serializable {
        public int id;
        public int cid;
        public int love;
        public String chan_name;
        public String desc;
        public int merchant_id;
        public String merchant_title;
        public String title;
        public String image;
        public String share_url;
        public int cate;
        public int type;


        public int create_uid;
        public String tag;
        public String views;
        public String distance;
        /**
         * This User is the nested StoreDetail.User, not UserBean, and it keeps every id as a
         * string.
         */
        public User user;
    }

    public static class User implements Serializable {

        public String userid;
        public String id;
        public String front_uid;
        public String nickname;
        public String realname;
        public String image;
    }

    public List<Comment> comment;
    public long uid;
}
