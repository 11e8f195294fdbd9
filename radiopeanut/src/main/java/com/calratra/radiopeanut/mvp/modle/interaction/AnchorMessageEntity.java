/*
 * Holds one letter of the anchor message list: its sender, text, creation time as received, and a
 * read flag.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;

/**
 * A letter in the anchor message list.
 */
public class AnchorMessageEntity {
    public boolean is_read;
    public UserBean user;
    public String content;
    public String create_time;

    /**
     * This is the only setter, so the read flag is the one field the screen changes after parsing.
     */
    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
