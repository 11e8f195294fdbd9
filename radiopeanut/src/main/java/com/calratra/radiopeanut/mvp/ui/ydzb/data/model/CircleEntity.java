/*
 * Holds one community post as public fields with matching getters. Setters exist only for like
 * state and count, favourite state and comment count. Media come as four separate lists: images,
 * original images, videos and audio. The author, the follow flag and the topic are held as nested
 * objects.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;

import java.util.List;

/**
 * A community post.
 */
public class CircleEntity {
    public String xcx_url;
    public int top_index;
    public String title;
    public int id;
    public String content;
    public int model;
    public boolean is_fav;
    public String create_time;
    public String share_url;
    public boolean is_like;
    /** Set once the post was reported as seen (InteractiveTracker). */
    public boolean isExposed;
    /**
     * like is a long count, while comment_num is an int. setLike replaces the count outright, so
     * code that toggles a like must update both is_like and like itself.
     */
    public long like;
    public int comment_num;
    public int comment_tourist;
    public int notice_id;
    public AnchorEntity user;
    public boolean follow;
    public TopicEntity topic;
    /**
     * All four media lists are null until something assigns them. The getters return the stored
     * list itself, so changing it changes this post.
     */
    public List<CircleImageEntity> image;
    public List<CircleImageEntity> image_org;
    public List<VideoEntity> video;
    public List<RadioEntity> audio;

    public List<CircleImageEntity> getImage() {
        return image;
    }

    public List<CircleImageEntity> getImage_org() {
        return image_org;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }

    public List<RadioEntity> getAudio() {
        return audio;
    }

    public AnchorEntity getUser() {
        return user;
    }

    /** Whether the reader follows the post's author (the detail copies it onto the user). */
    public boolean isFollow() {
        return follow;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    /**
     * Each setter changes only its own field: setIs_like leaves like alone, and setComment_num
     * does not touch comment_tourist.
     */
    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getModel() {
        return model;
    }

    public boolean isIs_fav() {
        return is_fav;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getShare_url() {
        return share_url;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public long getLike() {
        return like;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getComment_tourist() {
        return comment_tourist;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public int getNotice_id() {
        return notice_id;
    }
}
