/*
 * Shared base for content detail pages, holding common fields such as id, type, author, score,
 * reward and favorite data. Subclasses add type-specific fields and inherit id-and-type equality.
 * Java serialization needs every object field it reaches to be Serializable, which is why the
 * nested Score is marked that way too.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BaseDetail implements Serializable {

    public long id;

    public int type;

    public String comments;
    /**
     * Fastjson fills image from either an image key or a thumb key.
     */
    @JSONField(name = "image", alternateNames = {"thumb"})
    public String image;

    public String view_content;
    public UserBean user;
    public int siteid;
    public String share_image;
    public String xcx_url;
    public int comment_tourist;

    public Score score;
    public int is_score;
    public int is_reward;
    public int view_content_prize_second;
    public int view_content_prize;
    public int loves;
    public String reward_count;
    public List<String> reward_user;
    public int is_love;
    public String create_time;
    public String share_url;
    /**
     * 是否已收藏
     */
    @JSONField(alternateNames = {"is_audio", "is_video"})
    public int is_faved;
    public String title;
    public String desc;
    public int is_follow;
    public int create_uid;


    @Override
    public String toString() {
        // Falls back to the text "0" when no user is attached, so printing a detail without a user
        // does not throw.
        String id = "0";
        if (null != user) {
            id = user.id;
        }
        return "BaseDetail{" +
                "id=" + this.id +
                ", type='" + this.type + '\'' +
                ", comments=" + this.comments +
                ", isFaved=" + this.is_faved +
                ", shareUrl='" + this.share_url + '\'' +
                ", user.id=" + id + '\'' +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseDetail that = (BaseDetail) o;

        // Only id and type decide equality. For example, id 5 with type 1 and id 5 with type 2 are
        // unequal, while differing titles do not matter.
        if (id != that.id) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, then mixes in type,
        // matching the two fields equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        return result;
    }

    public static class Score implements Serializable {
        public long score;
        public String img;
        public String url;
        public int id;
        public int status;
        public long give_score;
    }

}
