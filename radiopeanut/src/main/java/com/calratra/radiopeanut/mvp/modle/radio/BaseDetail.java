/*
 * Holds a content item's detail as public fields, with nested User and Score records; all three
 * are Serializable, so an instance can be written whole through Java serialization. Identity rests
 * only on id and type, so two details with the same id but different types count as distinct.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

import java.io.Serializable;

public class BaseDetail implements Serializable {

    public long id;
    public String title;
    public String share_url;

    public String create_time;
    public String desc;
    public String image;
    public int create_uid;
    public int loves;
    public int comments;

    public int type;

    public int is_faved;
    public int is_love;
    public int is_follow;
    public int is_score;
    public int is_reward;
    public int reward_content_prize;
    public int siteid;
    public int view_content_prize;
    public int comment_tourist;
    public String view_content;
    public int view_content_prize_second;
    public User user;
    public Score score;

    /**
     * Compares only id and type and ignores every other field. It requires the exact same runtime
     * class, so a subclass instance never equals a BaseDetail with matching keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseDetail that = (BaseDetail) o;

        if (id != that.id) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in type.
        // For example, id 5 and type 2 give 31*5+2 = 157, which keeps hashCode consistent with
        // equals.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "BaseDetail{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", comments=" + comments +
                ", isFaved=" + is_faved +
                ", shareUrl='" + share_url + '\'' +
                ", user.id=" + (user != null ? user.id : null) + '\'' +
                '}';
    }

    public static class User implements Serializable{

        public String id;
        public String userid;
        public String nickname;
        public String gender;

        public String image;

        public String level;
        public String front_uid;

    }

    public static class Score implements Serializable{

        public int id;
        public String url;
        public String img;
        public long score;
        public long give_score;
        public int status;

    }

}
