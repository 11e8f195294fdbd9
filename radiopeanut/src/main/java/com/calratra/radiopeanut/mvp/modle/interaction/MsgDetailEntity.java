/*
 * Holds one letter of a private conversation as parsed: sender, text, creation time, a large and a
 * small picture link, and the flags is_current, is_other and txtType.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

/**
 * One private letter of a conversation.
 */
public class MsgDetailEntity {
    public String create_time;
    public String max_image;
    public boolean is_current;
    public boolean is_other;
    public UserBean user;
    public boolean txtType;
    public String content;
    public String min_image;

    public String getCreate_time() {
        return create_time;
    }

    /**
     * create_time is the only field with a setter, so the screen can rewrite the shown time text
     * after parsing.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMax_image() {
        return max_image;
    }

    public boolean isIs_current() {
        return is_current;
    }

    public boolean isIs_other() {
        return is_other;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isTxtType() {
        return txtType;
    }

    public String getContent() {
        return content;
    }

    public String getMin_image() {
        return min_image;
    }
}
