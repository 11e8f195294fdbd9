/*
 * Holds one activity as parsed from the server: a numeric id plus a separate string activity_id,
 * title, link, picture, tag, type name and start and end times, with read-only getters and no
 * checks.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * An activity (event) in the activity lists.
 */
public class ActiveEntity {
    public int id;
    public String title;
    public String activity_id;
    public String url;
    public String img;
    public String tag;
    public String typeName;
    /**
     * Times stay as the received text; nothing here parses them.
     */
    public String start_time;
    public String end_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
