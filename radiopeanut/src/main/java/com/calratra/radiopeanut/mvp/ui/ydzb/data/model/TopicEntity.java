/*
 * Carries a topic's id, title, view count, index and tag. It can be built empty, from a tag alone,
 * or from a topic detail, and it moves between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the five fields in the same order and with the same types: views,
 * title, id, index, tag. If either side changes alone, values arrive shifted or the read fails.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;

/**
 * A topic of a live room or the community. A post detail also lists its text as a topic row,
 * with the text in tag.
 */
public class TopicEntity implements Parcelable {
    public String views;
    public String title;
    public long id;
    public int index;
    public String tag;

    public TopicEntity() {
    }

    /** A topic row that only shows a post's text. */
    public TopicEntity(String tag) {
        // All other fields keep their defaults: id and index are 0, and title and views are null.
        this.tag = tag;
    }

    /** The topic a topic page shows; no topic when the page has not loaded it. */
    public TopicEntity(TopicDetailEntity detail) {
        // A null detail gives a topic with id 0 and a null title and views, the same as the empty
        // constructor.
        if (detail != null) {
            this.id = detail.id;
            this.title = detail.title;
            this.views = detail.views;
        }
    }

    protected TopicEntity(Parcel in) {
        views = in.readString();
        title = in.readString();
        id = in.readLong();
        index = in.readInt();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(views);
        dest.writeString(title);
        dest.writeLong(id);
        dest.writeInt(index);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android rebuilds the object through this field by name, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<TopicEntity> CREATOR = new Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel in) {
            return new TopicEntity(in);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };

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

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
