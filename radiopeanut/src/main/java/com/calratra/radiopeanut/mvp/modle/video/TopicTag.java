/*
 * Describes a topic tag that can pass through a Parcel. Only title, desc, img, share_url and id
 * cross it, so views, rate and xcx_url come back at their defaults, null or 0.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicTag implements Parcelable {
    public String title;

    public String desc;

    public String img;

    public String share_url;

    public int id;

    public String views;
    public int rate;
    public String xcx_url;

    public TopicTag() {
    }

    /**
     * Reads the four strings and then id in the order writeToParcel writes them. Changing one side
     * without the other misaligns every field.
     */
    protected TopicTag(Parcel in) {
        title = in.readString();
        desc = in.readString();
        img = in.readString();
        share_url = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(img);
        dest.writeString(share_url);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicTag> CREATOR = new Creator<TopicTag>() {
        @Override
        public TopicTag createFromParcel(Parcel in) {
            return new TopicTag(in);
        }

        @Override
        public TopicTag[] newArray(int size) {
            return new TopicTag[size];
        }
    };
}
