/*
 * Parcelable, so it can travel in an Intent: type, id, url and title are written and read in that
 * order, as an int, a long and two strings.
 */
package com.calratra.radiopeanut.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed content card: MainActivity.launch hands it on and opens it as a card of that type.
 */
public class PushNews implements Parcelable {
    public int type;
    public long id;
    public String url;
    public String title;

    public PushNews() {
    }

    /**
     * The order and the types must match writeToParcel exactly; reading id with readInt instead of
     * readLong would shift every later field.
     */
    protected PushNews(Parcel in) {
        type = in.readInt();
        id = in.readLong();
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNews> CREATOR = new Creator<PushNews>() {
        @Override
        public PushNews createFromParcel(Parcel in) {
            return new PushNews(in);
        }

        @Override
        public PushNews[] newArray(int size) {
            return new PushNews[size];
        }
    };
}
