package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

/**
 * A topic of a live room or the community.
 */
public class TopicEntity {
    public String views;
    public String title;
    public long id;
    public int index;
    public String tag;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
