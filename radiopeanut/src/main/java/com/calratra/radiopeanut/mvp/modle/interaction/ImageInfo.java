/*
 * Wraps one local picture path with a selected flag and writes both to a Parcel, so the picked
 * list can travel in an intent.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local picture in the picture picker; the picked ones go back to the caller in an intent.
 */
public class ImageInfo implements Parcelable {
    public String path;
    public boolean selected;

    public ImageInfo(String path) {
        this.path = path;
    }

    /**
     * Must read in the order writeToParcel writes: the path, then one byte for selected; any
     * nonzero byte reads as true.
     */
    protected ImageInfo(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
