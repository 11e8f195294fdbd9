/*
 * Holds a room's id, state, title, notice, images, start time, share links and its anchor's nested
 * profile, all as public fields. Only the nested anchor class has getters.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A scheduled or running live room as the lists and the preview page show it.
 */
public class PreviewData {
    public String live_id;
    public int state;
    public String title;
    public String notice_content;
    public String background;
    public long kaibo_time;
    public String share_image;
    public String share_url;
    public String xcx_url;
    public Anchor uid_info;

    /** The anchor of the room. */
    public static class Anchor {
        public String id;
        public String nickname;
        public String image;
        public String gender;
        /**
         * The getter below is named isIs_follow because it keeps the field name is_follow.
         */
        public boolean is_follow;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getGender() {
            return gender;
        }

        public boolean isIs_follow() {
            return is_follow;
        }
    }
}
